/*
 * Shows an order's goods as photos, each loaded from the first entry of the item's photo field,
 * and sends a tap on any photo to the InnerRcy callback with the parent order's position rather
 * than the photo's own.
 */
package com.brinomex.mall.order.newly;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class OrderInnerListAdapter extends BaseQuickAdapter<OrderformItem, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    private InnerRcy innerRcy;
    /**
     * Position of the parent order in the outer list; updated on rebind through setGroupPosition.
     */
    private int groupPosition;
    public OrderInnerListAdapter(@Nullable List<OrderformItem> data, InnerRcy innerRcy, int groupPosition) {
        super(R.layout.item_order_inner, data);
        this.innerRcy = innerRcy;
        this.groupPosition = groupPosition;
        this.setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderformItem item) {
        ImageView img = helper.getView(R.id.inner_img);
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsPhoto()), img);
        helper.addOnClickListener(R.id.inner_img);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // With a null callback photo taps do nothing.
        if(innerRcy != null){
            innerRcy.innerCheckOrderDetail(groupPosition);
        }
    }

    public void setGroupPosition(int position) {
        this.groupPosition = position;
    }

    public interface InnerRcy{
        void innerCheckOrderDetail(int position);
    }
}
