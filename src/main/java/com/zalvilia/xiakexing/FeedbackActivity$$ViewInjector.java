/*
 * Binds the feedback screen's five views to the activity's fields. Clicks on the back icon and on
 * the submit view both go to the activity's single onClick, which tells them apart by view id.
 * reset nulls every bound field but leaves the click listeners on the views.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FeedbackActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = ((ImageView)view);
    // The anonymous listener captures target, which is why the parameter is declared final.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The title view is cast and assigned in one step, without going through the shared local.
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.feed_edit, "field 'feedEdit'");
    target.feedEdit = ((EditText)view);
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  public static void reset(FeedbackActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.feedEdit = null;
    target.submit = null;
  }
}
