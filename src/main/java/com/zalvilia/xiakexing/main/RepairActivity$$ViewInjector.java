/*
 * Looks up RepairActivity's views by id in source and casts each into the matching field of
 * target. It also wires the back icon and the cut-out text to target.onClick, and reset sets the
 * same four fields back to null.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.zalvilia.xiakexing.R;

public class RepairActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RepairActivity target, Object source) {
    View view;
    // The text names the field and method to report if no view with this id is found, and a
    // missing view stops before any later field is set.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.cut_out, "field 'cutOut' and method 'onClick'");
    target.cutOut = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) view;
  }

  /**
   * Clears exactly the fields inject set, so target keeps no views after reset.
   */
  public static void reset(RepairActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.cutOut = null;
    target.mapView = null;
  }
}
