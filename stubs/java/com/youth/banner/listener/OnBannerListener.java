/* Replacement for the youth Banner library (1.x) in stubs/: the members this app calls, written from its callers. */
package com.youth.banner.listener;

/**
 * 轮播图点击回调，position 为图片在 setImages 列表里的下标。
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
