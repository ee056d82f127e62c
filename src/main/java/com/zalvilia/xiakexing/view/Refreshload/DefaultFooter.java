package com.zalvilia.xiakexing.view.Refreshload;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Footer of SpringView: a line of text below the content that follows the pull.
 */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText("上拉加载更多");
    }

    /**
     * Called while pulling; upOrDown is true once the pull is far enough to load on release.
     */
    public void onLimitDes(boolean upOrDown) {
        setText(upOrDown ? "松开加载更多" : "上拉加载更多");
    }

    public void onStartAnim() {
        setText("正在加载...");
    }

    public void onFinishAnim() {
        setText("上拉加载更多");
    }
}
