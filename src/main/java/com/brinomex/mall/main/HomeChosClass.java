/*
 * A home-page featured category: its name, banner image and goods, each goods item wrapped in a
 * CategoryGoodsListBean. Both levels are serializable with fixed version ids, and serializing the
 * whole graph also needs Goods to be serializable.
 */
package com.brinomex.mall.main;

import com.brinomex.mall.bean.Goods;

import java.io.Serializable;
import java.util.List;

/**
 * 首页精选分类：标题图与该分类的商品
 */
public class HomeChosClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name; //分类名称
    private String bannerImage; //标题图
    private List<CategoryGoodsListBean> categoryGoodsList; //分类商品

    public String getName() {
        return name;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public List<CategoryGoodsListBean> getCategoryGoodsList() {
        return categoryGoodsList;
    }

    /**
     * 精选分类中的一件商品
     */
    public static class CategoryGoodsListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private Goods goods;

        public Goods getGoods() {
            return goods;
        }
    }
}
