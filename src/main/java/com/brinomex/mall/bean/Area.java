/*
 * Serializable so that a selected area can travel as an Intent extra; the id is the parent id sent
 * to request the next level.
 */
package com.brinomex.mall.bean;

import java.io.Serializable;

/**
 * 区域（省市区）
 */
public class Area implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String areaName;        //区域名称

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
