/*
 * Wraps the cooking video attached to a disease, parsed from the disease video list.
 */
package com.brinomex.mall.health;

import com.brinomex.mall.cuisine.CuisineVideo;

/**
 * 疾病相关的烹饪视频
 */
public class HealthyVideo {

    private CuisineVideo localCuisineVideo; //视频信息

    public CuisineVideo getLocalCuisineVideo() {
        return localCuisineVideo;
    }
}
