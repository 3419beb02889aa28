/*
 * Write-only request body for both comment endpoints. Every field is boxed, so one left unset
 * stays null, such as goodsId on a store comment. InsertEvaluateActivity.comment fills the text,
 * photos and three whole-number scores, and submit adds the ids.
 */
package com.brinomex.mall.evaluate;

/**
 * 提交评价的请求：商品评价带订单号、商品ID，店铺（服务）评价带订单号；两者都带内容、照片和描述/服务/物流的星数（1~5）
 */
public class OrderformComment {

    private Long orderNumber; //订单号
    private Long goodsId; //商品ID
    private String context; //评价内容
    /**
     * Null when no photos were attached; an empty string if the upload returned no pictures.
     */
    private String photoURLs; //评价图片，逗号分隔
    private Integer goodsDescriptionScore; //描述相符
    private Integer goodsServicesScore; //服务态度
    private Integer goodsLogisticsScore; //物流服务

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setPhotoURLs(String photoURLs) {
        this.photoURLs = photoURLs;
    }

    public void setGoodsDescriptionScore(Integer goodsDescriptionScore) {
        this.goodsDescriptionScore = goodsDescriptionScore;
    }

    public void setGoodsServicesScore(Integer goodsServicesScore) {
        this.goodsServicesScore = goodsServicesScore;
    }

    public void setGoodsLogisticsScore(Integer goodsLogisticsScore) {
        this.goodsLogisticsScore = goodsLogisticsScore;
    }
}
