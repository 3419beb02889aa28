/*
 * A page request for the store list that adds a store-status filter; an unset status reads back as
 * false.
 */
package com.brinomex.mall.store;

import com.brinomex.mall.bean.page.request.PageRequest;

/**
 * 显示店铺信息
 */

public class ShowStoreRequest extends PageRequest {
    /**
     * 店铺状态
     */
    private Boolean storeStatus;

    public Boolean getStoreStatus() {
        return storeStatus == null ? false : storeStatus;
    }

    public void setStoreStatus(Boolean storeStatus) {
        this.storeStatus = storeStatus;
    }
}
