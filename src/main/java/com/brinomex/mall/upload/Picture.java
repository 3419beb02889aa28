/*
 * Element type of UploadPresenter's list answer, with getters only; UserInfoActivity joins path
 * and name with a slash to get the stored address.
 */
package com.brinomex.mall.upload;

/**
 * 上传后的图片：存储路径与文件名，原文件名用来对应上传时的位置
 */
public class Picture {

    private String path; //存储路径
    private String name; //存储文件名
    private String originalName; //原文件名

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getOriginalName() {
        return originalName;
    }
}
