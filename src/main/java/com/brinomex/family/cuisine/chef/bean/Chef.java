package com.brinomex.family.cuisine.chef.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 厨师。Serializable so the map markers can hand it to ChefServiceInfoActivity under "chef".
 */
public class Chef implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId; //厨师的用户id
    private String name; //厨师姓名
    private String chefPhone; //厨师电话
    private String latitude; //纬度
    private String longitude; //经度
    private String address; //服务地址
    private BigDecimal price; //指导价，发布服务时作为厨师等级的指导价

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getChefPhone() {
        return chefPhone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
