/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 选择图片：拍照或从相册选取。
 * The camera writes to {@link #PHOTO_FILE_NAME} on external storage and answers with the camera
 * request code; the gallery answers with the gallery request code and the picked content Uri.
 * The camera file is handed out through the FileProvider "&lt;packageName&gt;.fileprovider".
 */
public class PictureGrabbing {

    /** 拍照图片的文件名（外部存储根目录下） */
    public static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    public static void openDialogForImage(final int cameraRequestCode, final int galleryRequestCode,
                                          final Activity activity, final String packageName) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            camera(cameraRequestCode, activity, packageName);
                        } else {
                            gallery(galleryRequestCode, activity);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void camera(int requestCode, Activity activity, String packageName) {
        File file = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        Uri uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void gallery(int requestCode, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
