/*
 * Binds the red packet dialog's views into RedPacketFragment's fields and clears them again.
 * inject looks up each required view in the given source by resource id, casts it to the field's
 * type, and routes clicks on the separate button to the fragment's onClick. reset nulls the same
 * five fields. Because of this, inject must run before any field is read, and nothing may touch
 * the fields after reset.
 */
package com.zalvilia.xiakexing.dilaog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class RedPacketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.dilaog.RedPacketFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_open_bg, "field 'ivOpenBg'");
    target.ivOpenBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_people, "field 'countPeople'");
    target.countPeople = (TextView) view;
    view = finder.findRequiredView(source, R.id.going_out, "field 'goingOut'");
    target.goingOut = (TextView) view;
    // The description string names the field and the bound method, so a lookup failure reports
    // both.
    view = finder.findRequiredView(source, R.id.separate_btn, "field 'separateBtn' and method 'onClick'");
    target.separateBtn = (ImageView) view;
    // The clicked view is passed through unchanged, so the fragment's switch on view id sees
    // separate_btn.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.zalvilia.xiakexing.dilaog.RedPacketFragment target) {
    target.ivOpenBg = null;
    target.name = null;
    target.countPeople = null;
    target.goingOut = null;
    target.separateBtn = null;
  }
}
