/*
 * One customer-service account of a store, parsed from the store service list.
 */
package com.brinomex.mall.im;

/**
 * 店铺客服
 */
public class StoreService {

    private String serviceId; //客服的 IM 账号
    private String name; //显示名称，如“1号客服”

    public String getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter, so the display name can be replaced after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }
}
