/*
 * Binds the mall item detail screen's nine views to the activity's fields. Clicks on the back icon
 * and on both product images go to onViewClicked, and reset nulls the same nine fields. Each
 * lookup is cast straight to ImageView or TextView, and one local of each type is reused across
 * the lookups.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MallDetailedActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MallDetailedActivity target, Object source)
  {
    // A cast to the wrong widget type throws ClassCastException here, so each id must point at the
    // widget type its field declares.
    ImageView imageView = (ImageView)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = imageView;
    // Each of the three clickable views gets its own listener, and all three forward to
    // target.onViewClicked, which switches on the clicked view's id.
    imageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // idTvTextView, tvTitle and tvDetails are bound without any listener.
    target.idTvTextView = ((TextView)finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'"));
    TextView textView = (TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = textView;
    textView = (TextView)finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = textView;
    imageView = (ImageView)finder.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onViewClicked'");
    target.imageView1 = imageView;
    imageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // valueText, xiakelingText and priceText are the labels that init fills from the item.
    target.valueText = ((TextView)finder.findRequiredView(source, R.id.value_text, "field 'valueText'"));
    textView = (TextView)finder.findRequiredView(source, R.id.xiakeling_text, "field 'xiakelingText'");
    target.xiakelingText = textView;
    textView = (TextView)finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = textView;
    imageView = (ImageView)finder.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = imageView;
    imageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }
  
  public static void reset(MallDetailedActivity target)
  {
    target.ivBack = null;
    target.idTvTextView = null;
    target.tvTitle = null;
    target.tvDetails = null;
    target.imageView1 = null;
    target.valueText = null;
    target.xiakelingText = null;
    target.priceText = null;
    target.imageView2 = null;
  }
}
