/*
 * First-level goods class with a name, an icon and its child classes. It is serializable, which
 * requires each ChildGoodsClass in the list to be serializable as well, and it is.
 */
package com.brinomex.mall.category;

import java.io.Serializable;
import java.util.List;

/**
 * 一级商品分类，带其二级分类
 */
public class GoodsClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String className; //分类名称
    private String icon; //分类图标
    private List<ChildGoodsClass> childGoodsClassList; //二级分类

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIcon() {
        return icon;
    }

    public List<ChildGoodsClass> getChildGoodsClassList() {
        return childGoodsClassList;
    }
}
