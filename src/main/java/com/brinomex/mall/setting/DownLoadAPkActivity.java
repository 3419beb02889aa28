/*
 * Shows a screen with a QR code that encodes a fixed download address for the app package. The
 * bitmap is built once, when the base activity reports that its view is ready.
 */
package com.brinomex.mall.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.zxing.BarcodeCreate;

import org.xutils.view.annotation.ViewInject;

/**
 * @description：apk下载
 */
public class DownLoadAPkActivity extends BaseActivity {

    @ViewInject(R.id.iv_download_code)
    private ImageView mIv_download_code;

    @Override
    public int onLayoutId() {
        return R.layout.activity_download_apk;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_download_code_apk);
        initDownloadCode();
    }

    /**
     * If encoding throws WriterException, the stack trace is printed and the image view keeps
     * whatever the layout gave it, so the screen opens without a code.
     */
    private void initDownloadCode() {
        try {
            Bitmap bitmap = BarcodeCreate.createTwoDCode("https://shop.mall.example/app/mall.apk");
            mIv_download_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
