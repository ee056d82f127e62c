/*
 * Binds the required type text view of a ReportRecordAdapter.ViewHolder by id, failing if it is
 * absent, and nulls it in reset.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ReportRecordAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReportRecordAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
  }

  public static void reset(ReportRecordAdapter.ViewHolder target) {
    target.type = null;
  }
}
