/*
 * Binds the required avatar view of a MyTakeItemAdapter.ViewHolder by id, failing with the quoted
 * field name if the layout lacks it, and clears the reference in reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class MyTakeItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyTakeItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
  }

  public static void reset(MyTakeItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
  }
}
