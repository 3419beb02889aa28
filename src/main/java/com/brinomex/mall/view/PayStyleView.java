/*
 * A horizontal row that inflates pay_style_view into itself and fills its icon and name from the
 * payIcon and payName attributes. After that, the owner can replace the icon and read or set the
 * check box state.
 */
package com.brinomex.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinomex.mall.R;

/**
 * 支付方式的一行：图标、名称、选中标记。图标和名称取布局属性 payIcon / payName，
 * 图标也可用 setImageRource 设置；点击由使用者处理，选中状态用 setChecked 设置。
 */
public class PayStyleView extends LinearLayout {

    private ImageView mIcon;
    private CheckBox mCheck;

    public PayStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot true puts the layout's children directly under this LinearLayout, so the
        // findViewById calls right after find them.
        LayoutInflater.from(context).inflate(R.layout.pay_style_view, this, true);
        mIcon = findViewById(R.id.pay_style_view_icon);
        mCheck = findViewById(R.id.pay_style_view_check);
        TextView name = findViewById(R.id.pay_style_view_name);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayStyleView);
        mIcon.setImageDrawable(a.getDrawable(R.styleable.PayStyleView_payIcon));
        // Missing attributes yield null, leaving the icon empty and the name blank.
        name.setText(a.getString(R.styleable.PayStyleView_payName));
        a.recycle();
    }

    public void setImageRource(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setChecked(boolean checked) {
        mCheck.setChecked(checked);
    }

    public boolean isChecked() {
        return mCheck.isChecked();
    }
}
