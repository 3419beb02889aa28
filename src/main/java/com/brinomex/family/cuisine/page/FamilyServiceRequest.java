package com.brinomex.family.cuisine.page;

import com.brinomex.mall.bean.page.request.PageRequest;

/**
 * 服务/需求/厨师分页请求。Filters left null are not applied: the map asks around a position, the
 * lists ask for one user's posts.
 */
public class FamilyServiceRequest extends PageRequest {

    private Boolean yzc; //是否按月点菜
    private String latitude; //纬度
    private String longitude; //经度
    private Long userId; //发布者id

    public void setYzc(Boolean yzc) {
        this.yzc = yzc;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
