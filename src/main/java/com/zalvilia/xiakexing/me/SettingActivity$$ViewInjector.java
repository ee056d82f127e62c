/*
 * Binds the settings screen's view fields by looking up each resource id in the given source,
 * casting the found view to the field's type and storing it on the target SettingActivity. The
 * back image also gets a click listener that forwards to the activity's onClick. ButterKnife calls
 * inject when the activity calls ButterKnife.inject(this), and reset undoes the field binding.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class SettingActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from the source, and the quoted text names the
   * field in that error, so a layout without any of these ids fails here rather than later with a
   * null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.SettingActivity target, Object source) {
    View view;
    // The back image is both a field and a click target; the listener passes the clicked view on,
    // so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_videosize, "field 'txtVideoSize'");
    target.txtVideoSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_voice, "field 'txtvoice'");
    target.txtvoice = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_voicecontrol, "field 'txtvoicecontrol'");
    target.txtvoicecontrol = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_work1, "field 'llWork1'");
    target.llWork1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_work2, "field 'llWork2'");
    target.llWork2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bitRate, "field 'tvBitRate'");
    target.tvBitRate = (TextView) view;
    // Each cast follows the field's declared type, so a layout that puts another widget class
    // under one of these ids throws ClassCastException during injection.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = (Spinner) view;
  }

  /**
   * Clears every field that inject set; the click listener attached to the back view is not
   * removed here.
   */
  public static void reset(com.zalvilia.xiakexing.me.SettingActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.txtVideoSize = null;
    target.txtvoice = null;
    target.txtvoicecontrol = null;
    target.llWork1 = null;
    target.textView4 = null;
    target.llWork2 = null;
    target.tvBitRate = null;
    target.spinner = null;
  }
}
