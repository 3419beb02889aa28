/*
 * Read-only data for one comment row; this is the type into which VideoCommentListPresenter
 * converts each entry of its reply.
 */
package com.brinomex.mall.video.comment;

/**
 * 视频评论
 */
public class VideoComment {

    private String headPhoto; //评论人头像
    private String nickName; //评论人昵称
    private String addTime; //评论时间
    private String content; //评论内容

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }
}
