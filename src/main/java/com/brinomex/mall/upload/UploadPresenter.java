/*
 * Each public upload method only picks a server path and calls upload, which records the path and
 * starts the multipart request through OkHttp3Utils with a model bound to this presenter. The
 * answer is read as a list of Picture; onOkList hands it to IUploadFile together with the
 * constructor's tag, and onOkFailed passes the message on. onOkSuccess forwards nothing, so only a
 * list answer reaches the caller.
 */
package com.brinomex.mall.upload;

import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 图片上传：文件以 multipart 提交到各自的上传路径，应答为上传后的图片列表。
 * 构造时的 tag 原样交回 onUploadFile，供连续上传时区分；请求以界面的类为标记，界面关闭时一并取消。
 */
public class UploadPresenter extends OkBasePresenter<String, Picture> {

    /**
     * Returned unchanged with each result, so one IUploadFile can tell several presenters apart.
     */
    private String tag;
    private IUploadFile iUploadFile;
    private OkBaseView okBaseView;
    /**
     * Path of the most recent upload call; bindModel builds its model from it, so it is null until
     * upload has run and changes with each call.
     */
    private String api;

    public UploadPresenter(String tag, IUploadFile iUploadFile, OkBaseView okBaseView) {
        super(okBaseView);
        this.tag = tag;
        this.iUploadFile = iUploadFile;
        this.okBaseView = okBaseView;
    }

    /**
     * 用户图片（实名认证的身份证照片）
     */
    public void uploadFiles(List<OkHttp3Utils.FileInput> files) {
        upload("upload/userPhoto", files);
    }

    /**
     * 厨师申请的照片
     */
    public void uploadChefFiles(List<OkHttp3Utils.FileInput> files) {
        upload("upload/chefimage", files);
    }

    /**
     * 售后申请的照片
     */
    public void uploadReturnFiles(List<OkHttp3Utils.FileInput> files) {
        upload("upload/return", files);
    }

    /**
     * 商品评价和店铺（服务）评价的照片
     */
    public void uploadCommentFiles(List<OkHttp3Utils.FileInput> files) {
        upload("upload/comment", files);
    }

    /**
     * 家厨服务评价的照片
     */
    public void uploadServiceCommentFiles(List<OkHttp3Utils.FileInput> files) {
        upload("upload/servicecomment", files);
    }

    private void upload(String api, List<OkHttp3Utils.FileInput> files) {
        this.api = api;
        // The view's class is the request tag, and a new model for the same path receives the
        // response on this presenter.
        OkHttp3Utils.getInstance().upload(okBaseView.getClass(), api, files, new OkSimpleModel<>(api, this));
    }

    @Override
    public OkBaseModel<String, Picture> bindModel() {
        return new OkSimpleModel<>(api, this);
    }

    @Override
    public Class<Picture> transformationClass() {
        return Picture.class;
    }

    @Override
    public void onOkSuccess(Picture responseVo) {
    }

    @Override
    public void onOkList(String api, List<Picture> listData) {
        iUploadFile.onUploadFile(tag, listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iUploadFile.onUploadFileFail(msg);
    }

    public interface IUploadFile {
        void onUploadFile(String tag, List<Picture> pics);

        void onUploadFileFail(String msg);
    }
}
