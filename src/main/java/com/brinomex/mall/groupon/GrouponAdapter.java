/*
 * Binds each group-buy Goods to a row showing image, name, unit, price and delivery time, plus a
 * countdown to the sale start or the sale end, chosen by comparing the current time with the
 * parsed start and end times. A tap on a row opens the goods detail screen. The buy button becomes
 * a child click target only once the sale has started, so the host's item-child listener adds the
 * goods to the cart. Each row's timer is kept as the tag of its countdown view, so binding the row
 * again cancels it. A finished start countdown chains an end countdown, and a finished end
 * countdown reports the item to IGroupGoodsListView.onTimeGoodsRefresh.
 */
package com.brinomex.mall.groupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.DateUtils;
import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.ble.CountDownTimer;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.GoodsPhotoSplit;
import com.brinomex.mall.utils.StringUtil;

import java.util.List;

public class GrouponAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> implements  BaseQuickAdapter.OnItemClickListener {
    private String identify;
    /**
     * Gets onTimeGoodsRefresh when an end countdown finishes. It stays null with the one-argument
     * constructor, which is why onFinish checks it.
     */
    private IGroupGoodsListView mIGroupGoodsListView;

    /**
     * Both constructors pass through here, so every adapter uses the item_groupon row layout and
     * listens to its own row clicks.
     */
    public GrouponAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_groupon, data);
        setOnItemClickListener(this);
    }

    public GrouponAdapter(@Nullable List<Goods> data, String identify, IGroupGoodsListView iGroupGoodsListView) {
        this(data);
        this.identify = identify;
        this.mIGroupGoodsListView = iGroupGoodsListView;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Goods item) {
        //商品图片
        ImageView img = helper.getView(R.id.goods_img);
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), img);
        //开始时间
        helper.setText(R.id.start_date, item.getGbEndtime());
        //商品名字
        helper.setText(R.id.goods_name, item.getGoodsName());
        //单位
        helper.setText(R.id.goods_number, "/" + item.getUnit());
        //价格
        helper.setText(R.id.goods_price, StringFormatUtils.xmlStrFormat(StringUtil.toString(item.getGbSalePrice()), R.string.param_price));
        //预计送达时间
        helper.setText(R.id.end, StringFormatUtils.xmlStrFormat(item.getGbDeliverytime(), R.string.groupon_send_date));

        Button btn_flash_sale = helper.getView(R.id.btn_flash_sale);
        // A recycled row may keep a started item's buy listener and orange background; only a
        // started item sets them again below.
        btn_flash_sale.setOnClickListener(null);
        btn_flash_sale.setBackgroundResource(R.drawable.shape_gray_r5);

        // This is the same view the end time was just written to. It is cleared so the countdown
        // fills it instead; shown again in case a recycled row of an ended item hid it.
        TextView countDownTime = helper.getView(R.id.start_date);
        countDownTime.setText("");
        countDownTime.setVisibility(View.VISIBLE);
        // The countdown of the item this row showed before is kept on this view; it stops here.
        if (countDownTime.getTag() instanceof CountDownTimer) ((CountDownTimer) countDownTime.getTag()).cancel();

        TextView tv_groupon_title = helper.getView(R.id.tv_groupon_title);
        // Blank until the sale starts, as the layout has it; a recycled row may show another title.
        tv_groupon_title.setText("");


        //获取团购结束时间
        long endDate = DateUtils.getMillisecond(item.getGbEndtime());
        //获取团购开始时间
        long startDate = DateUtils.getMillisecond(item.getGbStarttime());
        // All three values are milliseconds and are compared only at bind time; after that a row
        // changes state only through its timer or a new bind.
        long currentTimeMillis = System.currentTimeMillis();

        // With start 1,000, end 5,000 and now 3,000, the sale has started but not ended, so the
        // row counts down to 5,000. At now 500 it counts down to the start, and at 5,000 or later
        // it is shown as ended.
        if (currentTimeMillis >= startDate) {
            //活动已开始 判断是否已经结束
            if (currentTimeMillis >= endDate) {
                //按钮不可以点击
                btn_flash_sale.setClickable(false);
                countDownTime.setVisibility(View.GONE);
                tv_groupon_title.setText("活动已结束");
                // An ended row gets no new timer, so the old one cancelled above is not replaced.
                return;
            }

            tv_groupon_title.setText("活动结束");
            // addOnClickListener marks the button as a child view, so taps reach the adapter's
            // OnItemChildClickListener, which the host uses to add the goods to the cart.
            helper.addOnClickListener(R.id.btn_flash_sale)
                    .setBackgroundRes(R.id.btn_flash_sale, R.drawable.shape_bg_orange_r5);

            //距离活动结束倒计时
            grouponCountDownTimer(helper, currentTimeMillis, endDate, item, countDownTime, ResUtils.string(R.string.end_of_time), tv_groupon_title);
            return;
        }
        // Not started yet: the button keeps the gray background and no child listener until the
        // start countdown's onFinish sets them.
        grouponCountDownTimer(helper, currentTimeMillis, startDate, item, countDownTime, ResUtils.string(R.string.start_time), tv_groupon_title);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转商品详情界面
        Goods item = (Goods) adapter.getItem(position);
        // A position with no item opens nothing.
        if (item != null) {
            Bundle bundle = new Bundle();
            // Promotion type 1 is the same value the host puts on its add-to-cart requests.
            bundle.putInt("promotion_type", 1);
            bundle.putSerializable("goods", item);
            UIUtils.openActivity(mContext, McGoodsDetailActivity.class, bundle);
        }
    }

    /**
     * prefix only selects the phase. onFinish compares it with the start_time string to decide
     * between chaining an end countdown and reporting the end.
     */
    private void grouponCountDownTimer(final BaseViewHolder helper, long currentDate, long endDate, final Goods item, final TextView showTime, final String prefix, final TextView tv_groupon_title) {
        // The duration runs from currentDate to the target time, with 1000 as the step.
        CountDownTimer countDownTimer = new CountDownTimer(DateUtils.intervals(currentDate, endDate), 1000, new CountDownTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick rewrites the same view with the remaining time.
                showTime.setText(StringUtil.millisecond2date(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                //开始 重新调用
                if (prefix.equals(ResUtils.string(R.string.start_time))) {
                    tv_groupon_title.setText("团购开始");
                    helper.addOnClickListener(R.id.btn_flash_sale)
                            .setBackgroundRes(R.id.btn_flash_sale, R.drawable.shape_bg_orange_r5);
                    // The end time is parsed again and the clock read again, so the end countdown
                    // covers what is left from this moment. Its timer replaces the tag, so a later
                    // bind cancels the end timer.
                    grouponCountDownTimer(helper, System.currentTimeMillis(), DateUtils.getMillisecond(item.getGbEndtime()), item, showTime, ResUtils.string(R.string.end_of_time), tv_groupon_title);
                } else {
                    //结束 刷新list
                    if (mIGroupGoodsListView != null)
                        mIGroupGoodsListView.onTimeGoodsRefresh(item);
                }
            }
        });
        // Storing the timer on the view lets the next convert on this recycled row cancel it
        // before a new one starts.
        showTime.setTag(countDownTimer);
        countDownTimer.start();
    }
}
