/*
 * Carries one order: its three totals, deduction, status, payment and delivery times, address, and
 * two lists of OrderformItem (items and goodsUnvaluedList). It extends PageRequest and inherits
 * that class's members. Getters for totalPrice, originalPrice and shipPrice return 0.00 when
 * unset. getStatus returns -1, and the check and opened flags read false. Every other getter,
 * getDeductedPrice among them, returns the stored value, possibly null. No getter derives one
 * amount from another, so each total must be set on its own.
 */
package com.brinomex.mall.bean;

import com.brinomex.mall.bean.page.request.PageRequest;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/*
 * 订单表单
 */
public class Orderform extends PageRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String macAddress;

    /**
     * Read through getCheck, which maps null to false, so a freshly built order starts unselected.
     */
    private Boolean isCheck;            //是否被选中
    private Boolean isOpened;            //是否展开
    private String storeName;         //商店名称
    private String payOrderTime;     //订单支付时间
    private Long payOrderNumber;        //支付流水号
    private String addTime;            //创建时间
    private Boolean isDelete;        //订单是否已删除
    private String uuid;
    private Long orderAddressId;           //订单送货地址ID
    private Long goodsId;           //商品ID
    /**
     * getStatus turns null into -1, so an unset status reads differently from a status of 0.
     */
    private Integer status;        // 订单状态
    private Long orderNumber;                //订单编号
    private BigDecimal totalPrice;           //订单总价
    private BigDecimal originalPrice;        //销售价格总和
    private BigDecimal shipPrice;            //配送价格总和
    /**
     * Unlike the three totals, this has no null default, so code that adds or compares it must
     * check for null first.
     */
    private BigDecimal deductedPrice;//抵扣价格
    private String deductedDescription;//抵扣说明
    private String userGroup;
    private String deliveryStartTime;		//送达时间开始
    private String deliveryEndTime;			//送达时间结束
    private String bzOrderNumber;                //biz order number
    private Long userId;                    //用户ID
    private Long storeId;                    //商家ID
    /**
     * Stored and returned as the same list reference. goodsUnvaluedList holds the same element
     * type but is set independently, and neither list is filled from the other.
     */
    private List<OrderformItem> items;                //订单组成的商品列表
    private OrderformAddress orderformAddress;
    private List<OrderformItem> goodsUnvaluedList;

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getCheck() {
        return isCheck == null ? false : isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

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

    public String getBzOrderNumber() {
        return bzOrderNumber;
    }

    public void setBzOrderNumber(String bzOrderNumber) {
        this.bzOrderNumber = bzOrderNumber;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Returns the raw field with no default, unlike getCheck and getOpened; unboxing a missing
     * value throws NullPointerException.
     */
    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status == null ? -1 : status;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getTotalPrice() {
        // Creates a fresh scale-2 zero on each null read. For example, an order with only
        // originalPrice 30.00 and shipPrice 5.00 set still returns 0.00 here, because nothing sums
        // the parts.
        return totalPrice == null ? new BigDecimal("0.00") : totalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice == null ? new BigDecimal("0.00") : originalPrice;
    }

    public void setShipPrice(BigDecimal shipPrice) {
        this.shipPrice = shipPrice;
    }

    public BigDecimal getShipPrice() {
        return shipPrice == null ? new BigDecimal("0.00") : shipPrice;
    }

    public void setPayOrderTime(String payOrderTime) {
        this.payOrderTime = payOrderTime;
    }

    public String getPayOrderTime() {
        return payOrderTime;
    }

    public void setPayOrderNumber(Long payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public Long getPayOrderNumber() {
        return payOrderNumber;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }
    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getStoreId() {
        return storeId;
    }
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }


    public void setOrderAddressId(Long orderAddressId) {
        this.orderAddressId = orderAddressId;
    }

    public Long getOrderAddressId() {
        return orderAddressId;
    }

    public List<OrderformItem> getItems() {
        return items;
    }

    public void setItems(List<OrderformItem> items) {
        this.items = items;
    }

    public OrderformAddress getOrderformAddress() {
        return orderformAddress;
    }

    public void setOrderformAddress(OrderformAddress orderformAddress) {
        this.orderformAddress = orderformAddress;
    }

    public List<OrderformItem> getGoodsUnvaluedList() {
        return goodsUnvaluedList;
    }

    public void setGoodsUnvaluedList(List<OrderformItem> goodsUnvaluedList) {
        this.goodsUnvaluedList = goodsUnvaluedList;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public BigDecimal getDeductedPrice() {
        // Returns null when unset, so an expression such as
        // getTotalPrice().subtract(getDeductedPrice()) throws NullPointerException for an order
        // with no deduction.
        return deductedPrice;
    }

    public void setDeductedPrice(BigDecimal deductedPrice) {
        this.deductedPrice = deductedPrice;
    }

    public String getDeductedDescription() {
        return deductedDescription;
    }

    public void setDeductedDescription(String deductedDescription) {
        this.deductedDescription = deductedDescription;
    }

    public Boolean getOpened() {
        // Same null-to-false rule as getCheck; setOpened(null) also reads as false.
        return isOpened == null?false:isOpened;
    }

    public void setOpened(Boolean opened) {
        isOpened = opened;
    }
}
