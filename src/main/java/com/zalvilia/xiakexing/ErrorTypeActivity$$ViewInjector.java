/*
 * Binds the five views of the error-type screen to the activity's fields, and clears them again.
 * inject looks each view up by resource id in the given source and casts it to the field's type.
 * reset sets every one of those fields back to null.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ErrorTypeActivity$$ViewInjector
{
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * instead of leaving a null field. The quoted text names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final ErrorTypeActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = ((TextView)view);
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = ((ListView)view);
    view = finder.findRequiredView(source, R.id.activity_error_type, "field 'activityErrorType'");
    target.activityErrorType = ((LinearLayout)view);
  }
  
  public static void reset(ErrorTypeActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.listview = null;
    target.activityErrorType = null;
  }
}
