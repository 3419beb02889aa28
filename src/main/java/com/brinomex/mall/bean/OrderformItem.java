/*
 * Describes one product line inside an order: unit price, totals, quantities, SKU text, shipping
 * and return status, plus the ids that tie it to its order, product and store. Price getters
 * replace null with a scale-2 zero. goodsCount and realCount default to scale-0 zeros, and
 * returnStatus defaults to 0. The other getters return the raw value.
 */
package com.brinomex.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单中的商品
 **/

public class OrderformItem implements Serializable {
    private static final long serialVersionUID = 1L;


    private Long id;
    private Long itemId;
    private BigDecimal goodsPrice;            //商品价格
    private BigDecimal totalPrice;           //订单总价
    private BigDecimal originalPrice;        //订单价格
    /**
     * Quantities are BigDecimal, so fractional amounts such as 1.5 fit. goodsCount and realCount
     * are kept separately, and neither getter reads the other.
     */
    private BigDecimal goodsCount;           //商品数量
    private String goodsSku;             //商品SKU
    private BigDecimal shipPrice;            //运费价格
    private String goodsName;           //商品名
    private String goodsPhoto;          //商品图片
    private String unit;				//单位
    private Integer returnStatus;           //退货状态
    private BigDecimal realCount; //分拣数量
    private Long orderNumber;
    private Long goodsId;                    //商品ID
    private Long storeId;                    //商家ID

    public Integer getReturnStatus() {
        // Returns 0 when unset, so a missing return status and an explicit 0 look the same.
        return returnStatus == null ? 0 : returnStatus;
    }

    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }


    public BigDecimal getGoodsPrice() {
        return goodsPrice == null ? new BigDecimal("0.00") : goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalPrice() {
        // None of these getters computes totalPrice from goodsPrice, goodsCount or shipPrice. Each
        // one returns only its own field or 0.00.
        return totalPrice == null ? new BigDecimal("0.00") : totalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice == null ? new BigDecimal("0.00") : originalPrice;
    }

    public void setGoodsCount(BigDecimal goodsCount) {
        this.goodsCount = goodsCount;
    }

    public BigDecimal getGoodsCount() {
        // The default has scale 0, so it equals BigDecimal.ZERO but not the 0.00 price defaults
        // under equals. Multiplying it by getGoodsPrice() of 0.00 gives 0.00, since the scales add
        // to 2.
        return goodsCount == null ? new BigDecimal(0) : goodsCount;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsSku(String goodsSku) {
        this.goodsSku = goodsSku;
    }

    public String getGoodsSku() {
        return goodsSku;
    }

    public void setShipPrice(BigDecimal shipPrice) {
        this.shipPrice = shipPrice;
    }

    public BigDecimal getShipPrice() {
        return shipPrice == null ? new BigDecimal("0.00") : shipPrice;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsPhoto(String goodsPhoto) {
        this.goodsPhoto = goodsPhoto;
    }

    public String getGoodsPhoto() {
        return goodsPhoto;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public BigDecimal getRealCount() {
        // BigDecimal.ZERO is an immutable shared constant, so returning it needs no new object,
        // unlike the price defaults.
        return realCount == null ? BigDecimal.ZERO : realCount;
    }

    public void setRealCount(BigDecimal realCount) {
        this.realCount = realCount;
    }
}
