/*
 * Shows a coupon list in a popup at the bottom centre of a given view. showCouponPop inflates the
 * layout, binds the annotated field and confirm handler to this object through xUtils injection,
 * and sets the caller's item listener on a ChooseCouponAdapter. The confirm button only dismisses
 * the popup.
 */
package com.brinomex.mall.coupons;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.brinomex.mall.R;
import com.brinomex.mall.view.BasePopupWindow;
import com.brinomex.mall.view.ScrollListView;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CouponPop {

    @ViewInject(R.id.coupon_list)
    private ScrollListView mCouponList;

    private BasePopupWindow pop;

    public void showCouponPop(Context ctx, View detailRoot, List<SellerStoreCoupon> data, AdapterView.OnItemClickListener listener) {
        View root = LayoutInflater.from(ctx).inflate(R.layout.pop_coupon, null);
        x.view().inject(this, root);
        mCouponList.setAdapter(new ChooseCouponAdapter(ctx, data));
        mCouponList.setOnItemClickListener(listener);
        pop = new BasePopupWindow(ctx, true);
        pop.setContentView(root);
        pop.showAtLocation(detailRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Event(R.id.btn_confirm)
    private void onConfirm(View v) {
        // pop is set only in showCouponPop, so this handler relies on that method having run
        // first.
        pop.dismiss();
    }
}
