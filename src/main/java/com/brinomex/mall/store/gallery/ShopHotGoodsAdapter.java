/*
 * Shows a list of Goods as horizontally listed cards in a RecyclerView, each with name, origin
 * (brand name), unit, formatted sale price and first photo. A tap on the card opens the goods
 * detail screen, and a tap on the cart icon passes the goods to an IGoodListToCartView.
 * onCreateViewHolder inflates item_shop_hot_goods and hands the new view to CardAdapterHelper.
 * ViewHolder caches the child views, and onBindViewHolder fills them and gives the same helper the
 * position and total count. The adapter reads the caller's list directly, so any change the caller
 * makes to it shows on the next bind.
 */
package com.brinomex.mall.store.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.cart.IGoodListToCartView;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.ArrayList;
import java.util.List;

public class ShopHotGoodsAdapter extends RecyclerView.Adapter<ShopHotGoodsAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument and kept by reference, not copied, so getItemCount and
     * binding read whatever the caller's list holds at that moment.
     */
    private List<Goods> mList = new ArrayList<>();
    private Context mContext;

    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    /**
     * May be null, in which case a tap on the cart icon does nothing.
     */
    private IGoodListToCartView mIGoodListToCartView;

    public ShopHotGoodsAdapter(Context ctx, List<Goods> mList, IGoodListToCartView iGoodListToCartView) {
        this.mList = mList;
        this.mContext = ctx;
        this.mIGoodListToCartView = iGoodListToCartView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the card gets its layout params
        // from the RecyclerView, which adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_hot_goods, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Called on every bind before the content is filled, with this position and the current
        // total from getItemCount.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        final Goods goods = mList.get(position);
        holder.tv_goods_name.setText(goods.getGoodsName()); //名字
        holder.tv_goods_spe_des.setText("产地：" + goods.getBrandName()); //描述
        holder.tv_goods_unit.setText("/" + goods.getUnit()); //单位
        // The sale price's toString is the argument for the param_price string resource, so the
        // surrounding price text comes from that resource.
        holder.tv_goods_price.setText(StringFormatUtils.xmlStrFormat(goods.getSalePrice().toString(), R.string.param_price)); //价格
        // Only the first image from the main-photo field is shown, as GoodsPhotoSplit picks it.
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(goods.getGoodsMainPhoto()), holder.iv_goods_img);

        //跳转商品详情
        holder.ll_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goods is captured when the holder is bound, so a recycled holder always opens
                // the goods it was last bound to, whose id is sent as the goods_id extra.
                UIUtils.openActivity(mContext, McGoodsDetailActivity.class, "goods_id", goods.getId());

            }
        });

        //加入购物车
        holder.iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIGoodListToCartView != null) {
                    mIGoodListToCartView.toCartList(goods);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up all seven child views once per inflated card, so binding does no findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_goods_name;
        private TextView tv_goods_spe_des;
        private TextView tv_goods_unit;
        private TextView tv_goods_price;
        private ImageView iv_add_cart;
        private ImageView iv_goods_img;
        private LinearLayout ll_store;

        public ViewHolder(View view) {
            super(view);
            iv_goods_img = view.findViewById(R.id.iv_goods_img);
            iv_add_cart = view.findViewById(R.id.iv_add_cart);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_spe_des = view.findViewById(R.id.tv_goods_spe_des);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_goods_unit = view.findViewById(R.id.tv_goods_unit);
            ll_store = view.findViewById(R.id.ll_store);
        }
    }

}
