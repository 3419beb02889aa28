/*
 * Turns store groups into two parallel lists for an expandable list. Index i of headData is a
 * store, and index i of childData is that store's cart lines.
 */
package com.brinomex.mall.cart;

import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ex.GoodsCartShow;

import java.util.ArrayList;
import java.util.List;

/**
 * 把按店铺分组的购物车数据拆成 ExpandableListView 的组数据（店铺）和子数据（店铺的商品）。
 * 子数据就是各店铺的 goodsCarts 列表本身，所以在组数据上改选中状态，子数据同时可见。
 */
public class ShopCartHelper {

    private List<GoodsCartShow> headData = new ArrayList<>();
    private List<List<GoodsCart>> childData = new ArrayList<>();

    /**
     * 每次调用都重新拆分，之前的结果丢弃
     */
    public void fixShopCartData(List<GoodsCartShow> data) {
        headData = new ArrayList<>();
        childData = new ArrayList<>();
        // A null data list throws a NullPointerException here; an empty one leaves both lists
        // empty.
        for (GoodsCartShow show : data) {
            headData.add(show);
            // Adds the store's own list, not a copy, and adds null when a store's lines were never
            // set.
            childData.add(show.getGoodsCarts());
        }
    }

    public List<GoodsCartShow> getHeadData() {
        return headData;
    }

    public List<List<GoodsCart>> getChildData() {
        return childData;
    }
}
