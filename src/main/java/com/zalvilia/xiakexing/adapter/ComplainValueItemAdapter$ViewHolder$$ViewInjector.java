/*
 * Fills the five view fields of a ComplainValueItemAdapter row holder. inject finds avatar, plate,
 * text block, button and detail views under the source view through the finder and casts each one
 * into its field; reset nulls them again. Every id is required, so the row layout must supply each
 * one.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class ComplainValueItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups follow field order. A missing id stops inject at the finder, and a view of a different
   * type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final ComplainValueItemAdapter.ViewHolder target, Object source) {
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

  /**
   * Clears the five references so the holder keeps none of the row views.
   */
  public static void reset(ComplainValueItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.llText = null;
    target.tvSure = null;
    target.investmentDetil = null;
  }
}
