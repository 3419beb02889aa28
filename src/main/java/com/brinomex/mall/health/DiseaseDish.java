/*
 * Wraps the goods item linked to a disease-related dish.
 */
package com.brinomex.mall.health;

import com.brinomex.mall.bean.Goods;

/**
 * 疾病相关菜品，显示其关联的商品
 */
public class DiseaseDish {

    private Goods goods; //关联商品

    public Goods getGoods() {
        return goods;
    }
}
