/*
 * Looks up the three views of one Authority row and stores them in an
 * AuthorityAdapter.ItemViewHolder; reset nulls them again. ButterKnife.inject in the holder's
 * constructor leads to inject here.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class AuthorityAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AuthorityAdapter.ItemViewHolder target, Object source) {
    View view;
    // findRequiredView stops with an error naming the quoted field when adapter_authority lacks
    // the id, so a renamed id fails at the first bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.auth_content, "field 'authContent'");
    target.authContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.auth_add_time, "field 'authAddTime'");
    target.authAddTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (RoundedImageView) view;
  }

  public static void reset(AuthorityAdapter.ItemViewHolder target) {
    target.authContent = null;
    target.authAddTime = null;
    target.image = null;
  }
}
