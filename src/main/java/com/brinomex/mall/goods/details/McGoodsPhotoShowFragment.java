/*
 * Shows the goods detail images as one generated HTML page in a DragTopWebView, the lower page of
 * the activity's DragLayout. initSuccessView sets the zoom and single-column layout when the view
 * is ready. initView(String[]) builds and loads the page on its first call and ignores every later
 * call.
 */
package com.brinomex.mall.goods.details;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.view.drag.DragTopWebView;

import org.xutils.view.annotation.ViewInject;

public class McGoodsPhotoShowFragment extends BaseFragment {
    @ViewInject(R.id.dragWebview)
    private DragTopWebView webView;
    /**
     * Makes the page build happen once, even though the activity calls initView on every drag to
     * this page.
     */
    private boolean hasInit = false;

    public static McGoodsPhotoShowFragment newInstance() {

        Bundle args = new Bundle();
        McGoodsPhotoShowFragment fragment = new McGoodsPhotoShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_goods_detail_imgs;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setSupportZoom(true);// wether support screen zoom
        settings.setBuiltInZoomControls(true); // need to show zoom
        settings.setUseWideViewPort(false);// set page acording to screen webView,
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//make page adapt to webview
        settings.setLoadWithOverviewMode(true);
    }

    public void initView(String[] urls) {
        // The flag is set before any null check, so even a first call with no urls blocks later
        // loads.
        if (hasInit) return;
        hasInit = true;
        StringBuffer imgBuffer = new StringBuffer();
        // Null or empty input yields a page with an empty body.
        if (urls != null && urls.length != 0) {
            for (int i = 0; i < urls.length; i++) {
                // Each entry is a path appended to a fixed image host prefix, one img tag per
                // entry, in array order.
                String img = "<img src='http://pic.shop.example/" + urls[i] + "' alt=''>";
                imgBuffer.append(img);
            }
        }
        // The CSS stretches every image to the full web view width, and the viewport allows pinch
        // zoom from 1x to 2x.
        String body = "<html><head><meta charset='utf-8'><meta name='viewport' " +
                "content='width=device-width, initial-scale=1.0, user-scalable=yes, " +
                "minimum-scale=1, maximum-scale=2.0'><meta content='telephone=no' " +
                "name='format-detection' /><meta content='email=no' name='format-detection' " +
                "/></head><style type='text/css'>img{width: 100%;}</style><body " +
                "style='padding:0;margin:0;'> " + imgBuffer.toString() + "</body></html> ";
        webView.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");
    }
}
