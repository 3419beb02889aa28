/*
 * Lets the user pick a refund or return reason from a list and hands the pick back to the calling
 * screen. RefundReasonPresenter loads the list and delivers it to onReason. A tap returns the
 * chosen RefundReason under "reason" with result code Constants.ReturnCode.Reason, then closes the
 * screen.
 */
package com.brinomex.mall.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.common.utils.ResUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ReasonActivity extends BaseActivity implements IReasonView,AdapterView.OnItemClickListener{
    @ViewInject(R.id.global_normal_listview)
    private ListView lv;

    @Override
    public int onLayoutId() {
        return R.layout.global_normal_listview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        this.setBaseTitle("退款/退货原因");
        lv.setBackgroundColor(ResUtils.color(R.color.white));
        Intent intent = getIntent();
        intent.getIntExtra("order_state",-1);//订单状态

        new RefundReasonPresenter(this).GET(getClass(),"",false);
    }

    @Override
    public void onReason(List<RefundReason> reasons) {
        lv.setAdapter(new ReasonAdapter(this,reasons));
        // The click listener is attached only once the reasons have arrived, so taps before
        // loading do nothing.
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        RefundReason refundReason = (RefundReason)adapterView.getAdapter().getItem(position);
        Intent intent = new Intent();
        // RefundReason is passed as an extra, so it must be Serializable or Parcelable.
        intent.putExtra("reason",refundReason);
        // Callers recognise the pick by this result code, not RESULT_OK.
        setResult(Constants.ReturnCode.Reason,intent);
        finish();
    }
}
