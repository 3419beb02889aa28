package com.brinomex.family.cuisine.service.method;

import java.io.Serializable;

/**
 * 服务方式。Serializable so ChooseServiceMethodActivity can return it under "service_method".
 */
public class ServiceMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id; //服务方式，作为服务的 serviceType
    private String name; //名称

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
