/*
 * Binds flash-sale goods rows, each with a countdown built from the item's seckill start and end
 * times. Before the start, the row counts down to the start. When that countdown finishes, it
 * enables the buy button and starts a second countdown to the end. When the end countdown
 * finishes, the optional IGroupGoodsListView is asked to refresh the item. Each timer is stored as
 * the tag of the countdown TextView, so binding the row again cancels the previous item's timer.
 * Tapping a row opens the goods detail screen with promotion_type 2 and the whole Goods object.
 */
package com.brinomex.mall.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.brinomex.mall.groupon.IGroupGoodsListView;
import com.brinomex.mall.utils.GoodsPhotoSplit;
import com.brinomex.mall.utils.StringUtil;

import java.util.List;

public class SecondKillAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Notified when an end countdown finishes; when it is null, as with the one-argument
     * constructor, no refresh happens.
     */
    private IGroupGoodsListView mIGroupGoodsListView;
    private String identify;

    public SecondKillAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_second_kill, data);
        setOnItemClickListener(this);
    }

    public SecondKillAdapter(@Nullable List<Goods> data, String identify, IGroupGoodsListView mIGroupGoodsListView) {
        this(data);
        this.identify = identify;
        this.mIGroupGoodsListView = mIGroupGoodsListView;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        ImageView img = helper.getView(R.id.goods_img);
        TextView countDownTime = helper.getView(R.id.second_kill_count_down_timer);//倒计时时间
        // The image request is skipped when the main photo is null or empty.
        if (item.getGoodsMainPhoto() != null && !item.getGoodsMainPhoto().isEmpty()) {
            GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), img);
        }
        helper.setText(R.id.goods_name, item.getGoodsName());
        helper.setText(R.id.goods_price, StringFormatUtils.xmlStrFormat(StringUtil.toString(item.getSeckillSalePrice()), R.string.param_price));
        helper.setText(R.id.goods_number, item.getUnit());
        // Start and end are converted to milliseconds so they can be compared with
        // System.currentTimeMillis().
        long endDate = DateUtils.getMillisecond(item.getSeckillEndtime());
        long startDate = DateUtils.getMillisecond(item.getSeckillStarttime());
        long currentDate = System.currentTimeMillis();
        // A recycled row drops the previous item's countdown, button colour and click target.
        if (countDownTime.getTag() != null) ((CountDownTimer) countDownTime.getTag()).cancel();
        helper.getView(R.id.btn_flash_sale).setOnClickListener(null);
        helper.setBackgroundRes(R.id.btn_flash_sale, R.drawable.shape_gray_r5);
        //开始倒计时
        if (currentDate >= startDate) {//活动开始了
            if (currentDate >= endDate) {//活动结束了
                // An ended sale gets no timer, and the button keeps the gray, unclickable state
                // set above.
                countDownTime.setText("活动已结束");
            } else {//活动进行中
                // addOnClickListener routes button taps to the adapter's child click listener
                // instead of the row click.
                helper.addOnClickListener(R.id.btn_flash_sale)
                        .setBackgroundRes(R.id.btn_flash_sale, R.drawable.shape_bg_orange_r5);
                secondKillCountDownTimer(helper, currentDate, endDate, item, countDownTime, ResUtils.string(R.string.end_of_time));
            }
        } else {//活动未开始
            // Before the start the button stays gray; onFinish enables it once the start time is
            // reached.
            secondKillCountDownTimer(helper, currentDate, startDate, item, countDownTime, ResUtils.string(R.string.start_time));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is ignored. The detail screen gets the full Goods as a Serializable and
        // promotion type 2, without the identify string.
        Goods goods = (Goods) adapter.getItem(position);
        if (goods != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("promotion_type", 2);
            bundle.putSerializable("goods", goods);
            UIUtils.openActivity(mContext, McGoodsDetailActivity.class, bundle);
        }
    }

    /**
     * The timer runs for DateUtils.intervals(currentDate, endDate) and ticks every 1000 ms. Each
     * tick writes the prefix followed by the remaining time formatted by StringUtil.
     */
    private void secondKillCountDownTimer(final BaseViewHolder helper, long currentDate, long endDate, final Goods item, final TextView showTime, final String prefix) {
        // Kept on the view, so the next bind of this row can cancel it.
        showTime.setTag(new CountDownTimer(DateUtils.intervals(currentDate, endDate), 1000, new CountDownTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime.setText(prefix + StringUtil.millisecond2date(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The phase is told apart by comparing the prefix with the start_time string: a
                // finished start countdown switches the row to the live state.
                if (prefix.equals(ResUtils.string(R.string.start_time))) {//校正一下时间
                    helper.addOnClickListener(R.id.btn_flash_sale)
                            .setBackgroundRes(R.id.btn_flash_sale, R.drawable.shape_bg_orange_r5);
                    // The end countdown starts from a fresh current time rather than the bind-time
                    // value, so time lost while the first timer ran is not counted twice. The new
                    // timer replaces the tag.
                    secondKillCountDownTimer(helper, System.currentTimeMillis(), DateUtils.getMillisecond(item.getSeckillEndtime()), item, showTime, ResUtils.string(R.string.end_of_time));
                } else {//刷新数据
                    if (mIGroupGoodsListView != null) {
                        // The end has been reached, so the listener is asked to reload this item's
                        // state.
                        mIGroupGoodsListView.onTimeGoodsRefresh(item);
                    }
                }
            }
        }).start());
    }
}
