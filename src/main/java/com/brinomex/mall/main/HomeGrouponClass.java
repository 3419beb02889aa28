/*
 * One entry of the home-page group-buy area, holding text and two image strings, all read-only
 * after parsing.
 */
package com.brinomex.mall.main;

/**
 * 首页团购专区中的一项
 */
public class HomeGrouponClass {

    private String name; //名称
    private String intro; //介绍
    private String bigImage; //大图
    private String smallImage; //小图

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getSmallImage() {
        return smallImage;
    }
}
