/*
 * Edits the logged-in user's nickname and avatar on the user info screen, which is reached through
 * the avatar on the personal tab. A blank nickname is refused, while a new one is stored on the
 * server and shown. The personal tab's name follows even though MainUI stays in the background.
 * Picking an avatar must end with a stored userPhoto/ path equal to the cached head URL.
 */
package com.brinomex.mall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.main.MainUI;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UserInfoActivityTest extends MallTest {

    /**
     * Searches depth-first for the first EditText under a view and returns null if there is none,
     * so the dialog's field is reached without knowing its id.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Edits the nick name in the screen's dialog. */
    private static void nickName(Activity info, String text) {
        click(info.findViewById(R.id.user_info_nickname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        input(dialog.getWindow().getDecorView()).setText(text);
        click(dialog.findViewById(R.id.custom_dialog_positive));
    }

    @Test
    public void theNickNameAndAvatarChangedHereAreStoredAndThePersonalTabFollowsThroughTheBroadcast() throws Exception {
        login();
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        click(main.findViewById(R.id.main_tab_personal));
        click(main.findViewById(R.id.personalAvatar));
        Activity info = open(nextStarted()).get();
        waitFor(() -> shown(info).contains("昵称|张三|"));
        assertTrue(shown(info), shown(info).contains("|性别|男|会员等级|VIP2|"));
        // The later waits read this same stored row, so they see the server's updates to it.
        JsonObject user = server.store.find("user", 1);

        // A nickname of only spaces must be refused as empty.
        nickName(info, "  ");
        waitFor(() -> "昵称不能为空".equals(toast()));
        nickName(info, "小张");
        waitFor(() -> shown(info).contains("昵称|小张|"));
        assertEquals("修改成功 小张", toast() + " " + user.get("nickName").getAsString());
        TextView name = main.findViewById(R.id.personalName);
        waitFor(() -> "小张".contentEquals(name.getText()));           // MainUI not resumed: the broadcast did it

        pickPhoto(info, R.id.user_info_avatar);
        waitFor(() -> user.get("headPhoto").getAsString().startsWith("userPhoto/"));
        waitFor(() -> user.get("headPhoto").getAsString().equals(UserCache.getHeadUrl()));
    }
}
