/*
 * A shipping company, of which only the name is parsed; it is serializable with a fixed version
 * id.
 */
package com.brinomex.mall.logistic;

import java.io.Serializable;

/**
 * 物流公司
 */
public class ShipCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    private String companyName; //公司名称

    public String getCompanyName() {
        return companyName;
    }
}
