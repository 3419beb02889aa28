/*
 * Collects a video, title, description, province, cuisine and cooking method, uploads the video
 * file to the video cloud, then posts the metadata to the server. uploadVideoClick validates the
 * input; when no videoId is held it asks AliVideoAuthPresenter for upload credentials, onVideoAuth
 * initialises mAliVideoHelper with them and starts the upload, and onUploadFinished stores the
 * returned videoId and calls confirmUpload. onResult shows the server's message and closes the
 * page on success. videoId is cleared whenever a new video is chosen, so the next submit uploads
 * again. Otherwise it is kept, so a resubmit skips the upload and only reposts the metadata.
 */
package com.brinomex.mall.video.upload;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.android.common.utils.UIUtils;
import com.android.common.utils.video.Video;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.family.cuisine.category.SChooseCuisineActivity;
import com.brinomex.family.cuisine.method.SChoosePracticeActivity;
import com.sdk.ali.video.AliVideoHelper;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.address.SelectAddressActivity;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Area;
import com.brinomex.mall.cuisine.Cuisine;
import com.brinomex.mall.cuisine.CuisineMethod;
import com.brinomex.mall.cuisine.CuisineVideo;
import com.android.common.utils.video.VideoUtils;
import com.brinomex.mall.view.SettingCenterItem;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 上传视频
 */
public class UploadVideoActivity extends BaseActivity implements IOkBaseView, AliVideoAuthPresenter.IVideoAuthView {

    @ViewInject(R.id.upload_video_title)
    private EditText mVideoTitle;
    @ViewInject(R.id.upload_video_description)
    private EditText mVideoDescription;
    @ViewInject(R.id.upload_video_cuisine)
    private SettingCenterItem mVideoCuisine;
    @ViewInject(R.id.upload_video_practice)
    private SettingCenterItem mVideoPractice;
    @ViewInject(R.id.upload_video_ob)
    private ImageView mVideoOb;
    @ViewInject(R.id.upload_video_area)
    private SettingCenterItem mVideoArea;

    // 已选择的地区信息
    private Area mArea;

    // 已选择的视频
    private Video mVideo;
    // 已选择的菜品，做法
    private Cuisine mChooseCuisine;
    private CuisineMethod mChooseCuisineMethod;
    // 短视频、长视频标示
    private int mVideoType;

    // 视频云标示
    private AliVideoHelper mAliVideoHelper;
    // 视频ID不为空时，标示可提交云端
    private String videoId;
    // 上传界面数据
    private String title;
    private String description;

    @Override
    public int onLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_upload_video);
        mRight.setVisibility(View.VISIBLE);
        mRight.setText(R.string.des_upload);

        // Defaults to 3 when the caller passes no "video_type"; the value is sent unchanged as the
        // type of the CuisineVideo.
        mVideoType = getIntent().getIntExtra("video_type", 3);

        // Created once per screen; onVideoAuth initialises it again each time new credentials
        // arrive.
        mAliVideoHelper = new AliVideoHelper();
    }

    @Event({R.id.upload_video_ob,
            R.id.upload_video_area,
            R.id.upload_video_cuisine,
            R.id.upload_video_practice})
    private void chooseParam(View v) {
        switch (v.getId()) {
            case R.id.upload_video_ob:
                // The system picker answers with RESULT_OK and a content Uri, which is handled by
                // the last branch of onActivityResult rather than by the ChooseVideo result-code
                // branch.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, Constants.ReturnCode.ChooseVideo);
                break;
            case R.id.upload_video_area:
                // "only_province" asks the address screen to return a province-level Area.
                UIUtils.openActivityForResult(this, SelectAddressActivity.class, "only_province", true);
                break;
            case R.id.upload_video_cuisine:
                UIUtils.openActivityForResult(this, SChooseCuisineActivity.class);
                break;
            case R.id.upload_video_practice:
                UIUtils.openActivityForResult(this, SChoosePracticeActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择省份结果返回
        if (resultCode == Constants.ReturnCode.Area) {
            // Branches are selected by the custom result codes that the picker screens set. The
            // system video picker, which answers RESULT_OK, reaches only the final branch.
            mArea = (Area) data.getSerializableExtra("area");
            mVideoArea.setInfo(mArea.getAreaName());
        }
        // 选择地区的菜品结果返回
        else if (resultCode == Constants.ReturnCode.ChooseCuisine) {
            mChooseCuisine = (Cuisine) data.getSerializableExtra("cuisine");
            mVideoCuisine.setInfo(mChooseCuisine.getName());
        }
        // 选择菜品的做法结果返回
        else if (resultCode == Constants.ReturnCode.ChooseCuisineMethod) {
            mChooseCuisineMethod = (CuisineMethod) data.getSerializableExtra("cuisine_method");
            mVideoPractice.setInfo(mChooseCuisineMethod.getName());
        }
        // 视频选择结果返回
        else if (resultCode == Constants.ReturnCode.ChooseVideo) {
            mVideo = (Video) data.getSerializableExtra("video");
            VideoUtils.showVideoThumbnail(mVideo.getPath(), mVideoOb);
            // A newly chosen file has not been uploaded yet, so any videoId from an earlier upload
            // must not be reused for it.
            videoId = null;
        } else if (requestCode == Constants.ReturnCode.ChooseVideo && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // Reads the picked video's columns from the media store; only the first row of the
            // cursor is used.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // A null path or the literal text "null" is skipped, leaving any previously chosen
            // mVideo in place.
            if (!"null".equals(videoPath) && !TextUtils.isEmpty(videoPath)) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                // Constructor arguments follow the Video constructor's order, with modifyTime
                // before duration.
                mVideo = new Video(id, videoPath, name, resolution, size, modifyTime, duration);

                VideoUtils.showVideoThumbnail(mVideo.getPath(), mVideoOb);
            }
            // Cleared even when the path was unusable, so the next submit requests a fresh upload.
            videoId = null;
        }

    }

    /**
     * 上传视频
     */
    @Event(R.id.head_right)
    private void uploadVideoClick(View v) {
        title = mVideoTitle.getText().toString();
        description = mVideoDescription.getText().toString();
        // Checks run in this order and only the first missing field is reported; description is
        // checked before the video and the title.
        if (TextUtils.isEmpty(description)) {
            ShowInfo("请输入视频描述");
        } else if (mVideo == null) {
            ShowInfo("请先择视频");
        } else if (TextUtils.isEmpty(title)) {
            ShowInfo("请输入视频标题");
        } else if (mArea == null) {
            ShowInfo("请选择地区");
        } else if (mChooseCuisine == null) {
            ShowInfo("请选择菜系");
        } else if (mChooseCuisineMethod == null) {
            ShowInfo("请选择做法");
        } else {
            showLoading();
            // 已经上传从视频云获取成功时，不再重新请求分配
            if (TextUtils.isEmpty(videoId)) {
                requestSTS();
            } else {
                // videoId is only set by onUploadFinished, so this path reposts the metadata for a
                // file already in the cloud, for example after the server rejected an earlier
                // post.
                confirmUpload();
            }
        }
    }

    /**
     * 请求视频上传凭证AccessKeyID，和AccessKeySecret
     */
    private void requestSTS() {
        // The request is tagged with this class, and its answer arrives in onVideoAuth or
        // onVideoAuthFail.
        new AliVideoAuthPresenter(this).GET(getClass(), null, false);
    }

    @Override
    public void onVideoAuth(VideoAuth auth) {
        VideoAuth.CredentialsBean credentials = auth.getCredentials();
        // The upload callback is passed in here, which is how a finished upload leads on to
        // confirmUpload.
        mAliVideoHelper.init(this,
                credentials.getAccessKeyId(),
                credentials.getAccessKeySecret(),
                credentials.getSecurityToken(),
                credentials.getExpiration(),
                callback);
        uploadVideoToAli(auth);
    }

    @Override
    public void onVideoAuthFail(String msg) {
        // No upload was started, so the loading indicator has to be hidden here or it would stay
        // up.
        hideLoading();
        ShowInfo("上传凭证获取失败");
    }

    /**
     * 视频流上传，完成后自动提交视频信息
     */
    private void uploadVideoToAli(VideoAuth auth) {
        // Queues the chosen file's path together with the title and description that were read
        // when the upload button was tapped.
        mAliVideoHelper.addFile(mVideo.getPath(), title, description);
        mAliVideoHelper.start();
    }

    // token正确的情况下，上传成功后提交参数到云端
    private void confirmUpload() {
        // Every field used here was checked for non-null in uploadVideoClick before the upload
        // began.
        CuisineVideo video = new CuisineVideo();
        video.setName(title);
        video.setDescription(description);
        video.setLocalCuisineId(mChooseCuisine.getId());
        video.setLocalCuisineMethodId(mChooseCuisineMethod.getId());
        video.setType(mVideoType);
        video.setVideoId(videoId);
        video.setAreaId(mArea.getId());
        // The server's answer is delivered to onResult.
        new UploadVideoPresenter(this).POST(getClass(), video, true);
    }

    /**
     * 视频上传的回调
     * 本地上传完成后自动回调
     */
    private ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {
        @Override
        public void onUploadFinished(UploadFileInfo info, VodUploadResult result) {
            super.onUploadFinished(info, result);
            // videoId is stored before posting, so if the post fails, the next tap reposts without
            // uploading the file again.
            videoId = result.getVideoid();
            confirmUpload();
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            super.onUploadFailed(info, code, message);
            hideLoading();
            // The toast is shown through runOnUiThread so it is created on the main thread
            // whichever thread delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UploadVideoActivity.this, "视频上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onUploadTokenExpired() {
            // Token expiry and retry are only passed on to the base callback; no new credentials
            // are requested here.
            super.onUploadTokenExpired();
        }

        @Override
        public void onUploadRetry(String code, String message) {
            super.onUploadRetry(code, message);
        }
    };

    /**
     * 提交视频的结果回调
     */
    @Override
    public void onResult(String tag, String msg, boolean result) {
        // The loading indicator is hidden and the message shown in both cases; the page closes
        // only on success, and videoId is kept so a retry reposts without uploading again.
        hideLoading();
        ShowInfo(msg);
        if (result) {
            onBaseClosePage();
        }
    }
}
