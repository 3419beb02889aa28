/*
 * Real-name verification screen. The user photographs the front and back of an ID card through
 * OcrWrapper. The front result fills the name and number fields, and each photo is compressed and
 * kept in its own map. On commit, the inputs are validated, then the front photo is uploaded, then
 * the back photo is uploaded from the front's callback. After that a UserVerify is posted, either
 * as a first verification or, when the verify_again extra is set, as a repeat. A successful result
 * closes the page with the Refresh result code.
 */
package com.brinomex.mall.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.ImageFactory;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.util.OcrWrapper;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.upload.Picture;
import com.brinomex.mall.upload.UploadPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 实名认证
 */

public class CertificationActivity extends BaseActivity implements View.OnClickListener, UploadPresenter.IUploadFile, IOkBaseView, OcrWrapper.OcrResult {
    @ViewInject(R.id.certification_personal_photograph_positive)
    private TextView mPhotographPositive;//身份证拍照按钮

    @ViewInject(R.id.certification_personal_photograph_back)
    private TextView mPhotographBack;// 身份证拍照按钮

    @ViewInject(R.id.certification_personal_idcard_positive)
    private ImageView mIvIdcardPositive;// 身份证正面图

    @ViewInject(R.id.certification_personal_idcard_back)
    private ImageView mIvIdcardBack;// 身份证反面图

    @ViewInject(R.id.verified_number)
    private TextView mNumber;// 证件号码

    @ViewInject(R.id.verified_name)
    private TextView mName;// 姓名

    @ViewInject(R.id.certification_personal_commit)
    private TextView mCommit;// 提交审核

    /**
     * Created in initSuccessView and released in onSubDestroy; activity results are forwarded to
     * it so it can deliver the OCR callbacks.
     */
    OcrWrapper ocrWrapper;
    /**
     * Both keys also serve as upload tags, so onUploadFile can tell which of the two upload steps
     * has just finished.
     */
    private static final String KEY_FRONT = "frontImg";
    private static final String KEY_BACK = "key_back";
    /**
     * Each map holds at most one file under its fixed key. A new capture replaces the old one, and
     * commit checks that each map is not empty.
     */
    private Map<String, File> front_imageMap = new HashMap<>();
    private Map<String, File> back_imageMap = new HashMap<>();

    private String trueName;// 姓名
    private String idCardStr;// 身份证号
    private File tempFile;
    /**
     * Read from the verify_again extra, defaulting to false. It chooses between
     * UserVerifyAgainPresenter and UserVerifyPresenter.
     */
    private boolean verifyAgain;// 重新认证
    /**
     * Holds the uploaded front photo's address between the front and back upload callbacks.
     */
    private String imageFrontUrl;

    private int operationView = -1;// 当前操作的身份证正反面

    @Override
    public int onLayoutId() {
        return R.layout.activity_certification_personal;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("实名认证");
        ocrWrapper = new OcrWrapper(this, this);
        verifyAgain = getIntent().getBooleanExtra("verify_again", false);
        mPhotographPositive.setOnClickListener(this);
        mPhotographBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.certification_personal_photograph_positive:// 拍照（身份证正面）
                operationView = R.id.certification_personal_idcard_positive;
                break;
            case R.id.certification_personal_photograph_back:// 拍照（身份证反面）
                operationView = R.id.certification_personal_idcard_back;
                break;
        }
        // Only the two photograph buttons start OCR capture; the commit button falls through to
        // the block below.
        if (v.getId() == R.id.certification_personal_photograph_positive) {
            ocrWrapper.ocrIdCardFront(this);
        } else if (v.getId() == R.id.certification_personal_photograph_back) {
            ocrWrapper.ocrIdCardBack(this);
        }

        // Checks run in order: front photo, back photo, ID number, then name. The first one that
        // fails shows its message and stops the submission.
        if (v.getId() == R.id.certification_personal_commit) {
            // 提交，先上传身份证图片
            trueName = mName.getText().toString().trim();
            idCardStr = mNumber.getText().toString().trim();
            if (front_imageMap.size() < 1) {
                ShowInfo("请添加身份证正面照");
                return;
            }
            if (back_imageMap.size() < 1) {
                ShowInfo("请添加身份证反面照");
                return;
            }
            if (TextUtils.isEmpty(idCardStr)) {
                ShowInfo("请输入证件号");
                return;
            }
            if (TextUtils.isEmpty(trueName)) {
                ShowInfo("请输入姓名");
                return;
            }
            // Loading stays visible through both uploads and the final request, and is hidden by
            // uploadFail or onResult.
            showLoading();
            File file = front_imageMap.get(KEY_FRONT);
            List<OkHttp3Utils.FileInput> fileIn = new ArrayList<>();
            OkHttp3Utils.FileInput in = new OkHttp3Utils.FileInput(KEY_FRONT, file.getName(), file);
            fileIn.add(in);
            // The KEY_FRONT tag makes onUploadFile start the back upload next.
            new UploadPresenter(KEY_FRONT, this, this).uploadFiles(fileIn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading is shown for every result; the OCR success and error callbacks hide it again.
        showLoading();
        ocrWrapper.onResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onUploadFile(String tag, List<Picture> pics) {
        if (KEY_FRONT.equals(tag)) {
            if (pics == null || pics.isEmpty()) {
                uploadFail();
                return;
            }
            Picture picture = pics.get(0);
            // The stored address joins path and name, so a path of "a/b" and a name of "c.jpg"
            // give "a/b/c.jpg".
            imageFrontUrl = picture.getPath() + "/" + picture.getName();
            // The back file is present because commit refused to start without it.
            File file = back_imageMap.get(KEY_BACK);
            List<OkHttp3Utils.FileInput> fileIn = new ArrayList<>();
            OkHttp3Utils.FileInput in = new OkHttp3Utils.FileInput(KEY_BACK, file.getName(), file);
            fileIn.add(in);
            new UploadPresenter(KEY_BACK, this, this).uploadFiles(fileIn);
        } else if (KEY_BACK.equals(tag)) {
            if (pics == null || pics.isEmpty()) {
                uploadFail();
                return;
            }
            Picture picture = pics.get(0);
            // Name and number come from the values trimmed at commit time, not from the fields as
            // they are now.
            UserVerify vo = new UserVerify();
            vo.setRealName(trueName);
            vo.setNumber(idCardStr);
            vo.setFrontPhoto(imageFrontUrl);
            vo.setBackPhoto(picture.getPath() + "/" + picture.getName());
            // 开始提交认证
            if (verifyAgain) {
                new UserVerifyAgainPresenter(this).POST(this.getClass(), vo, false);
            } else {
                new UserVerifyPresenter(this).POST(this.getClass(), vo, false);
            }
        }
    }

    @Override
    public void onUploadFileFail(String msg) {
        uploadFail();
    }

    private void uploadFail() {
        hideLoading();
        ShowInfo("上传失败");
    }

    @Override
    public void onResult(String Tag, String msg, boolean isOk) {
        hideLoading();
        ShowInfo(msg);
        if (isOk) {
            // Refresh tells the calling screen to reload before this page closes.
            setResult(Constants.ReturnCode.Refresh);
            onBaseClosePage();
        }
    }

    @Override
    public void onSubDestroy() {
        if (tempFile != null) {
            tempFile.delete();
        }
        // Releases the OCR helper created in initSuccessView.
        ocrWrapper.release();
    }

    @Override
    public void onOcrInitToken() {
        showLoading();
    }

    @Override
    public void onOcrTokenSuccess() {
        hideLoading();
    }

    @Override
    public void onOcrTokenErr() {
        hideLoading();
        ShowInfo("初始化失败");
        // The page closes, since it cannot capture ID cards without an OCR token.
        onBaseClosePage();
    }

    @Override
    public void onOcrIdCardFrontSuccess(String filePath, IDCardResult result) {
        hideLoading();
        GlideHelper.displaySDImage(this, filePath, mIvIdcardPositive);
        // The front OCR fills both the name and number fields, replacing whatever they held.
        mName.setText(result.getName().toString());
        mNumber.setText(result.getIdNumber().toString());
        // The compressed copy, not the original capture, is what commit uploads.
        front_imageMap.put(KEY_FRONT, ImageFactory.compressPic(filePath));
    }

    @Override
    public void onOcrIdCardBackSuccess(String filePath, IDCardResult result) {
        hideLoading();
        GlideHelper.displaySDImage(this, filePath, mIvIdcardBack);
        // The back side supplies only the image; no text is taken from it.
        back_imageMap.put(KEY_BACK, ImageFactory.compressPic(filePath));
    }

    @Override
    public void onOcrErr() {
        hideLoading();
        ShowInfo("请上传正确图片");
    }
}
