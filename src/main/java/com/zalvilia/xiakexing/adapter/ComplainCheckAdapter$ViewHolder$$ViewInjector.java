/*
 * Looks up eight views of a complaint row and stores them in ComplainCheckAdapter.ViewHolder;
 * reset nulls them again. share_btn isn't requested, so this holder doesn't depend on that id.
 * Unlike ComplainAdapter's holder, tv_sure is cast to Button, so in the layout that id must be a
 * Button or a subclass, or the cast throws ClassCastException. A missing id stops the bind with an
 * error naming the field.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class ComplainCheckAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ComplainCheckAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.Into_store, "field 'IntoStore'");
    target.IntoStore = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.tvCarnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = (Button) view;
    view = finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    target.investmentDetil = (LinearLayout) view;
  }

  /**
   * After reset the holder's fields are null until inject runs again.
   */
  public static void reset(ComplainCheckAdapter.ViewHolder target) {
    target.tvTime = null;
    target.IntoStore = null;
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.tvType = null;
    target.llText = null;
    target.tvSure = null;
    target.investmentDetil = null;
  }
}
