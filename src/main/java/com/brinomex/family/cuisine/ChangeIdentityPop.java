/*
 * Shows a small popup above an anchor view with a customer/chef radio choice and reports the pick
 * through IPopChangeIdentity. The first popChangeIdentity call inflates, injects and measures the
 * content view once. Later calls reuse it and toggle the popup, hiding it if it is showing. Each
 * selection closes the popup, and chef is accepted only when the isChef flag from the latest
 * popChangeIdentity call is true.
 */
package com.brinomex.family.cuisine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.mall.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChangeIdentityPop implements RadioGroup.OnCheckedChangeListener {

    private PopupWindow mPop=new PopupWindow();
    private View mPopView;
    private int popupHeight, popupWidth;
    @ViewInject(R.id.rg_identity)
    private RadioGroup mIdentity;
    @ViewInject(R.id.identity_customer)
    private RadioButton mIdentityCustomer;
    private IPopChangeIdentity iPopChangeIdentity;
    private Context mContext;
    /**
     * Set on every popChangeIdentity call and read when chef is selected.
     */
    private boolean isChef;
    public ChangeIdentityPop(Context ctx, IPopChangeIdentity iPopChangeIdentity) {
        //设置PopupWindow的背景
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = ctx;
        this.iPopChangeIdentity = iPopChangeIdentity;
    }

    public void popChangeIdentity(View popOnView, boolean isChef) {
        this.isChef = isChef;
        if (mPopView == null) {
            mPopView = LayoutInflater.from(mContext).inflate(R.layout.layout_change_identity, null);
            x.view().inject(this,mPopView);
            mPop.setContentView(mPopView);
            mPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPop.setOutsideTouchable(true);
            // Checked before the listener is attached, so this default does not trigger a
            // callback.
            mIdentityCustomer.setChecked(true);
            mIdentity.setOnCheckedChangeListener(this);
            // 手动测量高度
            mPopView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupHeight = mPopView.getMeasuredHeight();
            popupWidth = mPopView.getMeasuredWidth();
        }
        if (mPop.isShowing()) {
            mPop.dismiss();
        }else {
            int[] location = new int[2];
            popOnView.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标

            // 显示在控件正上方并水平居中
            mPop.showAtLocation(popOnView, Gravity.NO_GRAVITY,
                    location[0] + popOnView.getWidth() / 2 - popupWidth / 2,
                    location[1] - popupHeight);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mPop.dismiss();
        switch (checkedId) {
            case R.id.identity_chef:
                if(isChef){
                    iPopChangeIdentity.onPopChangeIdentity(ServiceIdentify.CHEF);
                }else {
                    // Reverting the check fires this listener again with the customer id, so a
                    // CUSTOMER callback also follows.
                    mIdentityCustomer.setChecked(true);
                    iPopChangeIdentity.onPopChangeIdentityMsg("请先升级为厨师");
                }
                break;
            default:
                iPopChangeIdentity.onPopChangeIdentity(ServiceIdentify.CUSTOMER);
                break;
        }
    }

    public interface IPopChangeIdentity{
        void onPopChangeIdentity(int identity);
        void onPopChangeIdentityMsg(String msg);
    }
}
