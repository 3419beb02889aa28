/*
 * Maps an ad's link type to the page a tap opens. GOODS opens the goods detail with goods_id, and
 * STORE opens the shop with shop_id; both extras carry the ad's relationId.
 */
package com.brinomex.mall.ad;

import android.content.Context;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.store.ShopActivity;

/**
 * 广告的链接类型，及点击广告后的跳转
 */
public class ADType {
    public static final int GOODS = 1; // 商品详情，relationId 为商品ID
    public static final int STORE = 2; // 店铺，relationId 为店铺ID

    /**
     * 按广告的链接类型打开对应页面；没有链接的广告只展示，点击不跳转。
     */
    public static void onAdLink(Context context, AppAdvertManagement ad) {
        // Checking linkType for null also keeps the switch below from unboxing null, which would
        // throw.
        if (ad.getLinkType() == null || ad.getRelationId() == null) {
            return;
        }
        // Link types other than 1 and 2 match no case, so the tap opens nothing.
        switch (ad.getLinkType()) {
            case GOODS:
                UIUtils.openActivity(context, McGoodsDetailActivity.class, "goods_id", ad.getRelationId());
                break;
            case STORE:
                UIUtils.openActivity(context, ShopActivity.class, "shop_id", ad.getRelationId());
                break;
        }
    }
}
