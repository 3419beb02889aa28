/* Replacement for com.heaven7.android.dragflowlayout in stubs/: the members this app calls, written from its callers. */
package com.heaven7.android.dragflowlayout;

import android.view.View;

/**
 * Binds the items of a DragFlowLayout: the layout of one item, how an item shows its data, and
 * how to get the data back from an item view.
 */
public abstract class DragAdapter<T> {

    public abstract int getItemLayoutId();

    /** dragState is DragFlowLayout.DRAG_STATE_IDLE or DRAG_STATE_DRAGGING. */
    public abstract void onBindData(View itemView, int dragState, T data);

    public abstract T getData(View itemView);
}
