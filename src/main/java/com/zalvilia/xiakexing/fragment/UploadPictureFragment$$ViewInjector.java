/*
 * Binds the grid view with id fragment_myhead_gridview into UploadPictureFragment.mGridView when
 * the view is injected, and clears that field again on reset so a destroyed view is not kept.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyGridView;

public class UploadPictureFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UploadPictureFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_myhead_gridview, "field 'mGridView'");
    target.mGridView = (MyGridView) view;
  }

  public static void reset(UploadPictureFragment target) {
    target.mGridView = null;
  }
}
