/*
 * Checks the scroll offset on each scroll change: an offset of 0 counts as the top, and an offset
 * plus the view height reaching the first child's measured height counts as the bottom. The
 * listener is told on every change that lands at an edge, not only on the first, and nothing
 * happens without a listener or a child.
 */
package com.zalvilia.xiakexing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when it reaches the top or the bottom of its content.
 */
public class SmartScrollView extends ScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        if (t == 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (t + getHeight() >= child.getMeasuredHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }
}
