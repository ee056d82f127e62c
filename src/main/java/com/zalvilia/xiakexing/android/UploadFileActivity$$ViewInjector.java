/*
 * Binds the upload screen's views to the fields of UploadFileActivity and routes their clicks.
 * inject looks up each id through the given Finder, casts the result to the field's declared type
 * and stores it in the target. For the seven clickable views it also installs a listener that
 * passes the click to the target's single onClick, which tells them apart by view id. reset sets
 * the same 24 fields back to null, releasing the views. inject can only succeed once the
 * activity's layout is in place, because every lookup is required.
 */
package com.zalvilia.xiakexing.android;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.MyGridView;

public class UploadFileActivity$$ViewInjector {
  /**
   * Views are searched for in source; when reached through ButterKnife.inject with an activity,
   * target and source are that same activity. The local view variable is reused for every lookup
   * and only lives long enough to be cast and, where needed, given a listener.
   */
  public static void inject(final ButterKnife.Finder finder, final com.zalvilia.xiakexing.android.UploadFileActivity target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field and method that needed the view, for that failure's message. The cast that
    // follows throws ClassCastException if the layout puts a different widget type under the id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // Each clickable view gets its own anonymous listener, but all of them forward the clicked
    // view unchanged, so adding a clickable id means both a listener here and a matching case in
    // the activity's onClick switch.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.again_get, "field 'againGet' and method 'onClick'");
    target.againGet = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.map_shot, "field 'mapShot' and method 'onClick'");
    target.mapShot = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view and several others are bound for field access only; no listener is attached, so
    // clicks on them never reach onClick.
    view = finder.findRequiredView(source, R.id.activity_upload_file, "field 'activityUploadFile'");
    target.activityUploadFile = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.plate, "field 'plate' and method 'onClick'");
    target.plate = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.road, "field 'road'");
    target.road = (EditText) view;
    view = finder.findRequiredView(source, R.id.plate_num, "field 'plateNum'");
    target.plateNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.describe, "field 'mdescribe'");
    target.mdescribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.car_type, "field 'carType' and method 'onClick'");
    target.carType = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.error_type, "field 'errorType' and method 'onClick'");
    target.errorType = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both radio buttons and their group are bound without click listeners; the activity watches
    // the group through its own checked-change listener instead.
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.mRadioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.playout1, "field 'playout1'");
    target.playout1 = (CardView) view;
    view = finder.findRequiredView(source, R.id.playout2, "field 'playout2'");
    target.playout2 = (CardView) view;
    view = finder.findRequiredView(source, R.id.playout3, "field 'playout3'");
    target.playout3 = (CardView) view;
    view = finder.findRequiredView(source, R.id.playout4, "field 'playout4'");
    target.playout4 = (CardView) view;
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
    target.layoutHead = (LinearLayout) view;
  }
  /**
   * Mirrors inject field for field; a field bound in inject but left out here would keep its view
   * referenced after reset.
   */
  public static void reset(com.zalvilia.xiakexing.android.UploadFileActivity target) {
    target.ivBack = null;
    target.mTitle = null;
    target.againGet = null;
    target.mapShot = null;
    target.activityUploadFile = null;
    target.gridview = null;
    target.plate = null;
    target.road = null;
    target.plateNum = null;
    target.submit = null;
    target.mdescribe = null;
    target.titleRoot = null;
    target.textView = null;
    target.textView2 = null;
    target.carType = null;
    target.errorType = null;
    target.button = null;
    target.button1 = null;
    target.mRadioGroup = null;
    target.playout1 = null;
    target.playout2 = null;
    target.playout3 = null;
    target.playout4 = null;
    target.layoutHead = null;
  }
}
