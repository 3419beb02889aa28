/*
 * Serializable order record for the family cuisine service, holding buyer and provider ids and
 * names, times, status, price and the embedded FamilyService the order was placed for. It is the
 * element type the comment-list presenters parse responses into, and FamilyOrderAdapter reads its
 * chefService to fill each row. Accessors only store and return fields, except getConfirmUserId,
 * which maps an unset value to -1.
 */
package com.brinomex.family.cuisine.order;

import com.brinomex.family.cuisine.service.FamilyService;

import java.io.Serializable;
import java.math.BigDecimal;

public class FamilyOrder implements Serializable{
	private Long orderNumber;//订单id
	private String addTime;//下单时间
	private Long buyerId; //购买者Id
	private Long serviceUserId; //服务者id
	/**
	 * This is a boxed Boolean, so an order may carry null here as well as true or false.
	 */
	private Boolean isComment; //是否评论
	private Integer status; //订单状态
	private String confirmTime;//确认时间
	private String serviceCancelTime;//服务者取消时间
    //服务id和名称
	private Long chefServiceId;
	private String serviceName;
	private Long confirmUserId;
	private String typeName;

    public FamilyService getChefService() {
        return chefService;
    }

    public void setChefService(FamilyService chefService) {
        this.chefService = chefService;
    }

    /**
     * Holds the nested service details. FamilyOrderAdapter dereferences it directly, so any order
     * shown there must have it set.
     */
    private FamilyService chefService;

	
	private Integer serviceType;
	
	//购买者和服务提供者用户名
	private String buyerUserName;
	private String serviceUserName;
	
	private String buyerCancelTime;
	/**
	 * This field is boxed and unguarded, unlike ChefConfig's price, so its getter can return null.
	 */
	private BigDecimal orderPrice;
	private String menuIds;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
	public void setBuyerId(Long buyerId) {
		this.buyerId = buyerId;
	}
	public Long getBuyerId() {
		return buyerId;
	}
	public void setServiceUserId(Long serviceUserId) {
		this.serviceUserId = serviceUserId;
	}
	public Long getServiceUserId() {
		return serviceUserId;
	}
	public void setIsComment(Boolean isComment) {
		this.isComment = isComment;
	}
	public Boolean getIsComment() {
		return isComment;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getStatus() {
		return status;
	}
	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}
	public String getConfirmTime() {
		return confirmTime;
	}
	public void setServiceCancelTime(String serviceCancelTime) {
		this.serviceCancelTime = serviceCancelTime;
	}
	public String getServiceCancelTime() {
		return serviceCancelTime;
	}
	
	public void setChefServiceId(Long chefServiceId) {
		this.chefServiceId = chefServiceId;
	}
	
	public Long getChefServiceId() {
		return chefServiceId;
	}
	/**
	 * Accessors from here through the menu ids lock on the order instance, while those above do
	 * not, so holding this object's monitor blocks only these.
	 */
	public synchronized String getServiceName() {
		return serviceName;
	}
	public synchronized void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public synchronized Integer getServiceType() {
		return serviceType;
	}
	public synchronized void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}
	public synchronized String getBuyerUserName() {
		return buyerUserName;
	}
	public synchronized void setBuyerUserName(String buyerUserName) {
		this.buyerUserName = buyerUserName;
	}
	public synchronized String getServiceUserName() {
		return serviceUserName;
	}
	public synchronized void setServiceUserName(String serviceUserName) {
		this.serviceUserName = serviceUserName;
	}
	public synchronized String getBuyerCancelTime() {
		return buyerCancelTime;
	}
	public synchronized void setBuyerCancelTime(String buyerCancelTime) {
		this.buyerCancelTime = buyerCancelTime;
	}
	public synchronized BigDecimal getOrderPrice() {
		return orderPrice;
	}
	public synchronized void setOrderPrice(BigDecimal orderPrice) {
		this.orderPrice = orderPrice;
	}

	public synchronized String getMenuIds() {
		return menuIds;
	}

	public synchronized void setMenuIds(String menuIds) {
		this.menuIds = menuIds;
	}

	/**
	 * Never returns null: a missing confirming user reads as -1, so the result can be unboxed to a
	 * long without a null check.
	 */
	public Long getConfirmUserId() {
		return confirmUserId == null ? -1L : confirmUserId;
	}
    public void setConfirmUserId(Long id) {
        this.confirmUserId = id;
    }
	
}
