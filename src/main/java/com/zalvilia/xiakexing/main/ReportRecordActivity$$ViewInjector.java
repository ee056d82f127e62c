/*
 * Finds each of ReportRecordActivity's eight annotated views by id in source and casts it into the
 * matching field of target. These are four radio buttons, the segmented group, the back icon, the
 * title and the view pager. No click listener is attached here, so ivBack gets no handler from
 * this class, and reset nulls all eight fields.
 */
package com.zalvilia.xiakexing.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ReportRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ReportRecordActivity target, Object source) {
    View view;
    // A missing id fails here with the quoted field name, before any later field is set.
    view = finder.findRequiredView(source, R.id.all_record, "field 'allRecord'");
    target.allRecord = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.being_record, "field 'beingRecord'");
    target.beingRecord = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.valid_record, "field 'validRecord'");
    target.validRecord = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.invalid_record, "field 'invalidRecord'");
    target.invalidRecord = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.service_segmented, "field 'serviceSegmented'");
    target.serviceSegmented = (SegmentedGroup) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  /**
   * Clears every field that inject set, in the same order.
   */
  public static void reset(ReportRecordActivity target) {
    target.allRecord = null;
    target.beingRecord = null;
    target.validRecord = null;
    target.invalidRecord = null;
    target.serviceSegmented = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.viewPager = null;
  }
}
