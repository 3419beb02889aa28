/*
 * Fills one grid cell per category goods bean with its image, name, unit and formatted price,
 * inside the choiceness row's ScrollGridView. The list it receives is stored by the base adapter
 * and again locally for lookup by position. HomeChiocenessAdapter trims that list to at most eight
 * beans before passing it in. Tapping a cell's add-cart icon sends its Goods to the host view's
 * toCartList.
 */
package com.brinomex.mall.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.Goods;

import java.util.List;

/**
 * Describe:商品分类的 商品adapter
 */

public class HomeChosItemAdapter extends BaseBaseAdapter<HomeChosClass.CategoryGoodsListBean> {

    private HomeAdapterInterface.View mView;
    /**
     * The same list passed to the super constructor; initConvertView looks beans up here by
     * position.
     */
    private List<HomeChosClass.CategoryGoodsListBean> mData;

    public HomeChosItemAdapter(Context context, List<HomeChosClass.CategoryGoodsListBean> data, HomeAdapterInterface.View view) {
        super(context, data);
        this.mView = view;
        this.mData = data;
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its inflated layout, so only new cells inflate
        // item_choiceness_goods.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choiceness_goods, parent, false);
        }
        ImageView iv_goods_img = SuperViewHolder.get(convertView, R.id.iv_goods_img);
        TextView tv_goods_name = SuperViewHolder.get(convertView, R.id.tv_goods_name);
        TextView tv_goods_price = SuperViewHolder.get(convertView, R.id.tv_goods_price);
        TextView tv_goods_unit = SuperViewHolder.get(convertView, R.id.tv_goods_unit);
        ImageView iv_add_cart = SuperViewHolder.get(convertView, R.id.iv_add_cart);
        HomeChosClass.CategoryGoodsListBean categoryGoodsListBean = mData.get(position);
        final Goods goods = categoryGoodsListBean.getGoods();
        // Only beans carrying Goods get their views filled and an add-cart listener.
        if (goods != null) {
            GlideHelper.displayImage(mContext, goods.getGoodsMainPhoto(), iv_goods_img);
            tv_goods_name.setText(goods.getClassName());
            // The unit follows a slash; e.g. unit "kg" is shown as "/kg" beside the price.
            tv_goods_unit.setText("/" + goods.getUnit());
            // The sale price's string form is formatted through the param_price resource, so
            // getSalePrice must be non-null here.
            tv_goods_price.setText(StringFormatUtils.xmlStrFormat(goods.getSalePrice().toString(), R.string.param_price));
            iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mView) {
                        mView.toCartList(goods);
                    }
                }
            });
        }
        return convertView;
    }

}
