/*
 * Serializable video record used two ways: read from the server with its publisher, counts and
 * like state, and filled through setters as an upload request. The upload fields (cuisine, method,
 * type, cloud video id, area) have setters and no getters. Display fields such as playUrl and the
 * counts have only getters, while name and description have both because they are shown and also
 * sent.
 */
package com.brinomex.mall.cuisine;

import java.io.Serializable;

/**
 * 菜品视频；上传时也作请求体
 */
public class CuisineVideo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id; //视频ID
    private String name; //标题
    private String description; //描述
    private String nickName; //发布人昵称
    private String headPhoto; //发布人头像
    private String addTime; //发布时间
    private String playUrl; //播放地址
    /**
     * Boxed, like commentCount, so getLikeCount returns null when the value is absent; unboxing it
     * directly would throw.
     */
    private Integer likeCount; //点赞数
    /**
     * Primitive, so a missing value reads as false, meaning not liked.
     */
    private boolean zan; //当前用户是否已点赞
    private Integer commentCount; //评论数
    private Long localCuisineId; //菜系ID
    /**
     * Meant to hold the id of a CuisineMethod picked from ChoosePracticeAdapter, as localCuisineId
     * holds a Cuisine id.
     */
    private Long localCuisineMethodId; //做法ID
    private Integer type; //视频类型：短视频/长视频
    private String videoId; //云端视频ID
    private Long areaId; //地区ID

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public boolean getZan() {
        return zan;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setLocalCuisineId(Long localCuisineId) {
        this.localCuisineId = localCuisineId;
    }

    public void setLocalCuisineMethodId(Long localCuisineMethodId) {
        this.localCuisineMethodId = localCuisineMethodId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }
}
