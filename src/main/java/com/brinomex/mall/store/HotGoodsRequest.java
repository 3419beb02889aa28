/*
 * Carries the paged query for the goods list, adding hot-sale, order, store, sort-column and
 * store-category filters to PageRequest's fields.
 */
package com.brinomex.mall.store;

import com.brinomex.mall.bean.page.request.PageRequest;

public class HotGoodsRequest extends PageRequest {
    private Integer adminHotCakes;//是否热销
    private String order;
    private Long sellerStoreId;
    private String sidx;
    private Long goodsClassId;//店铺商品分类

    public Integer getAdminHotCakes() {
        // An unset flag reads as 0 rather than null.
        return adminHotCakes == null ? 0 : adminHotCakes;
    }

    public void setAdminHotCakes(Integer adminHotCakes) {
        this.adminHotCakes = adminHotCakes;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public String getSidx() {
        // Without an explicit sort column, the getter supplies the fixed default "g.id".
        return sidx == null ? "g.id" : sidx;
    }

    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    /**
     * goodsClassId has a setter but no getter in this class.
     */
    public void setGoodsClassId(Long goodsClassId) {
        this.goodsClassId = goodsClassId;
    }
}
