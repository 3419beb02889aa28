/*
 * Parsed reply of servicecomment/info, returned by CommentInfoPresenter; commented tells whether
 * csc already holds a review or only the chef's name and photo.
 */
package com.brinomex.family.cuisine.chef.bean;

import java.util.List;

/**
 * 一道菜的评价详情：是否已评价，以及厨师和评价内容（csc）。
 */
public class CommentInfoBean {

    private boolean commented; //是否已评价
    /**
     * Check commented before reading the review fields of this object.
     */
    private CscBean csc;

    public boolean isCommented() {
        return commented;
    }

    public CscBean getCsc() {
        return csc;
    }

    /**
     * 厨师信息和已有的评价；未评价时只有厨师信息。
     */
    public static class CscBean {
        private String chefName; //厨师名称
        private String chefPhoto; //厨师头像
        private String comment; //评论
        /**
         * The scores are primitive int, so any score never set reads as 0, unlike the nullable
         * Integer scores sent in CommentDetailRequest.
         */
        private int punctuality; //上门速度
        private int taste; //味道喜爱
        private int service; //服务态度
        private int health; //卫生情况
        /**
         * A reference type, so it is null when never set.
         */
        private List<String> accessoryUrl; //图片地址

        public String getChefName() {
            return chefName;
        }

        public String getChefPhoto() {
            return chefPhoto;
        }

        public String getComment() {
            return comment;
        }

        public int getPunctuality() {
            return punctuality;
        }

        public int getTaste() {
            return taste;
        }

        public int getService() {
            return service;
        }

        public int getHealth() {
            return health;
        }

        public List<String> getAccessoryUrl() {
            return accessoryUrl;
        }
    }
}
