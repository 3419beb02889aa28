/*
 * Second step of password recovery: reads the phone number and SMS code passed from step one,
 * checks the two new password entries, and posts them as a User to the password update presenter.
 * The server reply comes back through onResult. The show-password checkbox switches both fields
 * between hidden and visible text.
 */
package com.brinomex.mall.password;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.User;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForgetPasswordStep2Activity extends BaseActivity implements IOkBaseView, CompoundButton.OnCheckedChangeListener  {
    @ViewInject(R.id.seePwd)
    private CheckBox seePwd;

    @ViewInject(R.id.et_findpass_pass1)
    private EditText mEtPass1;

    @ViewInject(R.id.et_findpass_pass2)
    private EditText mEtPass2;

    private String phone, code;

    @Override
    public int onLayoutId() {
        return R.layout.activity_forget2;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(getStr(R.string.des_find_passwd));
        // The extra keys match the bundle keys used by step one; if the activity is started
        // without them, both fields stay null.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        seePwd.setOnCheckedChangeListener(this);
    }


    @Event(R.id.bt_findpass)
    private void resetPasswd(View v) {
        String pass1 = mEtPass1.getText().toString().trim();
        String pass2 = mEtPass2.getText().toString().trim();
        // Checks run in the order empty, mismatch, length. For example, "abc12" typed twice passes
        // the first two checks and fails the last because 5 < 6. Both values are trimmed first, so
        // spaces at the ends do not count toward the length.
        if (TextUtils.isEmpty(pass1) || TextUtils.isEmpty(pass2)) {
            ShowInfo(getStr(R.string.pwd_empty));
        } else if (!pass1.equals(pass2)) {
            ShowInfo(getStr(R.string.pwd_atypism));
        } else if (pass2.length()<6){
            ShowInfo(getStr(R.string.pwd_little));
        } else {
            // The User carries the phone number as the user name, the new password, and the SMS
            // code from step one.
            User vo = new User();
            vo.setUserName(phone);
            vo.setPassword(pass2);
            vo.setSmsCode(code);
            new UpdatePasswordPresenter(this).POST(getClass(), vo, true);
        }
    }


    @Override
    public void onResult(String tag, String msg, boolean rs) {
        // The page closes only on success, but the message is shown in both cases.
        if (rs) {
            finish();
        }
        ShowInfo(msg);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int type;
        if (isChecked) {
            type = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            type = (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Both fields get the same type, so they always show or hide together.
        mEtPass1.setInputType(type);
        mEtPass2.setInputType(type);
    }
}
