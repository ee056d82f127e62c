/*
 * Binds the details screen's back layout, title, list and swipe-refresh views by resource id on
 * the target XiaKeLingDetailsActivity. Clicks on the back layout call onViewClicked, and reset
 * nulls the four fields.
 */
package com.zalvilia.xiakexing.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class XiaKeLingDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.XiaKeLingDetailsActivity target, Object source) {
    View view;
    // findRequiredView throws if back_layout is absent; the view is kept in a field and also made
    // the click target.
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

  /**
   * Only the fields are cleared; the listener stays on the view.
   */
  public static void reset(com.zalvilia.xiakexing.me.XiaKeLingDetailsActivity target) {
    target.backLayout = null;
    target.tvTitle = null;
    target.listItem = null;
    target.swipeRefresh = null;
  }
}
