/*
 * Looks up the four views of the urgent list screen by id in source and casts each into its field
 * on the target activity. It also ties the back layout's click to onViewClicked. reset drops those
 * field references again. The quoted field and method names describe each binding in the error
 * raised when an id is absent.
 */
package com.zalvilia.xiakexing.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class UrgentListActivity$$ViewInjector {
  /**
   * Every lookup is required, so inject can only run after the layout holding these ids is set.
   */
  public static void inject(final ButterKnife.Finder finder, final UrgentListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = (ListView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
  }
  public static void reset(UrgentListActivity target) {
    target.backLayout = null;
    target.tvTitle = null;
    target.listItem = null;
    target.swipeRefresh = null;
  }
}
