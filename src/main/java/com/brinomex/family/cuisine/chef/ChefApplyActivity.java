/*
 * Collects a chef application: a phone number, up to four photos and a service location, then
 * submits them in two steps. Tapping a photo view records which view was tapped and opens the
 * picture picker. onActivityResult compresses the chosen image, stores it in mPhotoMap under that
 * view's key and shows a preview. A location picked in SelectLocationActivity comes back with
 * result code 101. On completion the form is validated and every stored photo is uploaded under a
 * file name built from its key. onUploadFile maps the returned URLs back to those keys and posts a
 * ChefApplyRequest; onResult reports the outcome.
 */
package com.brinomex.family.cuisine.chef;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.common.utils.ImageFactory;
import com.android.common.utils.PictureGrabbing;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.family.cuisine.SelectLocationActivity;
import com.brinomex.family.cuisine.chef.bean.ChefApplyRequest;
import com.brinomex.family.cuisine.chef.presenter.ChefApplyPresenter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.upload.Picture;
import com.brinomex.mall.upload.UploadPresenter;
import com.brinomex.mall.view.ClearEditText;
import com.brinomex.mall.view.SettingCenterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 厨师申请
 */
public class ChefApplyActivity extends BaseActivity implements UploadPresenter.IUploadFile, IOkBaseView {

    @ViewInject(R.id.et_phone)
    private ClearEditText mEt_phone;
    @ViewInject(R.id.iv_person)
    private ImageView mIv_person;
    @ViewInject(R.id.iv_cuisine)
    private ImageView mIv_cuisine;
    @ViewInject(R.id.iv_id_card_position)
    private ImageView mIv_id_card_position;
    @ViewInject(R.id.iv_id_card_negative)
    private ImageView mIv_id_card_negative;
    @ViewInject(R.id.sc_location)
    private SettingCenterItem mScLocation;

    /**
     * Holds the id of the last tapped photo view, or -1 before any tap. onActivityResult uses it
     * to decide where the picked image belongs.
     */
    private int selectedView = -1;
    private File tempFile;
    private String mPhone;
    /**
     * Keyed by the IV_ constants. Picking again for the same view replaces the earlier file.
     */
    private Map<String, File> mPhotoMap = new HashMap<>();
    /**
     * Filled from the upload response, keyed the same way as mPhotoMap.
     */
    private Map<String, String> mPhotoUrlMap = new HashMap<>();
    private String lat;
    private String lon;
    private String address;

    /**
     * These keys are also the upload file names. The server's original names can then be turned
     * back into map keys with clearSuffix.
     */
    private final String IV_PERSON = "iv_person";
    private final String IV_CUISINE = "iv_cuisine";
    private final String IV_ID_CARD_NEGATIVE = "iv_id_card_negative";
    private final String IV_ID_CARD_POSITION = "iv_id_card_position";

    @Override
    public int onLayoutId() {
        return R.layout.activity_cook_apply;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("填写资料");
    }

    @Event({R.id.iv_person, R.id.iv_id_card_position, R.id.iv_id_card_negative, R.id.iv_cuisine})
    private void onClick(View view) {
        selectedView = view.getId();
        // Request code 10001 is answered by reading a fixed file on external storage, and 10000 by
        // the Uri returned in the result Intent.
        PictureGrabbing.openDialogForImage(10001, 10000, this, "com.brinomex.mall");
    }

    @Event(R.id.btn_complete)
    private void onBtnClick(View view) {
        //上传图片并提交信息
        switch (view.getId()) {
            case R.id.btn_complete:
                mPhone = mEt_phone.getText().toString();
                File person_file = mPhotoMap.get(IV_PERSON);
                File id_position_file = mPhotoMap.get(IV_ID_CARD_POSITION);
                File id_negative_file = mPhotoMap.get(IV_ID_CARD_NEGATIVE);
                // The phone number must be exactly 11 characters long; its characters are not
                // checked.
                if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11)
                    ShowInfo("请输入正确的手机号码");
                else if (person_file == null || id_position_file == null || id_negative_file == null) {
                    ShowInfo("请完善个人身份证信息");
                } else if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || TextUtils.isEmpty(address)) {
                    ShowInfo("请选择地点");
                } else {
                    // The loading indicator stays visible until onUploadFileFail or onResult hides
                    // it.
                    showLoading();
                    uploadPhotos();
                }
                break;
        }
    }

    @Event(R.id.sc_location)
    private void checkLocation(View v) {
        // The chosen location returns with result code 101 and is handled in onActivityResult.
        UIUtils.openActivityForResult(this, SelectLocationActivity.class);
    }

    private void uploadPhotos() {
        List<OkHttp3Utils.FileInput> inputs = new ArrayList<>();
        Set<Map.Entry<String, File>> entries = mPhotoMap.entrySet();
        Iterator<Map.Entry<String, File>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, File> next = iterator.next();
            String key = next.getKey();
            File value = next.getValue();
            // For example, key "iv_person" with file "x.jpg" is uploaded under the name
            // "iv_person.jpg".
            inputs.add(new OkHttp3Utils.FileInput(key, key + fileSuffix(value), value));
        }
        new UploadPresenter(null, this, this).uploadChefFiles(inputs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results arrive with RESULT_OK. The location result uses code 101, so it is tested
        // in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            Uri compressUri = null;
            if (requestCode == 10001) {
                // For request 10001 the image is read from a fixed file name and used only if that
                // file exists.
                tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
                if (tempFile.exists()) {
                    compressUri = Uri.fromFile(tempFile);
                }
            } else if (requestCode == 10000) {
                if (data != null) {
                    compressUri = data.getData();
                }
            }
            if (compressUri != null) {
                File upLoadImageFile = ImageFactory.compressPic(this, compressUri);
                ImageView displayView = null;
                if (upLoadImageFile != null) {
                    // If selectedView matches no case, the file is stored under "default" and no
                    // preview is shown.
                    String mapKey = "default";
                    switch (selectedView) {
                        case R.id.iv_person:
                            mapKey = IV_PERSON;
                            displayView = mIv_person;
                            break;
                        case R.id.iv_id_card_position:
                            mapKey = IV_ID_CARD_POSITION;
                            displayView = mIv_id_card_position;
                            break;
                        case R.id.iv_id_card_negative:
                            mapKey = IV_ID_CARD_NEGATIVE;
                            displayView = mIv_id_card_negative;
                            break;
                        case R.id.iv_cuisine:
                            mapKey = IV_CUISINE;
                            displayView = mIv_cuisine;
                            break;
                    }
                    mPhotoMap.put(mapKey, upLoadImageFile);
                    if (displayView != null)
                        GlideHelper.displaySDImage(this, upLoadImageFile.getPath(), displayView);
                } else {
                    // Reached when compression returns null; nothing is stored.
                    ShowInfo("获取失败,请重新选择");
                }
            }
        } else if (101 == resultCode) {
            lat = data.getStringExtra("lat");
            lon = data.getStringExtra("lon");
            address = data.getStringExtra("address");
            mScLocation.setInfo(address);
        }
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        hideLoading();
        ShowInfo(msg);
        // The result code is set whether or not the submission succeeded, but the page closes only
        // when rs is true.
        setResult(Constants.ReturnCode.ChefApplyConfig);
        if (rs)
            onBaseClosePage();
    }

    @Override
    public void onUploadFile(String tag, List<Picture> pics) {
        for (Picture pic : pics) {
            // The URL is the picture's path and name joined with "/".
            String url = pic.getPath() + "/" + pic.getName();
            // For example, an original name of "iv_person.jpg" becomes the key "iv_person".
            mPhotoUrlMap.put(clearSuffix(pic.getOriginalName()), url);
        }
        confirmUploadVerify();
    }

    private void confirmUploadVerify() {
        ChefApplyRequest request = new ChefApplyRequest();
        // The area id is always 1.
        request.setAreaId(1L);
        request.setAddress(address);
        request.setChefPhone(mPhone);
        request.setLatitude(lat);
        request.setLongitude(lon);
        request.setPhotoUrl(mPhotoUrlMap.get(IV_PERSON));
        // This is null when no cuisine photo was picked, because that photo is optional.
        request.setGradecardUrl(mPhotoUrlMap.get(IV_CUISINE));
        request.setIdcardTopUrl(mPhotoUrlMap.get(IV_ID_CARD_POSITION));
        request.setIdcardDownUrl(mPhotoUrlMap.get(IV_ID_CARD_NEGATIVE));
        new ChefApplyPresenter(this).POST(getClass(), request,false);
    }

    @Override
    public void onUploadFileFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    private String fileSuffix(File file) {
        String fileName = file.getName();
        // The suffix keeps its dot: "a.b.png" gives ".png". A name without a dot makes lastIndexOf
        // return -1, and substring throws.
        return fileName.substring(fileName.lastIndexOf("."));
    }

    private String clearSuffix(String fileName) {
        // "iv_person.jpg" gives "iv_person". A name without a dot throws
        // StringIndexOutOfBoundsException.
        return fileName.substring(0, fileName.lastIndexOf("."));
    }
}
