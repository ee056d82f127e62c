/*
 * Binds NoValueFragment's list (field mGridView, id majorshare_gv) and its pull container (field
 * mSpringView, id lvGroup) from the given source. reset sets both to null, and the fragment's
 * network callback checks for that before it touches the views.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class NoValueFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoValueFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.majorshare_gv, "field 'mGridView'");
    target.mGridView = (ListView) view;
    view = finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
    target.mSpringView = (SpringView) view;
  }

  public static void reset(NoValueFragment target) {
    target.mGridView = null;
    target.mSpringView = null;
  }
}
