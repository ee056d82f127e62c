/*
 * Builds in code a centred horizontal row holding a small spinner and a grey label, and setState
 * switches their text and visibility for each state. The state is stored in mState, and getState
 * returns it.
 */
package com.zalvilia.xiakexing.recyclerloadmore;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示：Normal 不显示内容，Loading 显示进度和“正在加载...”，
 * TheEnd 显示“没有更多了”（setState 传 false 时不显示）。
 */
public class LoadingFooter extends LinearLayout {

    /**
     * Starts as Normal; inside this class it is assigned only by setState.
     */
    protected State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10dp in pixels, e.g. 30px at density 3.0, used for the outer padding and for the gap
        // between spinner and label.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams let the footer be used directly as a RecyclerView item that
        // spans the row width.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // progressBarStyleSmall gives the small spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setPadding(padding, 0, 0, 0);
        addView(mTextView);
        // Starts with both children hidden.
        setState(State.Normal, true);
    }

    public State getState() {
        return mState;
    }

    public void setState(State status) {
        // The one-argument form always shows the content for the chosen state.
        setState(status, true);
    }

    /**
     * @param showView 是否显示提示内容
     */
    public void setState(State status, boolean showView) {
        // Stored before the switch, so getState reflects the new state even when showView hides
        // the content.
        mState = status;
        switch (status) {
            // Normal ignores showView; with both children gone, the footer takes up only its
            // padding.
            case Normal:
                mProgressBar.setVisibility(GONE);
                mTextView.setVisibility(GONE);
                break;
            case Loading:
                mProgressBar.setVisibility(showView ? VISIBLE : GONE);
                mTextView.setText("正在加载...");
                mTextView.setVisibility(showView ? VISIBLE : GONE);
                break;
            case TheEnd:
                // TheEnd never shows the spinner; showView controls only the label.
                mProgressBar.setVisibility(GONE);
                mTextView.setText("没有更多了");
                mTextView.setVisibility(showView ? VISIBLE : GONE);
                break;
        }
    }

    public enum State {
        Normal/**正常*/, TheEnd/**加载到最底了*/, Loading/**加载中..*/
    }
}
