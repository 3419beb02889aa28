/* Replacement for com.bigkoo.pickerview in stubs/: the members this app calls, written from its callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the picked index of each column when the user confirms; v is the confirm button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
