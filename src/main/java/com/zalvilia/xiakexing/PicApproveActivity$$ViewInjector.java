/*
 * Binds PicApproveActivity's views by id. inject looks up each required view in source and casts
 * it into the matching field. For the back button and the two layout entries, it also installs a
 * listener that forwards the click to target.onClick. reset nulls the same five fields so the
 * activity no longer holds the views.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PicApproveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PicApproveActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id here must
    // exist in the layout the activity set before inject runs.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout' and method 'onClick'");
    // picLayout and alipayLayout are cast to TextView, so the views with these ids must be
    // TextViews or the cast throws ClassCastException.
    target.picLayout = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onClick'");
    target.alipayLayout = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PicApproveActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.picLayout = null;
    target.alipayLayout = null;
  }
}
