/*
 * Looks up the avatar, car number text, text container and investmentDetil container of a
 * MyTakeVideoItemAdapter.ViewHolder by id and casts each to its field's type. reset sets all four
 * fields back to null. findRequiredView fails with the quoted field name when an id is absent from
 * the layout.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class MyTakeVideoItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyTakeVideoItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_carnumber, "field 'tvCarnumber'");
    target.tvCarnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
    target.llText = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.investment_detil, "field 'investmentDetil'");
    target.investmentDetil = (LinearLayout) view;
  }

  public static void reset(MyTakeVideoItemAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCarnumber = null;
    target.llText = null;
    target.investmentDetil = null;
  }
}
