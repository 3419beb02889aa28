/*
 * Carries the filter criteria for a paged goods query on top of the paging fields inherited from
 * PageRequest: a community, a name search text, and seller-store, brand and goods-class IDs. All
 * fields are wrapper types with plain getters and setters, so a filter that is never set stays
 * null rather than zero.
 */
package com.brinomex.mall.bean.page.request;

public class GoodsPageRequest extends PageRequest{

    private Long communityId;

    /**
     * 商品搜索
     */
    private String goodsName;

    /**
     * 商家ID
     */
    private Long sellerStoreId;

    /**
     * 品牌
     */
    private Long brandId;

    /**
     * 商品分类
     */
    private Long goodsClassId;


    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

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
}
