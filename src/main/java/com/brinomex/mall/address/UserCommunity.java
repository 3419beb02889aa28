/*
 * Serializable so that a record can travel in an Intent extra; it has getters only and no setters.
 */
package com.brinomex.mall.address;

import java.io.Serializable;

/**
 * 小区信息：小区、楼栋、单元、房间四级中的一项，经 Intent 回传给编辑地址页
 */
public class UserCommunity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name; //名称

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
