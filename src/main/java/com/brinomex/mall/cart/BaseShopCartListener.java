/*
 * Receives cart selection changes: whether every line is checked, and the checked lines' total
 * price.
 */
package com.brinomex.mall.cart;

import java.math.BigDecimal;

/**
 * 购物车选择变化的回调：是否全选与已选商品总价
 */
public interface BaseShopCartListener {

    void checkBoxStateChange(boolean checkAll);

    void changeTotalPrice(BigDecimal totalPrice);
}
