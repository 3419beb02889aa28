/*
 * Serializable request body for placing a chef service order. ServiceRequestActivity.fillOrder
 * fills it from a pending request and that request's chef service, then
 * OrderFamilyServicePresenter posts it.
 */
package com.brinomex.family.cuisine.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class FamilyServiceOrder implements Serializable {

    private Long buyerId;

    private Long serviceUserId;

    private Long chefServiceId;

    /**
     * Menu ids joined with commas, so ids 3, 7 and 9 become "3,7,9"; an empty menu list gives an
     * empty string.
     */
    private String menuIds;

    /**
     * Copied from the chef service fee.
     */
    private BigDecimal orderPrice;


    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public Long getServiceUserId() {
        return serviceUserId;
    }

    public void setServiceUserId(Long serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public Long getChefServiceId() {
        return chefServiceId;
    }

    public void setChefServiceId(Long chefServiceId) {
        this.chefServiceId = chefServiceId;
    }

    public String getMenuIds() {
        return menuIds;
    }

    public void setMenuIds(String menuIds) {
        this.menuIds = menuIds;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }
}
