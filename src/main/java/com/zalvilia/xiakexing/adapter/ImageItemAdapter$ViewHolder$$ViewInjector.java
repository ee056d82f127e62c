/*
 * Binds the image view and the delete icon of an ImageItemAdapter.ViewHolder by id through the
 * ButterKnife finder, failing if either id is absent. reset sets both fields back to null.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ImageItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imgView'");
    target.imgView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.upload_picture_delete, "field 'imgDel'");
    target.imgDel = (ImageView) view;
  }

  public static void reset(ImageItemAdapter.ViewHolder target) {
    target.imgView = null;
    target.imgDel = null;
  }
}
