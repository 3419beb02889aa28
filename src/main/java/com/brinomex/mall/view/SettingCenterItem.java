/*
 * A horizontal row that inflates setting_center_item into itself. The title comes from the scTitle
 * attribute and can be read back with getScTitle. The info text, its color and the arrow's
 * visibility are set by the owner after creation.
 */
package com.brinomex.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinomex.mall.R;

/**
 * 设置/信息的一行：左边标题（布局属性 scTitle），右边信息文字和一个向右的箭头。
 */
public class SettingCenterItem extends LinearLayout {

    private TextView mTitle;
    private TextView mInfo;
    private ImageView mArrow;

    public SettingCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.setting_center_item, this, true);
        mTitle = findViewById(R.id.setting_center_item_title);
        mInfo = findViewById(R.id.setting_center_item_info);
        mArrow = findViewById(R.id.setting_center_item_arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingCenterItem);
        mTitle.setText(a.getString(R.styleable.SettingCenterItem_scTitle));
        a.recycle();
    }

    public String getScTitle() {
        // Returns an empty string rather than null when scTitle was not set, because TextView
        // stores null text as empty.
        return mTitle.getText().toString();
    }

    public void setInfo(CharSequence info) {
        mInfo.setText(info);
    }

    /** colorRes: 颜色资源 id */
    public void setInfoColor(int colorRes) {
        // Takes a color resource id, not a color value, and resolves it through ContextCompat
        // against the view's context.
        mInfo.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** 不可点进下一级的行：隐藏箭头 */
    public void setImgInvisible() {
        // INVISIBLE rather than GONE, so the arrow keeps its space and the info text stays aligned
        // with the other rows.
        mArrow.setVisibility(View.INVISIBLE);
    }
}
