/*
 * Turns a user's verification status into UI. checkVerify starts a CheckVerifyPresenter GET that
 * reports to the given view. dealVerify maps approveStatus to a dialog, a toast or the
 * OnVerifyResult callback. Status -1 and status 0 each offer a dialog that opens
 * CertificationActivity, with verify_again true only for 0. Status 10 shows the under-review
 * message, 20 calls onVerifyOk, and any other value does nothing.
 */
package com.brinomex.mall.certification;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.common.utils.ResUtils;
import com.android.common.utils.ShowToast;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.utils.DialogUtils;

public class VerifyResultDeal {
    private Context mContext;
    private DialogUtils dialogUtils;
    private OnVerifyResult onVerifyResult;

    public VerifyResultDeal(Context ctx, OnVerifyResult onVerifyResult) {
        this.mContext = ctx;
        this.onVerifyResult = onVerifyResult;
        // One DialogUtils is built per instance and reused for every dialog this class shows.
        dialogUtils = new DialogUtils(mContext);
    }

    public void checkVerify(CheckVerifyPresenter.IVerifyStateView iVerifyStateView) {
        new CheckVerifyPresenter(iVerifyStateView).GET(this.getClass(), null, false);
    }

    public void dealVerify(UserVerify verify) {
        // Status values not listed below fall through silently, with no dialog or callback.
        switch (verify.getApproveStatus()) {
            // 待认证
            case -1:
                showToVerify("前去实名认证，获取等多权限", false);
                break;

            // 未认证 || 认证失败
            case 0:
                showToVerify("实名认证失败", true);
                break;

            // 待审核
            case 10:
                ShowInfo(R.string.promote_under_review__please_wait);
                break;

            case 20:
                onVerifyResult.onVerifyOk();
                break;
        }
    }

    private void showToVerify(String content, final boolean again) {
        String sure = again ? "重新认证" : "去认证";
        // The confirm button reads "重新认证" after a failure and "去认证" otherwise.
        dialogUtils.createDialog(sure, "取消", "认证提示", content, null);
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                // again becomes the verify_again extra, which makes CertificationActivity use the
                // re-verify request.
                UIUtils.openActivity(mContext, CertificationActivity.class, "verify_again", again);
            }
        });
    }

    private void ShowInfo(int resId) {
        ShowInfo(ResUtils.string(resId));
    }

    /**
     * The message is trimmed first. Null, empty and the literal text "null" are dropped, so " null
     * " shows no toast.
     */
    private void ShowInfo(String msg) {
        if (msg != null) {
            msg = msg.trim();
        }
        if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
            ShowToast.show(mContext, msg);
        }
    }

    /**
     * Invoked only when the status is 20.
     */
    public interface OnVerifyResult {
        void onVerifyOk();
    }
}
