/*
 * Second-level goods class with a read-only id and a settable name. It is serializable, so it can
 * be carried inside a serialized GoodsClass.
 */
package com.brinomex.mall.category;

import java.io.Serializable;

/**
 * 二级商品分类
 */
public class ChildGoodsClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String className; //分类名称

    public Long getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
