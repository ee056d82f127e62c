/*
 * Binds the three text views of a XiaKeLingMingXiAdapter.ItemViewHolder by id, throwing with the
 * quoted field name if a required view is absent, and reset nulls them so the holder no longer
 * references them.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class XiaKeLingMingXiAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final XiaKeLingMingXiAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.jine_text, "field 'jineText'");
    target.jineText = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = (TextView) view;
  }

  public static void reset(XiaKeLingMingXiAdapter.ItemViewHolder target) {
    target.timeText = null;
    target.jineText = null;
    target.typeText = null;
  }
}
