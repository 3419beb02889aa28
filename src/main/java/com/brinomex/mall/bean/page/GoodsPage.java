/*
 * One page of goods, adding the goods list to the totals inherited from BasePage.
 */
package com.brinomex.mall.bean.page;

import com.brinomex.mall.bean.Goods;

import java.util.List;

/**
 * 一页商品
 */
public class GoodsPage extends BasePage {

    private List<Goods> list;       //本页商品

    public List<Goods> getList() {
        return list;
    }

    public void setList(List<Goods> list) {
        this.list = list;
    }
}
