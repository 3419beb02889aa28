/*
 * Shows a bottom popup with a text field for writing a comment and hands the entered text to an
 * IPublishComment callback. Each call to show builds a new popup, inflates a new layout and
 * injects it, so mPop and mContent are only usable after show has run, and the publish handler
 * relies on both. Publishing sends a user who is not logged in to the login screen; otherwise
 * non-empty text goes to the callback and the popup closes.
 */
package com.brinomex.mall.video.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.android.common.utils.EmojiMatch;
import com.android.common.utils.SoftKeyboardUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.view.BasePopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WriteCommentView {

    private BasePopupWindow mPop;
    @ViewInject(R.id.write_comment_content)
    private EditText mContent;
    private Context mContext;
    private IPublishComment iPublishComment;

    /**
     * Receives the comment text; publish only calls it with non-empty text and only for a
     * logged-in user.
     */
    public interface IPublishComment{
        void publishComment(String content);
    }

    public WriteCommentView(Context ctx, IPublishComment iPublishComment) {
        this.iPublishComment = iPublishComment;
        mContext = ctx;
    }

    public void show(View rootView) {
        mPop = new BasePopupWindow(mContext, true);
        final View commentView = LayoutInflater.from(mContext).inflate(R.layout.pop_add_comment, null);
        // Injection binds mContent and routes the publish button to publish on this freshly
        // inflated view; it must run before mContent is used further down.
        x.view().inject(this, commentView);

        mPop.setContentView(commentView);
        mPop.setOutsideTouchable(true);

        //设置popupWindow的显示动画
        mPop.setAnimationStyle(R.style.AnimBottom);

        mPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        mPop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        mContent.addTextChangedListener(new EmojiMatch(mContext, mContent));
        SoftKeyboardUtils.showKeyboardFocus(mContext, mContent);
    }

    @Event(R.id.write_comment_publish)
    private void publish(View v) {
        // When not logged in, the login screen opens while the popup and its typed text stay as
        // they are.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(mContext, LoginActivity.class);
        } else {
            String comment = mContent.getText().toString();
            // Empty text does nothing, so the popup stays open instead of sending a blank comment.
            if (!TextUtils.isEmpty(comment)) {
                iPublishComment.publishComment(comment);
                mPop.dismiss();
            }
        }
    }
}
