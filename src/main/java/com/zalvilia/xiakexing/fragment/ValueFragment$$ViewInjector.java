/*
 * Binds the list view majorshare_gv into ValueFragment.mGridView and the refresh container lvGroup
 * into mSpringView on inject, and sets both fields to null on reset so late callbacks can detect a
 * destroyed view.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class ValueFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ValueFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
    target.mGridView = (ListView) view;
    view = finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
    target.mSpringView = (SpringView) view;
  }

  public static void reset(ValueFragment target) {
    target.mGridView = null;
    target.mSpringView = null;
  }
}
