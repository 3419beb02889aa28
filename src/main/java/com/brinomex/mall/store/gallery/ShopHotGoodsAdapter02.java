/*
 * Shows the same goods cards as pages of a ViewPager. instantiateItem inflates item_shop_hot_goods
 * for one position, fills in the goods' name, origin, unit, price and first photo, and wires the
 * detail and add-to-cart taps. It then adds the view to the container and returns the view itself
 * as the page key, which destroyItem removes again and isViewFromObject matches by identity.
 * refresh swaps in a new list and notifies the pager.
 */
package com.brinomex.mall.store.gallery;

import android.support.v4.view.PagerAdapter;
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopHotGoodsAdapter02 extends PagerAdapter {

    /**
     * These view fields belong to the adapter, not to one page: each instantiateItem re-injects
     * them from the page it just inflated, so they only point at the latest page and are used
     * before the next page is created.
     */
    @ViewInject(R.id.tv_goods_name)
    private TextView tv_goods_name;
    @ViewInject(R.id.tv_goods_spe_des)
    private TextView tv_goods_spe_des;
    @ViewInject(R.id.tv_goods_unit)
    private TextView tv_goods_unit;
    @ViewInject(R.id.tv_goods_price)
    private TextView tv_goods_price;
    @ViewInject(R.id.iv_add_cart)
    private ImageView iv_add_cart;
    @ViewInject(R.id.iv_goods_img)
    private ImageView iv_goods_img;
    @ViewInject(R.id.ll_store)
    private LinearLayout ll_store;

    /**
     * Replaced by the constructor and by refresh, and kept by reference.
     */
    private List<Goods> mData = new ArrayList<>();

    private IGoodListToCartView mIGoodListToCartView;

    public ShopHotGoodsAdapter02(List<Goods> data, IGoodListToCartView iGoodListToCartView) {
        this.mData = data;
        this.mIGoodListToCartView = iGoodListToCartView;
    }

    public void refresh(List<Goods> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated with no parent, so the view is not attached yet; container.addView below
        // attaches it.
        View view = View.inflate(container.getContext(), R.layout.item_shop_hot_goods, null);
        // Has to run before any field is used, since it rebinds every annotated field to this
        // page's children.
        x.view().inject(this, view);

        final Goods goods = mData.get(position);

        tv_goods_name.setText(goods.getGoodsName()); //名字
        tv_goods_spe_des.setText("产地：" + goods.getBrandName()); //描述
        tv_goods_unit.setText("/" + goods.getUnit()); //单位
        tv_goods_price.setText(StringFormatUtils.xmlStrFormat(goods.getSalePrice().toString(), R.string.param_price)); //价格
        GlideHelper.displayImage(container.getContext(), GoodsPhotoSplit.getFirstPhoto(goods.getGoodsMainPhoto()), iv_goods_img);

        //跳转商品详情
        ll_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // container and goods are captured per page, so each page's listeners keep acting
                // on their own goods after the shared fields move on to a newer page.
                UIUtils.openActivity(container.getContext(), McGoodsDetailActivity.class, "goods_id", goods.getId());
            }
        });

        //加入购物车
        iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIGoodListToCartView != null) {
                    mIGoodListToCartView.toCartList(goods);
                }
            }
        });

        // Adding the view here and returning it as the key is what destroyItem and
        // isViewFromObject rely on.
        container.addView(view);
        return view;
    }

    /** Every page counts as gone, so refresh rebuilds the pages with the new goods. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

}
