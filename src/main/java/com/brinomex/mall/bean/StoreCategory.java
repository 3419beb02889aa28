/*
 * Plain id-and-name bean with getters and setters; both fields are null until set.
 */
package com.brinomex.mall.bean;

/**
 * 店铺内的商品分类
 */
public class StoreCategory {

    private Long id;
    private String name;        //分类名称

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
