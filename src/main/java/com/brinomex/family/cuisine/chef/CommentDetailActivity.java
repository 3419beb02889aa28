/*
 * Shows the review screen for one dish. It loads any existing review for the order, service and
 * dish ids passed in the intent extras. The review is then either shown read-only or opened for
 * four star ratings, text, one video and one photo. On publish, the video goes to Alibaba Cloud
 * VOD once temporary credentials arrive, while the photo goes to the app's upload service. Both
 * upload callbacks share isUpLoadLiveComplete and isUploadPhotoComplete, so whichever finishes
 * last posts message 1 to mHandler, and confirmUpload then sends the review. A successful submit
 * sets the COMMENTSUCCESS result and closes the page.
 */
package com.brinomex.family.cuisine.chef;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.android.common.utils.ImageFactory;
import com.android.common.utils.PictureGrabbing;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.common.utils.video.Video;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.sdk.ali.video.AliVideoHelper;
import com.brinomex.family.cuisine.chef.bean.CommentDetailRequest;
import com.brinomex.family.cuisine.chef.bean.CommentInfoBean;
import com.brinomex.family.cuisine.chef.bean.CommentInfoRequest;
import com.brinomex.family.cuisine.chef.presenter.CommentDetailPresenter;
import com.brinomex.family.cuisine.chef.presenter.CommentInfoPresenter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.upload.Picture;
import com.brinomex.mall.upload.UploadPresenter;
import com.android.common.utils.video.VideoUtils;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.utils.log;
import com.brinomex.mall.video.upload.AliVideoAuthPresenter;
import com.brinomex.mall.video.upload.ChooseVideoActivity;
import com.brinomex.mall.video.upload.VideoAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the view callback of every presenter it creates, so each request's answer comes back
 * to one of the methods below.
 */
public class CommentDetailActivity extends BaseActivity implements AliVideoAuthPresenter.IVideoAuthView, RatingBar.OnRatingBarChangeListener, IOkBaseView,UploadPresenter.IUploadFile, CommentInfoPresenter.ICommentIfoView {

    @ViewInject(R.id.et_remake)
    private TextView mEt_remake;
    @ViewInject(R.id.btn_publish)
    private Button mBtn_publish;
    @ViewInject(R.id.rb_door_speed)
    private RatingBar mRb_door_speed;
    @ViewInject(R.id.rb_taste_like)
    private RatingBar mRb_taste_like;
    @ViewInject(R.id.rb_health_state)
    private RatingBar mRb_health_state;
    @ViewInject(R.id.rb_serve_attitude)
    private RatingBar mRb_serve_attitude;
    @ViewInject(R.id.iv_upload_live)
    private ImageView mIv_upload_live;
    @ViewInject(R.id.iv_upload_photo)
    private ImageView mIv_upload_photo;
    /**
     * Read from the extras in initView, with -1 when an extra is absent; all three go into both
     * the info request and the submitted review.
     */
    private Long mService_id;
    private Long mOrder_number;
    private Long mMenu_id;
    /**
     * Fixed title for every uploaded video; the video description is the review text at upload
     * time.
     */
    private String title = "标题";
    private Video mVideo;
    private AliVideoHelper mAliVideoHelper;
    /**
     * Stays null until a VOD upload finishes, and is reset on each new video choice so the next
     * publish uploads that video.
     */
    private String videoId;
    private boolean isSelectLive;// 是否有选择视频
    private boolean isSelectPhoto;//是否有选择照片
    private File tempFile;
    /**
     * Every put into mPhotoMap uses IV_COMMENT_PHOTO, so a new photo replaces the old one;
     * mPhotoUrlMap is filled from the upload response and read back with the same key.
     */
    private Map<String, File> mPhotoMap = new HashMap<>();
    private Map<String, String> mPhotoUrlMap = new HashMap<>();
    private final String IV_COMMENT_PHOTO = "iv_comment_photo";
    @ViewInject(R.id.tv_cook_name)
    private TextView mTv_cook_name;
    @ViewInject(R.id.iv_head)
    private ImageView mIv_head;

    @Override
    public int onLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("评价");
        // Created without credentials; onVideoAuth supplies them before any file is added.
        mAliVideoHelper = new AliVideoHelper();
        initView();
        initEvent();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // getLong gives -1 when the key is missing, and the value is boxed into the Long fields.
        mMenu_id = bundle.getLong("menu_id", -1);
        mService_id = bundle.getLong("service_id", -1);
        mOrder_number = bundle.getLong("order_number", -1);

        CommentInfoRequest vo = new CommentInfoRequest();
        vo.setOrderNumber(mOrder_number);
        vo.setServiceId(mService_id);
        vo.setId(mMenu_id);

        // getCommentInfoSuccess uses the answer to choose between editable and read-only mode.
        new CommentInfoPresenter(this).POST(this.getClass(), vo, true);


    }


    private void initEvent() {
        // All four bars share onRatingChanged, which tells them apart by view id.
        mRb_door_speed.setOnRatingBarChangeListener(this);
        mRb_taste_like.setOnRatingBarChangeListener(this);
        mRb_health_state.setOnRatingBarChangeListener(this);
        mRb_serve_attitude.setOnRatingBarChangeListener(this);
    }

    @Event({R.id.iv_upload_live, R.id.iv_upload_photo, R.id.btn_publish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_live: // 获取视频
                UIUtils.openActivityForResult(this, ChooseVideoActivity.class);
                break;
            case R.id.iv_upload_photo: // 获取照片
                // These are the request codes onActivityResult checks: 10001 reads a fixed file
                // from external storage, and 10000 reads the Uri returned in the result.
                PictureGrabbing.openDialogForImage(10001, 10000, this, "com.brinomex.mall");
                break;
            case R.id.btn_publish: // 发布
                // The loading state stays up until onResult or one of the failure callbacks hides
                // it.
                showLoading();
                // A video with no id first needs credentials: requestSTS, then onVideoAuth uploads
                // it. A video already uploaded by an earlier publish keeps its id and is submitted
                // at once only when no photo is pending, because otherwise onUploadFile submits.
                if (isSelectLive)
                    if (TextUtils.isEmpty(videoId))
                        requestSTS();
                    else if (!isSelectPhoto)
                        confirmUpload();

                // The photo upload runs alongside the video upload; onUploadFile submits only
                // after the video side is done too.
                if (isSelectPhoto)
                    if (!mPhotoMap.isEmpty())
                        uploadPhotos();

                // With nothing to upload, the review is submitted straight away.
                if (!isSelectLive && !isSelectPhoto )
                    confirmUpload();

                break;
        }
    }

    /**
     * 上传评价图片
     */
    private void uploadPhotos() {
        // Each part is named after its map key plus the file's suffix. For example, key
        // iv_comment_photo and file a.jpg give iv_comment_photo.jpg, which onUploadFile strips
        // back to the key.
        List<OkHttp3Utils.FileInput> inputs = new ArrayList<>();
        Set<Map.Entry<String, File>> entries = mPhotoMap.entrySet();
        for (Map.Entry<String, File> entry : entries) {
            String key = entry.getKey();
            File value = entry.getValue();
            inputs.add(new OkHttp3Utils.FileInput(key, key + fileSuffix(value), value));
        }
        new UploadPresenter(null, this, this).uploadServiceCommentFiles(inputs);
    }

    /**
     * 获取视频上传凭证
     */
    private void requestSTS() {
        // The credentials arrive in onVideoAuth or onVideoAuthFail.
        new AliVideoAuthPresenter(this).GET(this.getClass(), null, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The video branch tests only the result code, whatever request code started the chooser.
        if (resultCode == Constants.ReturnCode.ChooseVideo && data != null) { // 视频
            mVideo = (Video) data.getSerializableExtra("video");
            VideoUtils.showVideoThumbnail(mVideo.getPath(), mIv_upload_live);
            // Clearing the id makes the next publish upload this video instead of reusing the
            // previous one's id.
            videoId = null;
            isSelectLive = true;
        } else if (resultCode == RESULT_OK) { // 拍照/本地图片
            Uri mImageCaptureUri = null;
            if (requestCode == 10001) {
                // For 10001 the photo is read from a fixed file name in the external storage root;
                // if that file is missing, the Uri stays null and nothing changes.
                tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
                if (tempFile.exists()) {
                    mImageCaptureUri = Uri.fromFile(tempFile);
                }
            } else if (requestCode == 10000) {
                if (data != null) {
                    mImageCaptureUri = data.getData();
                }
            }
            if (mImageCaptureUri != null) {
                // When compressPic returns null, the previous photo and isSelectPhoto stay as they
                // were and an error is shown.
                File upLoadImageFile = ImageFactory.compressPic(this, mImageCaptureUri);
                if (upLoadImageFile != null) {
                    isSelectPhoto = true;
                    mPhotoMap.put(IV_COMMENT_PHOTO, upLoadImageFile);
                    GlideHelper.displaySDImage(this,upLoadImageFile.getPath(),mIv_upload_photo);
                } else {
                    ShowInfo("获取失败,请重新选择");
                }
            }
        }
    }


    /**
     * Each rating starts at 1 and changes only in onRatingChanged, so a bar whose listener never
     * fires is submitted as 1.
     */
    private float door_speed = 1;
    private float taste_like = 1;
    private float serve_attitude = 1;
    private float health_state = 1;


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) { // 评星星
        switch (ratingBar.getId()) {
            case R.id.rb_door_speed:
                log.e("上门速度：" + rating);
                door_speed = rating;
                break;
            case R.id.rb_taste_like:
                taste_like = rating;
                log.e("味道喜爱：" + rating);
                break;
            case R.id.rb_serve_attitude:
                serve_attitude = rating;
                log.e("服务态度：" + rating);
                break;
            case R.id.rb_health_state:
                health_state = rating;
                log.e("卫生情况：" + rating);
                break;
        }
    }

    @Override
    public void onVideoAuth(VideoAuth auth) { // 获取到视频授权
        VideoAuth.CredentialsBean credentials = auth.getCredentials();
        // The helper needs the credentials before addFile and start, which is why the upload
        // starts here and not in onClick.
        mAliVideoHelper.init(this, credentials.getAccessKeyId(), credentials.getAccessKeySecret(), credentials.getSecurityToken(),
                credentials.getExpiration(), callback);
        uploadVideoToAli(auth);
    }

    /**
     * 上传视频到阿里云
     */

    private void uploadVideoToAli(VideoAuth auth) {
        mAliVideoHelper.addFile(mVideo.getPath(), title, mEt_remake.getText().toString());
        mAliVideoHelper.start();
    }


    /**
     * Submits from this callback go through mHandler instead of calling confirmUpload directly.
     */
    private ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            super.onUploadFailed(uploadFileInfo, code, message);
            hideLoading();
            // A failed video still marks the video as done and submits, so the comment goes out
            // without a video id. If a photo is still uploading, onUploadFile sends the submit.
            isUpLoadLiveComplete = true;
            if (!isSelectPhoto || isUploadPhotoComplete)
                mHandler.sendEmptyMessage(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CommentDetailActivity.this, "视频上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }


        @Override
        public void onUploadTokenExpired() {
            super.onUploadTokenExpired();
        }

        /**
         * 上传完成
         * @param info
         * @param result
         */
        @Override
        public void onUploadFinished(UploadFileInfo info, VodUploadResult result) {
            super.onUploadFinished(info, result);
            // confirmUpload reads this id, and a later publish with the same video skips the
            // upload because the id is set.
            videoId = result.getVideoid();
            isUpLoadLiveComplete = true;
            if (isSelectPhoto) {
                if ( isUploadPhotoComplete) {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mHandler.sendEmptyMessage(1);
            }

        }

        @Override
        public void onUploadRetry(String code, String message) {
            super.onUploadRetry(code, message);
        }
    };



    /**
     * Created while the activity is being built, so message 1 runs confirmUpload on that thread's
     * looper, whichever callback sends it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CommentDetailActivity.this.confirmUpload();
                    break;
            }
        }
    };

    private boolean isUpLoadLiveComplete;// 视频是否上传完成
    private boolean isUploadPhotoComplete; // 图片是否上传完成

    private void confirmUpload() {
        // Each float rating is rounded to an int, so 3.5 becomes 4 and 2.4 becomes 2.
        CommentDetailRequest vo = new CommentDetailRequest();
        vo.setComment(mEt_remake.getText().toString()); // 评论
        vo.setHealth(Math.round(health_state)); // 健康
        vo.setService(Math.round(serve_attitude)); // 服务
        vo.setTaste(Math.round(taste_like));  //口味
        vo.setPunctuality(Math.round(door_speed)); // 时间
        vo.setServiceId(mService_id);
        vo.setServicemenuId(mMenu_id);
        vo.setVideoId(videoId);
        vo.setOrderNumber(mOrder_number);

        // The attachment list always holds exactly one entry, the URL stored under
        // IV_COMMENT_PHOTO.
        String photoUrl = mPhotoUrlMap.get(IV_COMMENT_PHOTO);
        List<String> list = new ArrayList<>();
        list.add(photoUrl);
        vo.setAccessoryUrl(list);
        new CommentDetailPresenter(this).POST(CommentDetailActivity.this.getClass(), vo, true);
    }


    @Override
    public void onVideoAuthFail(String msg) {
        // Nothing is uploaded or submitted here. videoId is still null, so a new publish requests
        // credentials again.
        hideLoading();
        ShowInfo("上传凭证获取失败");
    }

    @Override
    public void onResult(String tag, String msg, boolean success) { // 评论
        hideLoading();
        ShowInfo(msg);
        // Only a success sets the result and closes the page. On failure the form stays open, with
        // any video id already obtained kept for the next try.
        if (success) {
            setResult(Constants.ReturnCode.COMMENTSUCCESS);  //评论成功后
            onBaseClosePage();
        }
    }

    /**
     * 图片上传成功回调
     *
     * @param tag
     * @param mPictures
     */
    @Override
    public void onUploadFile(String tag, List<Picture> mPictures) {
        for (Picture p : mPictures) {
            // The URL is the returned path and name joined by a slash, so path p and name n give
            // p/n.
            String url = p.getPath() + "/" + p.getName();
            // The suffix is dropped so that iv_comment_photo.jpg maps back to the IV_COMMENT_PHOTO
            // key that confirmUpload reads.
            mPhotoUrlMap.put(clearSuffix(p.getOriginalName()), url);
        }
        // This mirrors onUploadFinished: the photo side submits only when no video was chosen or
        // the video has already finished.
        isUploadPhotoComplete = true;
        if (isSelectLive) {
            if ( isUpLoadLiveComplete)
                mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(1);
        }
    }


    /**
     * Returns the suffix with its dot, so photo.jpg gives .jpg; the name must contain a dot.
     */
    private String fileSuffix(File f) {
        String fileName = f.getName();
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * Cuts the name at its last dot, so iv_comment_photo.jpg gives iv_comment_photo; the name must
     * contain a dot.
     */
    private String clearSuffix(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * 图片上传失败回调
     *
     * @param errorMsg
     */
    @Override
    public void onUploadFileFail(String errorMsg) {
        // isUploadPhotoComplete stays false, so a video that finishes later does not submit
        // either.
        hideLoading();
        ShowInfo(errorMsg);
    }


    /**
     * 评价详情
     *
     * @param commentInfoBean
     */
    @Override
    public void getCommentInfoSuccess(CommentInfoBean commentInfoBean) {
        hideLoading();
        if (commentInfoBean != null) {
            boolean is_commented = commentInfoBean.isCommented();
            CommentInfoBean.CscBean csc = commentInfoBean.getCsc();
            mTv_cook_name.setText(csc.getChefName()); // 厨师名称

            GlideHelper.displayImage(this,csc.getChefPhoto(), mIv_head, GlideOptionUtils.getCircleUserOption(this)); // 厨师头像

            // For a reviewed dish the publish button is hidden, the saved text and four ratings
            // are filled in, and the rating bars and photo view are set not clickable.
            if (is_commented) { // 已评论
                mBtn_publish.setVisibility(View.GONE);
                mEt_remake.setText(csc.getComment());

                mRb_door_speed.setRating(csc.getPunctuality());
                mRb_taste_like.setRating(csc.getTaste());
                mRb_serve_attitude.setRating(csc.getService());
                mRb_health_state.setRating(csc.getHealth());

                mRb_door_speed.setClickable(false);
                mRb_taste_like.setClickable(false);
                mRb_serve_attitude.setClickable(false);
                mRb_health_state.setClickable(false);

                List<String> accessoryUrl = csc.getAccessoryUrl();
                mIv_upload_photo.setClickable(false);
                // Only the first URL is shown, and only when the list is non-empty and that URL is
                // non-empty.
                if (accessoryUrl != null && accessoryUrl.size() > 0){
                    String photoUrl = csc.getAccessoryUrl().get(0);
                    if (!photoUrl.isEmpty())
                        GlideHelper.displayImage(this,photoUrl,mIv_upload_photo, GlideOptionUtils.getCircleUserOption(this));
                }
            }

        }
    }

    @Override
    public void getCommentInfoFailure(String error) {
        ShowInfo(error);
        hideLoading();
    }
}
