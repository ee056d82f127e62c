/*
 * Binds PhotoFragment's list view and SpringView to its fields from a view hierarchy, failing
 * through the finder if either id is missing, and reset clears both fields so the fragment drops
 * the views.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class PhotoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PhotoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.majorshare_gv, "field 'majorshareGv'");
    target.majorshareGv = (ListView) view;
    view = finder.findRequiredView(source, R.id.lvGroup, "field 'lvGroup'");
    target.lvGroup = (SpringView) view;
  }

  public static void reset(PhotoFragment target) {
    target.majorshareGv = null;
    target.lvGroup = null;
  }
}
