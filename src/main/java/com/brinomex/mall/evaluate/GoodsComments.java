/*
 * Read-only row from the goods comment list. Reviewer, product and comment fields are strings, and
 * photos come as comma-joined strings that the view must split.
 */
package com.brinomex.mall.evaluate;

/**
 * 商品评价
 */
public class GoodsComments {

    private String headPhoto; //评价人头像
    private String nickName; //评价人昵称
    private String userName; //评价人手机号
    private String goodsName; //商品名
    /**
     * Comma-separated, so "a.jpg,b.jpg" means two photos; the text before the first comma is the
     * first one.
     */
    private String goodsPhoto; //商品图片，逗号分隔
    private String addTime; //评价时间
    private String context; //评价内容
    private String photoURLs; //评价图片，逗号分隔

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPhoto() {
        return goodsPhoto;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContext() {
        return context;
    }

    public String getPhotoURLs() {
        return photoURLs;
    }
}
