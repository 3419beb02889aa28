/*
 * Plain bean of four strings with matching getters and setters. Nothing here sets defaults or
 * checks values, so any field that is not set reads as null, and callers building a share from it
 * need to handle a missing title, content, icon or link.
 */
package com.brinomex.mall.bean;

/**
 * 应用分享配置：标题、内容、图标和链接
 */
public class AppShareConfig {

    private String title;       //分享标题
    private String content;     //分享内容
    private String logPhoto;    //分享图标
    private String url;         //分享链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogPhoto() {
        return logPhoto;
    }

    public void setLogPhoto(String logPhoto) {
        this.logPhoto = logPhoto;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
