/*
 * A CustomDialog whose builder, in create(), inflates an ip input as the content and prefills it
 * from SPUtils key "ip". It then wraps the caller's positive listener so the trimmed input is
 * saved first and the caller's listener runs after.
 */
package com.brinomex.mall.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.android.common.utils.SPUtils;
import com.brinomex.mall.R;

/**
 * 设置监控 ip 的对话框：内容是一个 ip 输入框（预填已存的 "ip"），
 * 点确定时先把输入的 ip 存到 SPUtils 的 "ip"，再回调确定监听。
 */
public class EditIPDialog extends CustomDialog {

    public EditIPDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EditIPDialog create() {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.edit_ip_dialog, null);
            final EditText ipView = mContentView.findViewById(R.id.edit_ip_dialog_ip);
            ipView.setText(SPUtils.getString(mContext, "ip", ""));
            // Captured before the replacement, so setPositiveButton must be called before create()
            // for its listener to be kept.
            final DialogInterface.OnClickListener listener = mPositiveListener;
            mPositiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Trimmed, so surrounding spaces are not stored.
                    SPUtils.setString(mContext, "ip", ipView.getText().toString().trim());
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            };
            return build(new EditIPDialog(mContext));
        }
    }
}
