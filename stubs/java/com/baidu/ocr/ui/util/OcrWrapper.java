/*
 * Stand-in for the Baidu OCR SDK (not the real SDK): it recognises nothing and needs no token (the
 * token callbacks are never called). ocrIdCardFront/Back start the system image picker; onResult
 * turns the picked image into a local file and hands its path back through OcrResult with an empty
 * IDCardResult, or calls onOcrErr when nothing was picked or it can't be read.
 */
package com.baidu.ocr.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OcrWrapper {

    public static final int REQUEST_ID_CARD_FRONT = 201;
    public static final int REQUEST_ID_CARD_BACK = 202;

    private final OcrResult mResult;

    public OcrWrapper(Context context, OcrResult result) {
        mResult = result;
    }

    /** 身份证正面 */
    public void ocrIdCardFront(Activity activity) {
        pick(activity, REQUEST_ID_CARD_FRONT);
    }

    /** 身份证反面 */
    public void ocrIdCardBack(Activity activity) {
        pick(activity, REQUEST_ID_CARD_BACK);
    }

    private void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Called from the activity's onActivityResult; results of other requests are left alone. */
    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ID_CARD_FRONT && requestCode != REQUEST_ID_CARD_BACK) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = toFile(activity, data.getData(), requestCode == REQUEST_ID_CARD_FRONT ? "front" : "back");
        }
        if (path == null) {
            mResult.onOcrErr();
        } else if (requestCode == REQUEST_ID_CARD_FRONT) {
            mResult.onOcrIdCardFrontSuccess(path, new IDCardResult());
        } else {
            mResult.onOcrIdCardBackSuccess(path, new IDCardResult());
        }
    }

    /** A file:// image is used where it is; any other is copied into the cache directory. */
    private String toFile(Context context, Uri uri, String side) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.isFile() ? file.getPath() : null;
        }
        File file = new File(context.getCacheDir(), "ocr_id_card_" + side + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    /** Nothing is held. */
    public void release() {
    }

    public interface OcrResult {
        void onOcrInitToken();

        void onOcrTokenSuccess();

        void onOcrTokenErr();

        void onOcrIdCardFrontSuccess(String filePath, IDCardResult result);

        void onOcrIdCardBackSuccess(String filePath, IDCardResult result);

        void onOcrErr();
    }
}
