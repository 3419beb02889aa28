/* Stand-in for the Aliyun VOD upload SDK (not the real SDK): the file an upload callback is about. */
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
