/*
 * An empty Serializable type serialized with Goods, with its serialVersionUID fixed at 1.
 */
package com.brinomex.mall.goods.sku;

import java.io.Serializable;

/**
 * 商品展示用的规格项（Goods.showSkus），随 Goods 序列化
 */
public class SkuKey implements Serializable {

    private static final long serialVersionUID = 1L;
}
