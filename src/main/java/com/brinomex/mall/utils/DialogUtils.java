/*
 * Wraps a CustomDialog builder so callers can show confirm/cancel dialogs, custom-view dialogs or
 * a non-cancelable loading dialog from one Context. Every create method except the loading one
 * funnels into the five-argument createDialog, and both kinds store the built dialog in the shared
 * dialog field. dismiss, show, isShowing and setCancelable then act on whichever dialog was
 * created last. The listeners and the auto-dismiss flag are read inside the click handlers at
 * click time, so they can be set before or after a dialog is created.
 */
package com.brinomex.mall.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.brinomex.mall.R;
import com.brinomex.mall.view.CustomDialog;

public class DialogUtils {
    private Context context;
    private CustomDialog dialog;
    private Resources res;
    private OnConfirmListener onConfirmListener;
    private OnCancelClickListener onCancelClickListener;
    /**
     * Only governs the confirm button; the cancel button dismisses whatever this flag says.
     */
    private boolean autoDismiss = true;

    public DialogUtils(Context context) {
        this.context = context;
        res = context.getResources();
    }

    /**
     * Fills both buttons from the confirm and cancel string resources and passes no message and no
     * custom view.
     */
    public void createDialog(String dialogTitle) {
        createDialog(res.getString(R.string.confirm), res.getString(R.string.cancle), dialogTitle, null, null);
    }

    public void createDialog(String dialogTitle, String message) {
        createDialog(res.getString(R.string.confirm), res.getString(R.string.cancle), dialogTitle, message, null);
    }

    /**
     * All texts are null here, and the shown dialog is returned so the caller can hold its own
     * handle.
     */
    public CustomDialog createCustomViewDialog(View customView) {
        return createDialog(null, null, null, null, customView);
    }

    public void createCustomView2Dialog(View customView) {
        createDialog(res.getString(R.string.confirm), res.getString(R.string.cancle), null, null, customView);
    }

    public void createDialog(String positiveButtonText, String negativeButtonText, String dialogTitle, String message) {
        createDialog(positiveButtonText, negativeButtonText, dialogTitle, message, null);
    }

    /**
     * Builds, shows and records the dialog in one step, so the returned dialog is already visible.
     */
    public CustomDialog createDialog(String positiveButtonText, String negativeButtonText, String dialogTitle, String message, View customView) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(dialogTitle);
        builder.setMessage(message);
        builder.setContentView(customView);
        builder.setPositiveButton(positiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm listener runs before the auto-dismiss check, so it still
                        // sees the dialog open and can call setConfirmAutoDismiss(false) first to
                        // keep it open.
                        if (onConfirmListener != null)
                            onConfirmListener.onConfirmClick(dialog, which);
                        if (autoDismiss)
                            dialog.dismiss();

                    }
                });

        builder.setNegativeButton(negativeButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Notifies the cancel listener, then always dismisses.
                        if (onCancelClickListener != null)
                            onCancelClickListener.onCancelClick();
                        dialog.dismiss();
                    }
                });
        // Replaces the previous reference without dismissing that dialog.
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows only the loading layout with no buttons, and setCancelable(false) keeps the back key
     * and outside touches from closing it.
     */
    public void createLoadingDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View customView = View.inflate(context, R.layout.dialog_loading, null);
        builder.setContentView(customView);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    public void setOnConfirmClickListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setConfirmAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    /**
     * Also drops the reference. dismiss below keeps it, so show() can reopen the same dialog.
     */
    public void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public boolean isShowing() {

        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void setCancelable(boolean isClosed) {
        dialog.setCancelable(isClosed);
    }

    public interface OnConfirmListener {
        void onConfirmClick(DialogInterface dialogInterface, int which);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
