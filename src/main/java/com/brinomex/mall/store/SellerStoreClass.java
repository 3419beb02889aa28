/*
 * Serializable bean holding only the category name; the fixed serialVersionUID lets compatible
 * field changes keep reading earlier serialized data.
 */
package com.brinomex.mall.store;

import java.io.Serializable;

/**
 * 卖家店铺分类（店铺主营类目），随 SellerStore 序列化
 */
public class SellerStoreClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String className; //分类名称

    public String getClassName() {
        return className;
    }
}
