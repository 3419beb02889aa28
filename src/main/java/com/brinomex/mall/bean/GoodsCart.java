/*
 * Cart item bean used both as reply data and as a request body. Several getters replace null with
 * a default (count 0, price 0.00, promotion type 0, unchecked), so display code needs no null
 * checks. The raw fields still stay null, and the setters accept null. Serializable so that items
 * can pass between screens in an Intent.
 */
package com.brinomex.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购物车中的商品，也用作加入购物车、修改数量和下单时提交的购物车项
 */
public class GoodsCart implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;                    //购物车ID
    private Long userId;                //加入者ID
    private String name;                //加入者昵称（群组购物车）
    private Long goodsId;               //商品ID
    private Long storeId;               //商家ID
    private String goodsName;           //商品名
    private String goodsPhoto;          //商品图片
    private Integer goodsCount;         //商品数量
    private String goodsSku;            //所选规格（GoodsSku的skuInfo）
    private BigDecimal price;           //单价
    private Integer promotionType;      //活动类型，1：拼团，2：秒杀
    private String userGroup;           //群组标识
    private Integer directBuy;          //1：立即购买
    private Boolean isCheck;            //是否选中

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPhoto() {
        return goodsPhoto;
    }

    public void setGoodsPhoto(String goodsPhoto) {
        this.goodsPhoto = goodsPhoto;
    }

    /**
     * Null reads as 0.
     */
    public Integer getGoodsCount() {
        return goodsCount == null ? 0 : goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsSku() {
        return goodsSku;
    }

    public void setGoodsSku(String goodsSku) {
        this.goodsSku = goodsSku;
    }

    /**
     * 规格的展示文字：与goodsSku是同一个值
     */
    public String getGoodsSkuInfo() {
        // There is no separate setter; the value is set through setGoodsSku.
        return goodsSku;
    }

    public BigDecimal getPrice() {
        // Returns a new BigDecimal of scale 2 on each call, so a missing price displays as 0.00.
        // BigDecimal.equals compares scale too, so this value is not equal to BigDecimal.ZERO;
        // compare with compareTo.
        return price == null ? new BigDecimal("0.00") : price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Null maps to 0, an ordinary goods.
     */
    public Integer getPromotionType() {
        // Any other value is returned unchanged; nothing here checks it against 1 or 2.
        return promotionType == null ? 0 : promotionType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public Integer getDirectBuy() {
        return directBuy;
    }

    public void setDirectBuy(Integer directBuy) {
        this.directBuy = directBuy;
    }

    /**
     * Null reads as false. setCheck(null) leaves the flag out of an update request.
     */
    public boolean isCheck() {
        return isCheck != null && isCheck;
    }

    /**
     * Taking a Boolean rather than a boolean is what lets null stand for "not set".
     */
    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
