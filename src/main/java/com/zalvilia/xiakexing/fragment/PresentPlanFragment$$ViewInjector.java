/*
 * Looks up PresentPlanFragment's RecyclerView and SwipeRefreshLayout by id and assigns them to its
 * fields, and a missing id makes the finder fail. reset nulls both, which is why the fragment's
 * network callback checks swipeRefresh for null before using it.
 */
package com.zalvilia.xiakexing.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class PresentPlanFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PresentPlanFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
  }

  public static void reset(PresentPlanFragment target) {
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
