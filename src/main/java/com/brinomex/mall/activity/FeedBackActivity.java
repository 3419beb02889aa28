package com.brinomex.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈：服务器没有反馈接口，提交后只提示感谢并关闭
 */
public class FeedBackActivity extends BaseActivity {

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
        if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
            ShowInfo("请输入反馈内容");
        } else {
            ShowInfo("感谢您的反馈");
            finish();
        }
    }
}
