/*
 * Types each case into an EditText carrying a PriceWatcher and checks the text that results.
 * Whenever the text was altered, the cursor must end after its last character.
 */
package com.brinomex.mall.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceWatcherTest {

    @Test
    public void keepsAPriceWithAtMostTwoDecimals() {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.addTextChangedListener(new PriceWatcher(text));
        String[][] cases = {{"12.5", "12.5"}, {"1.234", "1.23"}, {"1.2.3", "1.23"}, {".5", "0.5"}, {"05", "5"},
                {"00", "0"}, {"0.05", "0.05"}, {"a1b2", "12"}, {"8.", "8."}, {"", ""}};
        for (String[] c : cases) {
            text.setText(c[0]);
            assertEquals(c[0], c[1], text.getText().toString());
            if (!c[0].equals(c[1])) assertEquals(c[0], c[1].length(), text.getSelectionEnd());
        }
    }
}
