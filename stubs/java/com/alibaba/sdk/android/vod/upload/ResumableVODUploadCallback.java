/* Stand-in for the Aliyun VOD upload SDK (not the real SDK): upload callbacks, all empty by default. */
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

public abstract class ResumableVODUploadCallback {

    public void onUploadFinished(UploadFileInfo info, VodUploadResult result) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    /** Not called by the stand-in: it uses no expiring credentials. */
    public void onUploadTokenExpired() {
    }

    /** Not called by the stand-in: it does not retry. */
    public void onUploadRetry(String code, String message) {
    }
}
