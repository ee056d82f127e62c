/*
 * Binds PictureActivity's views by id. inject casts nine required views into fields and wires five
 * clickable ids to target.onClick: the three photo slots, the register button and the notice view.
 * reset nulls the same nine fields.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PictureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PictureActivity target, Object source) {
    View view;
    // iv_back is bound only as a field; no click listener is attached to it here, unlike in
    // PicApproveActivity.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    // Each findRequiredView fails with its description string if the id is missing from the
    // inflated layout, so renaming an id means changing the layout and the activity's annotation
    // together.
    view = finder.findRequiredView(source, R.id.certify01, "field 'certify01' and method 'onClick'");
    target.certify01 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.certify02, "field 'certify02' and method 'onClick'");
    target.certify02 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.certify02_layout, "field 'certify02Layout'");
    target.certify02Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.certify03, "field 'certify03' and method 'onClick'");
    target.certify03 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.certify03_layout, "field 'certify03Layout'");
    target.certify03Layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activity_pic_approve, "field 'activityPicApprove'");
    target.activityPicApprove = (LinearLayout) view;
    // bt_register and notice are looked up only to attach listeners; they have no field, which is
    // why reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bt_register, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * reset clears only the fields; listeners already set on the views stay attached.
   */
  public static void reset(PictureActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.certify01 = null;
    target.certify02 = null;
    target.certify02Layout = null;
    target.certify03 = null;
    target.certify03Layout = null;
    target.activityPicApprove = null;
  }
}
