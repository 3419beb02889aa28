/*
 * Paging request that adds optional brand, goods class and store ids as filters, and
 * GoodsListNotFloorPresenter sends it. Each id is a boxed Long, so null means no value was set.
 */
package com.brinomex.mall.goods;

import com.brinomex.mall.bean.page.request.PageRequest;

public class GoodsRequest extends PageRequest {
    private Long brandId;
    private Long goodsClassId; //分类
    private Long sellerStoreId;

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public Long getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsClassId(Long goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

}
