/*
 * Stand-in for ShareSDK's one-key share (not the real SDK): there is no share panel and no platform
 * to share to. show() answers as a share would, per the setting (Java system property)
 * mall.share.result: "complete", "error" or "cancel" (the default), and reports it as the default
 * share callback does, with a toast on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

public class OnekeyShare {

    /** 分享的内容（text, imageUrl, title, titleUrl, site, siteUrl, url） */
    private final HashMap<String, Object> params = new HashMap<>();

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setDialogMode(boolean dialogMode) {
        params.put("dialogMode", dialogMode);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    /** An extra entry of the share panel; there is no panel, so it is kept and never shown. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        params.put("customerLogo", label);
    }

    public void show(Context context) {
        final Context app = context.getApplicationContext();
        String result = System.getProperty("mall.share.result", "cancel");
        final String text;
        if ("complete".equals(result)) {
            text = "分享成功";
        } else if ("error".equals(result)) {
            text = "分享失败";
        } else {
            text = "取消分享";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
