package com.brinomex.mall.bean;

/**
 * 首页楼层，由FloorViewManager按楼层生成视图
 */
public class AppFloorManagement {
}
