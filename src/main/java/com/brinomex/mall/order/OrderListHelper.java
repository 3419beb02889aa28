/*
 * Looks up the order at a group index in the caller's own list, which it keeps by reference. An
 * index out of range throws.
 */
package com.brinomex.mall.order;

import com.brinomex.mall.bean.Orderform;

import java.util.List;

/**
 * 订单列表（按组展示）的原始订单数据：组位置对应的完整订单
 */
public class OrderListHelper {

    private List<Orderform> sourceData;

    public OrderListHelper(List<Orderform> sourceData) {
        this.sourceData = sourceData;
    }

    public Orderform getSourceData(int groupPosition) {
        return sourceData.get(groupPosition);
    }
}
