/*
 * Parsed chef rating summary: four averaged scores as floats and the list of comments. Each
 * comment is a CommentsBean holding its author, time, text and images.
 */
package com.brinomex.family.cuisine.service;

import java.util.List;

/**
 * 厨师评价：四项平均评分和全部评论。
 */
public class ChefEvaluateBean {

    /**
     * Floats, so an average can carry a fraction such as 4.5; any score never set reads as 0.
     */
    private float chefLifeTaste; //味道喜爱
    private float chefLifeService; //服务态度
    private float chefLifePunctuality; //上门速度
    private float chefLifeHealth; //卫生情况
    /**
     * A reference type, so it is null when never set; callers that iterate it should check first.
     */
    private List<CommentsBean> comments; //评论

    public float getChefLifeTaste() {
        return chefLifeTaste;
    }

    public float getChefLifeService() {
        return chefLifeService;
    }

    public float getChefLifePunctuality() {
        return chefLifePunctuality;
    }

    public float getChefLifeHealth() {
        return chefLifeHealth;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * 一条评论
     */
    public static class CommentsBean {
        private String userNick; //评价人昵称
        private String userHeadPhoto; //评价人头像
        private String appraiserTime; //评价时间
        private String comment; //评论
        /**
         * Image addresses for this comment; null when never set.
         */
        private List<String> accessoryUrl; //图片地址

        public String getUserNick() {
            return userNick;
        }

        public String getUserHeadPhoto() {
            return userHeadPhoto;
        }

        public String getAppraiserTime() {
            return appraiserTime;
        }

        public String getComment() {
            return comment;
        }

        public List<String> getAccessoryUrl() {
            return accessoryUrl;
        }
    }
}
