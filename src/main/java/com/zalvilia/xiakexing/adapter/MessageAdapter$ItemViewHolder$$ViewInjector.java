/*
 * Fills the time and body TextViews of a MessageAdapter.ItemViewHolder with the views found by id
 * in the source, and both lookups are required. reset clears the two fields to null.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MessageAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_body, "field 'messageBody'");
    target.messageBody = (TextView) view;
  }

  public static void reset(MessageAdapter.ItemViewHolder target) {
    target.messageTime = null;
    target.messageBody = null;
  }
}
