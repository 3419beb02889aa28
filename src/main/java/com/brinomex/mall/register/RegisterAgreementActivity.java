/*
 * Shows the agreement text in a single TextView with the title set and the cart icon hidden; it
 * makes no request.
 */
package com.brinomex.mall.register;

import android.os.Bundle;
import android.widget.TextView;

import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 用户协议（注册、验证码登录页打开）
 */
public class RegisterAgreementActivity extends BaseActivity {

    @ViewInject(R.id.tv_agreement)
    private TextView mTvAgreement;

    @Override
    public int onLayoutId() {
        return R.layout.activity_register_agreement;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("用户协议");
        hideCartIcon();
        // The text is the constant Constants.sum.REGISTER_AGREEMENT, so changing the agreement
        // means changing that constant.
        mTvAgreement.setText(Constants.sum.REGISTER_AGREEMENT);
    }
}
