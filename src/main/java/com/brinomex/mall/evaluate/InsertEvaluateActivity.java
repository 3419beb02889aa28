/*
 * Screen for rating one ordered product: it reads the item from the intent and lets the user fill
 * three photo slots from camera or gallery. On commit it either posts the comment at once or
 * uploads the photos first. The upload callback joins the stored pictures into a URL list and
 * posts; onResult closes the screen with refreshOrder on success. submit is protected, and
 * InsertServiceEvaluateActivity overrides it to send the same form to the store endpoint.
 */
package com.brinomex.mall.evaluate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.common.utils.ImageFactory;
import com.android.common.utils.PictureGrabbing;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.upload.Picture;
import com.brinomex.mall.upload.UploadPresenter;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 评价商品：extra "order_item_data" 为待评价的商品（OrderformItem）。
 * 描述/服务/物流打星，填写内容，最多三张照片先传到 upload/comment，再提交评价。评价成功后以结果码 108 返回。
 */
public class InsertEvaluateActivity extends BaseActivity implements IOkBaseView, UploadPresenter.IUploadFile {

    /**
     * Request codes given to the picture dialog and matched again in onActivityResult to tell
     * camera results from gallery results.
     */
    private static final int CAMERA = 10001;
    private static final int GALLERY = 10000;

    @ViewInject(R.id.insert_evaluate_img)
    protected ImageView mImg;
    @ViewInject(R.id.insert_evaluate_name)
    protected TextView mName;
    @ViewInject(R.id.insert_evaluate_content)
    private EditText mContent;
    @ViewInject(R.id.insert_evaluate_describe)
    private RatingBar mDescribe;
    @ViewInject(R.id.insert_evaluate_service)
    private RatingBar mService;
    @ViewInject(R.id.insert_evaluate_logistics)
    private RatingBar mLogistics;
    @ViewInject(R.id.insert_evaluate_photo1)
    private ImageView mPhoto1;
    @ViewInject(R.id.insert_evaluate_photo2)
    private ImageView mPhoto2;
    @ViewInject(R.id.insert_evaluate_photo3)
    private ImageView mPhoto3;

    private OrderformItem mItem;
    private File[] mPhotos = new File[3];   //各位置选中的照片
    private int mPickSlot;                  //正在选照片的位置
    /**
     * The camera file, remembered so onSubDestroy can delete it when the screen closes.
     */
    private File tempFile;

    @Override
    public int onLayoutId() {
        return R.layout.activity_insert_evaluate;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("评价商品");
        // Cast with no null check: the screen must be opened with this extra, or getGoodsName
        // below throws.
        mItem = (OrderformItem) getIntent().getSerializableExtra("order_item_data");
        mName.setText(mItem.getGoodsName());
        // Only the first of the comma-separated goods photos is shown.
        GlideHelper.displayImage(this, GoodsPhotoSplit.getFirstPhoto(mItem.getGoodsPhoto()), mImg);
    }

    @Event({R.id.insert_evaluate_photo1, R.id.insert_evaluate_photo2, R.id.insert_evaluate_photo3})
    private void pickPhoto(View v) {
        // Maps the tapped view to slot 0, 1 or 2; since the event is bound to the three photo ids,
        // the fallback 2 can only be photo3.
        mPickSlot = v == mPhoto1 ? 0 : v == mPhoto2 ? 1 : 2;
        // The picked image comes back in onActivityResult under CAMERA or GALLERY, and mPickSlot
        // says where it goes.
        PictureGrabbing.openDialogForImage(CAMERA, GALLERY, this, "com.brinomex.mall");
    }

    /**
     * 有照片时先上传照片，上传完成后在 onUploadFile 里提交评价
     */
    @Event(R.id.insert_evaluate_commit)
    private void commit(View v) {
        // The spinner stays up until onResult or onUploadFileFail hides it.
        showLoading();
        List<OkHttp3Utils.FileInput> inputs = new ArrayList<>();
        for (int i = 0; i < mPhotos.length; i++) {
            // Empty slots are skipped, but the part name still uses the slot's own number, so a
            // photo only in slot 3 is sent as comment_photo_3.
            if (mPhotos[i] == null) continue;
            String name = mPhotos[i].getName();
            String key = "comment_photo_" + (i + 1);
            // The file name keeps the picked file's extension: slot 2 holding x.jpg gives the key
            // comment_photo_2 and the name comment_photo_2.jpg.
            inputs.add(new OkHttp3Utils.FileInput(key, key + name.substring(name.lastIndexOf(".")), mPhotos[i]));
        }
        if (inputs.isEmpty()) {
            // With no photos, the upload is skipped and the comment is sent with photoURLs null.
            submit(comment(null));
        } else {
            // The upload result returns to onUploadFile or onUploadFileFail, which continue or end
            // the commit.
            new UploadPresenter(null, this, this).uploadCommentFiles(inputs);
        }
    }

    @Override
    public void onUploadFile(String tag, List<Picture> pics) {
        // 存储地址为 path/name，多张用逗号分隔
        StringBuilder urls = new StringBuilder();
        for (Picture pic : pics) {
            // A comma goes before every entry but the first: pictures at p1/a.jpg and p2/b.jpg
            // give "p1/a.jpg,p2/b.jpg".
            if (urls.length() > 0) urls.append(",");
            urls.append(pic.getPath()).append("/").append(pic.getName());
        }
        // Uses whatever pictures came back; an empty list gives an empty string, not null.
        submit(comment(urls.toString()));
    }

    @Override
    public void onUploadFileFail(String msg) {
        // The comment is not posted on failure, and mPhotos keeps the picked files, so tapping
        // commit again retries the same photos.
        hideLoading();
        ShowInfo("图片上传失败");
    }

    /**
     * 评价的内容、照片和星数
     */
    private OrderformComment comment(String photoURLs) {
        OrderformComment vo = new OrderformComment();
        vo.setContext(mContent.getText().toString());
        vo.setPhotoURLs(photoURLs);
        // RatingBar returns a float and the cast truncates, so 3.5 stars is sent as 3.
        vo.setGoodsDescriptionScore((int) mDescribe.getRating());
        vo.setGoodsServicesScore((int) mService.getRating());
        vo.setGoodsLogisticsScore((int) mLogistics.getRating());
        return vo;
    }

    /**
     * 提交商品评价
     */
    protected void submit(OrderformComment vo) {
        // The ids are filled in here rather than in comment, so both the no-photo path and the
        // upload path get them.
        vo.setOrderNumber(mItem.getOrderNumber());
        vo.setGoodsId(mItem.getGoodsId());
        new AddGoodsEvaluatePresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        // The server's message is shown either way; only on success is refreshOrder set, so the
        // opener reloads its list before the screen closes.
        hideLoading();
        ShowInfo(msg);
        if (isOk) {
            setResult(Constants.ReturnCode.refreshOrder);
            onBaseClosePage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, and the slot keeps its old photo.
        if (resultCode != RESULT_OK) return;
        // 拍照/本地图片
        Uri uri = null;
        if (requestCode == CAMERA) {
            // The camera result is read from PictureGrabbing's fixed file name in external
            // storage; if that file is missing, no slot is filled.
            tempFile = new File(Environment.getExternalStorageDirectory(), PictureGrabbing.PHOTO_FILE_NAME);
            if (tempFile.exists()) uri = Uri.fromFile(tempFile);
        } else if (requestCode == GALLERY && data != null) {
            uri = data.getData();
        }
        if (uri != null) {
            // The compressed copy replaces whatever the slot held; a null result means the image
            // could not be read.
            File file = ImageFactory.compressPic(this, uri);
            if (file != null) {
                mPhotos[mPickSlot] = file;
                // Array order matches the slot numbers 0 to 2 set in pickPhoto.
                ImageView[] views = {mPhoto1, mPhoto2, mPhoto3};
                GlideHelper.displaySDImage(this, file.getPath(), views[mPickSlot]);
            } else {
                ShowInfo("获取失败,请重新选择");
            }
        }
    }

    @Override
    public void onSubDestroy() {
        // Only the camera file is deleted; gallery picks and the compressed copies are left alone.
        if (tempFile != null) tempFile.delete();
    }
}
