/*
 * Callbacks for a selectable order list: new totals as two BigDecimal amounts, the checked
 * Orderform list, the select-all state and a reload request.
 */
package com.brinomex.mall.cart;

import com.brinomex.mall.bean.Orderform;

import java.math.BigDecimal;
import java.util.List;

public interface PaidSelectedListener {

    void changeTotalPrice(BigDecimal totalPrice, BigDecimal totalPayPrice);

    void showNormalCheckedGoodsList(List<Orderform> checkedOrderData);

    void checkBoxStateChange(boolean haveCheckAll);

    void refreshData();
}
