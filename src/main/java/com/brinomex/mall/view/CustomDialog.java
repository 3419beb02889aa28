/*
 * Assembles a dialog from the custom_dialog layout. Builder collects an optional title, message,
 * content view and two buttons. build() hides each part left null, hides the whole button bar when
 * neither button has text, and installs the layout on the dialog. create() calls build with a new
 * CustomDialog, and subclasses can adjust the protected fields and call build with their own
 * dialog type. Button taps only call the listener, passing the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE; a tap never dismisses the dialog by itself.
 */
package com.brinomex.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinomex.mall.R;

/**
 * 通用对话框：标题、文字、自定义内容、确定/取消按钮都可选，没给的部分不显示。
 * 用 Builder 设置后 create()。按钮点击只回调监听，是否关闭由监听决定。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.AppDialog);
    }

    public static class Builder {
        /**
         * The protected fields let subclass builders read the context and replace the content view
         * and positive listener before build.
         */
        protected Context mContext;
        private String mTitle;
        private String mMessage;
        protected View mContentView;
        private String mPositiveText;
        private String mNegativeText;
        protected DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.mContentView = contentView;
            return this;
        }

        /**
         * A null text hides the button even when a listener is given; a null listener keeps the
         * button, but its taps then do nothing.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            return build(new CustomDialog(mContext));
        }

        /**
         * 把设置的内容放进 dialog 的布局（custom_dialog）
         */
        protected <D extends CustomDialog> D build(final D dialog) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog, null);
            showText(layout.findViewById(R.id.custom_dialog_title), mTitle);
            showText(layout.findViewById(R.id.custom_dialog_message), mMessage);
            FrameLayout content = layout.findViewById(R.id.custom_dialog_content);
            if (mContentView != null) {
                // A view can have only one parent, so the same content view must not be put into
                // two dialogs.
                content.addView(mContentView);
            } else {
                content.setVisibility(View.GONE);
            }
            setButton(dialog, layout.findViewById(R.id.custom_dialog_positive), mPositiveText,
                    mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, layout.findViewById(R.id.custom_dialog_negative), mNegativeText,
                    mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            // With both texts null the container is hidden as well, so a message-only dialog shows
            // no empty button row.
            if (mPositiveText == null && mNegativeText == null) {
                layout.findViewById(R.id.custom_dialog_buttons).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        private static void showText(TextView view, String text) {
            // Only null hides the view; any non-null text, even an empty one, keeps it visible.
            if (text == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }

        private static void setButton(final Dialog dialog, TextView button, String text,
                                      final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // dialog and which are captured by the inner listener; dismissing is left to the
            // caller's listener.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
