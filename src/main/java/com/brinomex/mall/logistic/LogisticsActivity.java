/*
 * Shows the carrier, the waybill number and the tracking history for one order. The Orderform
 * comes from the intent extra "order_data". Its order number is sent to WaybillPresenter, which
 * replies through onWaybill for the header, onLogisticsDetail for the entries, or onLogisticsErr.
 * The entries are drawn by the inner LogInfoAdapter into a ScrollListView, with the first row
 * highlighted as the newest.
 */
package com.brinomex.mall.logistic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.LogisticsCotent;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.view.ScrollListView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class LogisticsActivity extends BaseActivity implements ILogisticsView {

    @ViewInject(R.id.tv_logistics_company)
    private TextView mTvCompany;
    @ViewInject(R.id.tv_logistics_logno)
    private TextView mTvLogNo;
    @ViewInject(R.id.lv_logistics_list)
    private ScrollListView mLogInfoList;

    private Orderform data;

    @Override
    public int onLayoutId() {
        return R.layout.activity_logistics_details;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("物流信息");
        // The rows are read-only, so the list takes no focus and shows no pressed-row highlight.
        mLogInfoList.setFocusable(false);
        mLogInfoList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The caller must put an Orderform under "order_data". Without one, the order number
        // lookup on the next line throws.
        data = (Orderform) getIntent().getSerializableExtra("order_data");
        new WaybillPresenter(this).GET(getClass(), String.valueOf(data.getOrderNumber()), true);
    }

    @Override
    public void onWaybill(String company, String number) {
        mTvCompany.setText("物流公司：" + company);
        mTvLogNo.setText("运单号：" + number);
    }

    @Override
    public void onLogisticsDetail(List<LogisticsCotent> response) {
        // A null or empty reply only shows a notice, and the list is left without an adapter.
        if (response == null || response.isEmpty()) {
            ShowInfo("暂无物流信息");
        } else {
            mLogInfoList.setAdapter(new LogInfoAdapter(this, response));
        }
    }

    @Override
    public void onLogisticsErr(String err) {
        ShowInfo(err);
    }

    /**
     * Renders each tracking entry's text and time into an item_logistics row, reusing convertView
     * when one is passed in.
     */
    private class LogInfoAdapter extends BaseBaseAdapter<LogisticsCotent> {

        public LogInfoAdapter(Context context, List<LogisticsCotent> data) {
            super(context, data);
        }

        @Override
        public View initConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_logistics, null);
            }
            TextView tv = SuperViewHolder.get(convertView, R.id.tv_item_logistics);
            TextView tvInfo = SuperViewHolder.get(convertView, R.id.tv_item_logistics_info);
            TextView tvTime = SuperViewHolder.get(convertView, R.id.tv_item_logistics_time);
            LogisticsCotent bean = mData.get(position);
            tvInfo.setText(bean.getContext());
            tvTime.setText(bean.getTime());
            // 最新一条物流信息高亮显示
            if (position == 0) {
                tv.setBackgroundResource(R.drawable.logistics_information_img_location);
                int color = ResUtils.color(R.color.DarkRed);
                tvInfo.setTextColor(color);
                tvTime.setTextColor(color);
            }
            return convertView;
        }
    }
}
