package com.zalvilia.xiakexing.view.Refreshload;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Header of SpringView: a line of text above the content that follows the pull.
 */
public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setText("下拉刷新");
    }

    /**
     * Called while pulling; upOrDown is true once the pull is far enough to refresh on release.
     */
    public void onLimitDes(boolean upOrDown) {
        setText(upOrDown ? "松开刷新数据" : "下拉刷新");
    }

    public void onStartAnim() {
        setText("正在刷新...");
    }

    public void onFinishAnim() {
        setText("下拉刷新");
    }
}
