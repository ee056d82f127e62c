/*
 * Binds VedioFragment's two view fields to the views found by id in source, casting each to its
 * field type; reset sets both fields back to null.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class VedioFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VedioFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
    target.mGridView = (ListView) view;
    view = finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
    target.mSpringView = (SpringView) view;
  }

  public static void reset(VedioFragment target) {
    target.mGridView = null;
    target.mSpringView = null;
  }
}
