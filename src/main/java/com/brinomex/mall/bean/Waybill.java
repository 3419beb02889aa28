/*
 * Holds an order's carrier, tracking number and tracking entries, newest first, and exposes them
 * through getters only.
 */
package com.brinomex.mall.bean;

import java.util.List;

/**
 * 订单的运单：物流公司、运单号与物流跟踪记录（最新的在前）
 */
public class Waybill {

    private String shipCompany;             //物流公司
    private String shipCode;                //运单号
    /**
     * Null until filled, since the field has no initializer.
     */
    private List<LogisticsCotent> data;     //跟踪记录

    public String getShipCompany() {
        return shipCompany;
    }

    public String getShipCode() {
        return shipCode;
    }

    public List<LogisticsCotent> getData() {
        return data;
    }
}
