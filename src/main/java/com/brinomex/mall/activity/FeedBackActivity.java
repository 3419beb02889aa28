/*
 * Collects feedback text and sends it through FeedBackPresenter, acting as that presenter's
 * IOkBaseView. The commit button validates the text and posts it. onResult then hides the loading
 * indicator, shows the server or failure message, and closes the page only on success, so a failed
 * submit keeps the typed text for a retry.
 */
package com.brinomex.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈：内容交给服务器，成功后提示并关闭
 */
public class FeedBackActivity extends BaseActivity implements IOkBaseView {

    @ViewInject(R.id.feedback_content)
    private EditText mContent;

    @Override
    public int onLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("意见反馈");
        hideCartIcon();
    }

    @Event(R.id.feedback_commit)
    private void onCommit(View v) {
        // Trimmed, so input of only whitespace counts as empty and is rejected before any request
        // is made.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ShowInfo("请输入反馈内容");
        } else {
            showLoading();
            // The loading indicator is shown first so onResult can hide it whether the request
            // succeeds or fails.
            new FeedBackPresenter(this).POST(getClass(), content, false);
        }
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        hideLoading();
        ShowInfo(msg);
        if (isOk) finish();
    }
}
