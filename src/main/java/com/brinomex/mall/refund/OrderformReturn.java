/*
 * Holds one after-sale record as returned by the info endpoint, and is Serializable so it can
 * travel in a Bundle or Intent. Each field has a plain getter and setter, except that
 * getReturnStatus and getRetryCount return 0 in place of null.
 */
package com.brinomex.mall.refund;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class OrderformReturn implements Serializable {
    /**
     * A fixed id keeps serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * orderNumber and goodsId match the two values OrderformReturnRequest sends.
     */
    private Long orderNumber;
    private String addTime;
    private Long userId;
    private String updateTime;
    /**
     * This may be stored as null; getReturnStatus reports null as 0.
     */
    private Long returnStatus;
    /**
     * BigDecimal keeps the amount exact, with no binary floating-point rounding.
     */
    private BigDecimal returnPrice;
    private String storeName;//商城名称
    private Long storeId;
    private Integer retryCount;
    private String shipCompany;
    private String shipCode;
    /**
     * This is a Date, while addTime and updateTime are kept as strings.
     */
    private Date sendGoodsTime;
    /**
     * This is an Integer, so it may be null and is returned as stored.
     */
    private Integer returnType;
    private String photoUrls;
    private String returnReason;//退货原因
    private Long returnReasonId;
    private String buyerReturnContext;
    private String sellerRefuseContext;
    private Long goodsId;
    private String orderNumberStr;//售后订单号
    private String shipCompanyName;//快递名称


    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }


    public Long getOrderNumber() {
        return orderNumber;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }


    public String getAddTime() {
        return addTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    public Long getUserId() {
        return userId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Null is accepted here and is read back as 0.
     */
    public void setReturnStatus(Long returnStatus) {
        this.returnStatus = returnStatus;
    }


    public Long getReturnStatus() {
        // The ternary widens 0 to a long and boxes it, so a null status yields 0L and callers can
        // compare without a null check; a stored value comes back unchanged.
        return this.returnStatus==null?0 :this.returnStatus;
    }

    public void setReturnPrice(BigDecimal returnPrice) {
        this.returnPrice = returnPrice;
    }


    public BigDecimal getReturnPrice() {
        return returnPrice;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }


    public Long getStoreId() {
        return storeId;
    }

    /**
     * Null is accepted here and is read back as 0.
     */
    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }


    public Integer getRetryCount() {
        // Follows the same rule as getReturnStatus: null becomes 0, and a stored count returns
        // unchanged.
        return this.retryCount==null?0:this.retryCount;
    }

    public void setShipCompany(String shipCompany) {
        this.shipCompany = shipCompany;
    }


    public String getShipCompany() {
        return shipCompany;
    }

    public void setShipCode(String shipCode) {
        this.shipCode = shipCode;
    }


    public String getShipCode() {
        return shipCode;
    }

    public void setSendGoodsTime(Date sendGoodsTime) {
        this.sendGoodsTime = sendGoodsTime;
    }


    public Date getSendGoodsTime() {
        return sendGoodsTime;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }


    public Integer getReturnType() {
        return returnType;
    }

    public void setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
    }


    public String getPhotoUrls() {
        return photoUrls;
    }

    public void setReturnReasonId(Long returnReasonId) {
        this.returnReasonId = returnReasonId;
    }

    public Long getReturnReasonId() {
        return returnReasonId;
    }

    public void setBuyerReturnContext(String buyerReturnContext) {
        this.buyerReturnContext = buyerReturnContext;
    }


    public String getBuyerReturnContext() {
        return buyerReturnContext;
    }

    public void setSellerRefuseContext(String sellerRefuseContext) {
        this.sellerRefuseContext = sellerRefuseContext;
    }


    public String getSellerRefuseContext() {
        return sellerRefuseContext;
    }


    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderNumberStr() {
        return orderNumberStr;
    }

    public void setOrderNumberStr(String orderNumberStr) {
        this.orderNumberStr = orderNumberStr;
    }

    public String getShipCompanyName() {
        return shipCompanyName;
    }

    public void setShipCompanyName(String shipCompanyName) {
        this.shipCompanyName = shipCompanyName;
    }
}
