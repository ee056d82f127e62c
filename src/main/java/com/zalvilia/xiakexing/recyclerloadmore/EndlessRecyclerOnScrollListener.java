/*
 * Subclasses override onLoadMore. The end-of-list check runs only when scrolling comes to rest,
 * not on every scroll step.
 */
package com.zalvilia.xiakexing.recyclerloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表滚动停止在最后一项时回调 onLoadMore
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other manager
        // throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // visibleItemCount > 0 keeps an empty list from firing; with 20 items, the last visible
        // position must reach 19.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0
                && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            onLoadMore(recyclerView);
        }
    }

    /**
     * 加载下一页
     */
    public void onLoadMore(View view) {
    }
}
