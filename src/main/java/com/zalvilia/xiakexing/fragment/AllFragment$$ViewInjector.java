/*
 * Binds AllFragment's list and pull-to-refresh container from a layout by id, failing through
 * findRequiredView when either is absent; reset sets both back to null, which the fragment's reply
 * callback checks so that a late reply is ignored.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class AllFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
    target.mGridView = (ListView) view;
    view = finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
    target.mSpringView = (SpringView) view;
  }

  public static void reset(AllFragment target) {
    target.mGridView = null;
    target.mSpringView = null;
  }
}
