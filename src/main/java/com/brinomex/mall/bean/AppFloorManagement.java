/*
 * Fields have no setters and default to null, so any field missing from the reply stays null;
 * getFloorPhoto and getGoodsList need a check before use.
 */
package com.brinomex.mall.bean;

import java.util.List;

/**
 * 首页楼层，由FloorViewManager按楼层生成视图：楼层名、楼层图与楼层商品
 */
public class AppFloorManagement {

    private String floorName;       //楼层名称
    private String floorPhoto;      //楼层图片，可为空
    private List<Goods> goodsList;  //楼层商品

    public String getFloorName() {
        return floorName;
    }

    public String getFloorPhoto() {
        return floorPhoto;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }
}
