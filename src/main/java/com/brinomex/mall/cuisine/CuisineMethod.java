/*
 * Serializable cooking-method record shown by ChoosePracticeAdapter. name is the only field with a
 * setter, and price is a BigDecimal that stays null if it is never filled.
 */
package com.brinomex.mall.cuisine;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 菜品做法，价格用于计算服务费
 */
public class CuisineMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name; //名称
    private BigDecimal price; //价格

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
