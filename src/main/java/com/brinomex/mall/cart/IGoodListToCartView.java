/*
 * Callback for a view that receives a Goods item to add to the cart.
 */
package com.brinomex.mall.cart;

import com.brinomex.mall.bean.Goods;

public interface IGoodListToCartView {
    void toCartList(Goods goods);
}
