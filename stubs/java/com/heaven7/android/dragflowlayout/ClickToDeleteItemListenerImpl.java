/* Replacement for com.heaven7.android.dragflowlayout in stubs/: the members this app calls, written from its callers. */
package com.heaven7.android.dragflowlayout;

import android.view.View;

/**
 * Deletes an item when the view with the given id inside it is clicked while the layout is in
 * drag (edit) state, then calls onDeleteSuccess with the removed view and its data.
 */
public class ClickToDeleteItemListenerImpl {
    private final int idOfDeleteView;

    public ClickToDeleteItemListenerImpl(int idOfDeleteView) {
        this.idOfDeleteView = idOfDeleteView;
    }

    /** Called after the item is removed. */
    protected void onDeleteSuccess(DragFlowLayout dfl, View child, Object data) {
    }

    /** Hooks the delete view of a bound item. */
    void attach(final DragFlowLayout dfl, final View child) {
        View deleteView = child.findViewById(idOfDeleteView);
        if (deleteView == null) {
            return;
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dfl.getDragState() != DragFlowLayout.DRAG_STATE_DRAGGING || child.getParent() != dfl) {
                    return;
                }
                Object data = dfl.getDragAdapter().getData(child);
                dfl.removeView(child);
                onDeleteSuccess(dfl, child, data);
            }
        });
    }
}
