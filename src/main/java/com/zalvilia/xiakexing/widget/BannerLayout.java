/*
 * The inner adapter builds one page per drawable id in mViewRes, and mAutoPlay moves the pager
 * forward one page each time it runs. Every place that schedules mAutoPlay removes any pending
 * copy first, and the runnable only reposts itself while it is running, so at most one tick is
 * ever pending. Autoplay starts when the list is set or the view is attached, and stops when the
 * view is detached.
 */
package com.zalvilia.xiakexing.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of local images that moves to the next image every few seconds, wrapping round to the
 * first.
 */
public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager mViewPager;
    private final List<Integer> mViewRes = new ArrayList<>();

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // Example with 3 images: 0 → 1 → 2 → 0. The jump back to 0 is not animated, so the
            // pager does not scroll back across every page.
            int next = (mViewPager.getCurrentItem() + 1) % mViewRes.size();
            mViewPager.setCurrentItem(next, next != 0);
            // Reposting keeps the loop going until removeCallbacks cancels it.
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the given drawable resources, replacing any earlier list.
     */
    public void setViewRes(List<Integer> viewRes) {
        // The pending tick is removed before the list changes, so a tick never runs against a list
        // that is empty or being replaced.
        removeCallbacks(mAutoPlay);
        mViewRes.clear();
        mViewRes.addAll(viewRes);
        mViewPager.setAdapter(new BannerAdapter());
        startAutoPlay();
    }

    private void startAutoPlay() {
        removeCallbacks(mAutoPlay);
        // With one image or none there is nothing to rotate, and the modulo in mAutoPlay never
        // sees a size of 0.
        if (mViewRes.size() > 1) {
            postDelayed(mAutoPlay, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the tick, so it has to be restarted when the view is attached again.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewRes.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key the pager keeps is the
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView; destroyItem removes it again once the pager drops that
            // position.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(mViewRes.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
