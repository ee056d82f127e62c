/*
 * Binds ten views of the mall screen into MallActivity's fields and routes clicks on three of them
 * to the single onViewClicked method: the back arrow, the title background image and the value
 * image. Each lookup uses findRequiredView with a description naming the field, and that
 * description is used if the id is absent from the source. reset nulls the same ten fields.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MallActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.main.MallActivity target, Object source) {
    View view;
    // The listener passes the clicked view along, so onViewClicked can tell the three sources
    // apart by id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = (TextView) view;
    // Forwards the click the same way as the back arrow does. What follows depends on which ids
    // onViewClicked has cases for.
    view = finder.findRequiredView(source, R.id.title_background_image, "field 'titleBackgroundImage' and method 'onViewClicked'");
    target.titleBackgroundImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.amount_text, "field 'amountText'");
    target.amountText = (TextView) view;
    view = finder.findRequiredView(source, R.id.xiekeling_layout, "field 'xiekelingLayout'");
    target.xiekelingLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recording_text, "field 'recordingText'");
    target.recordingText = (TextView) view;
    view = finder.findRequiredView(source, R.id.jilu_layout, "field 'jiluLayout'");
    target.jiluLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = (ListView) view;
    // Third and last view forwarded to onViewClicked; the remaining views are only stored.
    view = finder.findRequiredView(source, R.id.value_image, "field 'valueImage' and method 'onViewClicked'");
    target.valueImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the field references only; the three click listeners stay attached to their views.
   */
  public static void reset(com.zalvilia.xiakexing.main.MallActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvDetails = null;
    target.titleBackgroundImage = null;
    target.amountText = null;
    target.xiekelingLayout = null;
    target.recordingText = null;
    target.jiluLayout = null;
    target.listItem = null;
    target.valueImage = null;
  }
}
