/*
 * Acts as the view for three presenters at once: UserSelfInfoPresenter fills the fields through
 * onUserInfo, UploadPresenter reports through onUploadFile, and UpdateUserInfoPresenter reports
 * through onResult. A nickname change goes straight to update. An avatar change runs pick,
 * onActivityResult, compress, upload, onUploadFile, update and onResult in that order. After any
 * successful update, onResult both broadcasts and reloads the profile, so the fields always show
 * what the server holds.
 */
package com.brinomex.mall.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.common.utils.ImageFactory;
import com.android.common.utils.PictureGrabbing;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.commen.UserLevel;
import com.brinomex.mall.login.IUserInfoView;
import com.brinomex.mall.login.UserSelfInfoPresenter;
import com.brinomex.mall.upload.Picture;
import com.brinomex.mall.upload.UploadPresenter;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.view.SettingCenterItem;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：服务器上的当前用户（头像、昵称、手机号、性别、等级）；
 * 点头像换头像（先上传图片），点昵称改昵称，改好后发刷新用户的广播（个人中心跟着刷新）
 */
public class UserInfoActivity extends BaseActivity implements IUserInfoView, IOkBaseView, UploadPresenter.IUploadFile {

    /**
     * Request codes handed to the picker dialog and matched again in onActivityResult.
     */
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;

    @ViewInject(R.id.user_info_avatar)
    private ImageView mAvatar;
    @ViewInject(R.id.user_info_nickname)
    private SettingCenterItem mNickname;
    @ViewInject(R.id.user_info_phone)
    private SettingCenterItem mPhone;
    @ViewInject(R.id.user_info_sex)
    private SettingCenterItem mSex;
    @ViewInject(R.id.user_info_level)
    private SettingCenterItem mLevel;

    /**
     * Set only after a camera pick, so onSubDestroy can remove the photo file.
     */
    private File tempFile;

    @Override
    public int onLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("个人信息");
        hideCartIcon();
        mPhone.setImgInvisible();
        mSex.setImgInvisible();
        mLevel.setImgInvisible();
        showLoading();
        // The profile is read from the server on each open, not from a cached user, and read again
        // in onResult after each successful change.
        new UserSelfInfoPresenter(this).GET(getClass(), "", false);
    }

    @Override
    public void onUserInfo(User user) {
        hideLoading();
        GlideHelper.displayImage(this, user.getHeadPhoto(), mAvatar, GlideOptionUtils.getCircleUserOption(this));
        mNickname.setInfo(user.getNickName());
        // The account name is shown as the phone number, passed through formatMobileStr for
        // display.
        mPhone.setInfo(StringFormatUtils.formatMobileStr(user.getUserName()));
        mSex.setInfo(user.getSex());
        mLevel.setInfo(UserLevel.userLevelDescription(user.getLevel()));
    }

    @Override
    public void onUserInfoErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    @Event(R.id.user_info_avatar)
    private void pickAvatar(View v) {
        // The picker returns to onActivityResult with CAMERA or GALLERY, which is how the two
        // sources are told apart.
        PictureGrabbing.openDialogForImage(CAMERA, GALLERY, this, "com.brinomex.mall");
    }

    @Event(R.id.user_info_nickname)
    private void editNickname(View v) {
        final EditText input = new EditText(this);
        input.setHint("请输入昵称");
        DialogUtils dialog = new DialogUtils(this);
        dialog.createCustomView2Dialog(input);
        dialog.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialogInterface, int which) {
                User vo = new User();
                // Only the nickname is set on the new User, so the update carries just that field;
                // the input is trimmed first.
                vo.setNickName(input.getText().toString().trim());
                update(vo);
            }
        });
    }

    private void update(User vo) {
        showLoading();
        // The activity's class is the request tag and the activity the result view, so the answer
        // comes back in onResult; a second showLoading during an avatar change keeps the indicator
        // up from upload to result.
        new UpdateUserInfoPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery pick returns here with another result code and changes
        // nothing.
        if (resultCode != RESULT_OK) return;
        // 拍照/本地图片
        Uri uri = null;
        if (requestCode == CAMERA) {
            // The camera photo is read from a fixed file name in the external storage root; if
            // that file is missing, uri stays null and the user is asked to pick again.
            tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
            if (tempFile.exists()) uri = Uri.fromFile(tempFile);
        } else if (requestCode == GALLERY && data != null) {
            uri = data.getData();
        }
        // A null result from compression is treated the same as having no image.
        File file = uri == null ? null : ImageFactory.compressPic(this, uri);
        if (file == null) {
            ShowInfo("获取失败,请重新选择");
            return;
        }
        showLoading();
        List<OkHttp3Utils.FileInput> inputs = new ArrayList<>();
        // headPhoto is the form field name the file is sent under, with the compressed file's own
        // name.
        inputs.add(new OkHttp3Utils.FileInput("headPhoto", file.getName(), file));
        // The tag is null because this screen starts only one kind of upload and onUploadFile
        // ignores it; this activity is both the upload callback and the base view.
        new UploadPresenter(null, this, this).uploadFiles(inputs);
    }

    @Override
    public void onUploadFile(String tag, List<Picture> pics) {
        // 存储地址为 path/name
        User vo = new User();
        // Only the first picture is read, as one file was sent, so the list must hold at least
        // one; e.g. path "a/b" and name "c.jpg" give "a/b/c.jpg".
        vo.setHeadPhoto(pics.get(0).getPath() + "/" + pics.get(0).getName());
        update(vo);
    }

    @Override
    public void onUploadFileFail(String msg) {
        hideLoading();
        ShowInfo("头像上传失败");
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        // Serves both nickname and avatar changes; msg is the server reply on success and the
        // error text on failure, and it is shown either way.
        hideLoading();
        ShowInfo(msg);
        if (isOk) {
            // The broadcast tells other screens to refresh the user, while the GET reloads this
            // screen's own fields.
            new BroadcastCenter(this).refreshUser();
            new UserSelfInfoPresenter(this).GET(getClass(), "", false);
        }
    }

    @Override
    public void onSubDestroy() {
        // Nothing is deleted when the camera was never used, since tempFile stays null.
        if (tempFile != null) tempFile.delete();
    }
}
