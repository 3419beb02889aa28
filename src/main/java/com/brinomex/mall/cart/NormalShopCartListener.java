/*
 * Callbacks from the normal-goods cart list to its screen for selection changes, quantity add or
 * subtract, and deletion of a GoodsCart.
 */
package com.brinomex.mall.cart;

import com.brinomex.mall.bean.GoodsCart;

import java.util.List;

public interface NormalShopCartListener extends BaseShopCartListener{
    void showNormalCheckedGoodsList(List<GoodsCart> checkedData);

    void onCartAdd(GoodsCart data);

    void onCartSub(GoodsCart data);

    void onDeleteGoods(GoodsCart data);
}
