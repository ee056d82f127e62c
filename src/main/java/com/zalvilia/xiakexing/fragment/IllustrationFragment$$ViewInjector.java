/*
 * Binds IllustrationFragment's listview field to the view with id listview in the given source,
 * and reset sets that field back to null when the view is destroyed.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class IllustrationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IllustrationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
  }

  public static void reset(IllustrationFragment target) {
    target.listview = null;
  }
}
