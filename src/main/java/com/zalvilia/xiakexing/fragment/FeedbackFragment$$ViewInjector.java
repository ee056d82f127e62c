/*
 * Binds FeedbackFragment's list and pull-to-refresh views by resource id from the given source,
 * and clears them again. inject has to run before either field is used. reset leaves both null,
 * which is why the fragment's network callback checks swipeRefresh before using it.
 */
package com.zalvilia.xiakexing.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class FeedbackFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedbackFragment target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from the layout, and the last
    // argument names the field in that error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
  }

  public static void reset(FeedbackFragment target) {
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
