/*
 * Request body shared by the comment presenters; content stays null when only listing comments.
 */
package com.brinomex.mall.video.comment;

/**
 * 视频评论的请求：查评论列表时只带视频ID，写评论时再带内容
 */
public class VideoCommentRequest {

    /**
     * Boxed Long, so it stays null until it is set.
     */
    private Long localCuisineVideoId; //视频ID
    private String content; //评论内容

    public void setLocalCuisineVideoId(Long localCuisineVideoId) {
        this.localCuisineVideoId = localCuisineVideoId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
