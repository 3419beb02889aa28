/*
 * Shows a store's details from the serializable store placed in its arguments under "store_id":
 * main category, introduction, address, business hours, phone and notice. If the argument is
 * missing, every field keeps its layout default.
 */
package com.brinomex.mall.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.view.SettingCenterItem;

import org.xutils.view.annotation.ViewInject;

public class ShopDetailFragment extends BaseFragment {
    @ViewInject(R.id.tv_shop_main_category)
    private TextView tv_shop_main_category;
    @ViewInject(R.id.tv_shop_introduce)
    private TextView tv_shop_introduce;
    @ViewInject(R.id.tv_shop_address)
    private TextView tv_shop_address;
    @ViewInject(R.id.tv_shop_business_time)
    private TextView tv_shop_business_time;
    @ViewInject(R.id.tv_shop_contact_phone)
    private TextView tv_shop_contact_phone;
    @ViewInject(R.id.sc_shop_notice)
    private SettingCenterItem sc_shop_notice;

    /**
     * The whole store object goes under the key "store_id"; initSuccessView reads it back from
     * there.
     */
    public Fragment newInstance(SellerStore shop_params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_id", shop_params);
        ShopDetailFragment fragment = new ShopDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_shop_detail;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        SellerStore sellerStore = (SellerStore) getArguments().getSerializable("store_id");

        if (sellerStore != null) {
            // The category line is filled only when the store has a class object; otherwise it
            // keeps its layout text.
            if (sellerStore.getSellerStoreClass() != null) {
                tv_shop_main_category.setText(sellerStore.getSellerStoreClass().getClassName());
            }

            tv_shop_introduce.setText(sellerStore.getIntro());

            tv_shop_address.setText(sellerStore.getAddress());

            // Hours are joined as start~end; for example, 09:00 and 21:00 give 09:00~21:00.
            tv_shop_business_time.setText(sellerStore.getStartBusinessTime() + "~" + sellerStore.getEndBusinessTime());

            tv_shop_contact_phone.setText(sellerStore.getPhone());

            sc_shop_notice.setInfo(sellerStore.getNotice());
        }
    }
}
