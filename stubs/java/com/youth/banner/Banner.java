/* Replacement for the youth Banner library (1.x) in stubs/: the members this app calls, written from its callers. */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一个 ViewPager，每页一个由 ImageLoader 填充的 ImageView；
 * 自动轮播按 delayTime 翻到下一页（末页后回到第一页），点击某页回调 OnBannerClick(下标)。
 */
public class Banner extends FrameLayout {

    /**
     * No page indicator or titles are built in this stub: the banner is only the pager, unlike the
     * library's Banner, which also lays out an indicator.
     */
    private final ViewPager mViewPager;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private List<?> mImageUrls = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean mIsAutoPlay = true;
    private int mDelayTime = 2000;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1 && mIsAutoPlay) {
                // After the last page this stub scrolls back across all pages to page 0, whereas
                // the library's Banner loops on seamlessly without a backward jump.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(mTask, mDelayTime);
            }
        }
    };

    /**
     * This stub ignores the layout's XML attributes, so delay and auto-play come only from the
     * setters; the library's Banner reads them from the layout.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        this.mImageUrls = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.mListener = listener;
        return this;
    }

    /** 按当前设置建页并显示第一张，自动轮播时开始计时 */
    public Banner start() {
        mImageViews.clear();
        for (int i = 0; i < mImageUrls.size(); i++) {
            final int position = i;
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImageUrls.get(i), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            mImageViews.add(imageView);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mImageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 列表重新绑定时 banner 可能尚未挂到窗口上，ViewPager 此时不建页：要求重新布局，挂上后再建页
        mViewPager.requestLayout();
        startAutoPlay();
        return this;
    }

    /**
     * Touching the pager does not pause auto-play in this stub, unlike the library, which stops on
     * touch down and restarts on release.
     */
    public void startAutoPlay() {
        removeCallbacks(mTask);
        if (mIsAutoPlay) {
            postDelayed(mTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mTask);
    }
}
