/*
 * Connects the five views of a MyComplainItemAdapter.ViewHolder (ivAvatar, tvCarnumber, llText,
 * tvSure and investmentDetil) to the holder fields. Each id is looked up in the source with the
 * ButterKnife finder, and every lookup is required. reset sets all five fields back to null.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class MyComplainItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyComplainItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.tvCarnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = (Button) view;
    view = finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    target.investmentDetil = (LinearLayout) view;
  }

  public static void reset(MyComplainItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.llText = null;
    target.tvSure = null;
    target.investmentDetil = null;
  }
}
