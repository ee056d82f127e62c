/*
 * Binds and clears the four views of a DetailCommentAdapter.ViewHolder. inject looks up each id in
 * the source through the ButterKnife finder and casts the view into the matching holder field.
 * reset sets those same fields back to null, so the holder no longer refers to the row's views.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class DetailCommentAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids makes injection fail instead of
   * leaving a field null. The quoted string names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final DetailCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'memberAvatar'");
    target.memberAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.member_nickname, "field 'memberNickname'");
    target.memberNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_message, "field 'commentMessage'");
    target.commentMessage = (TextView) view;
  }

  public static void reset(DetailCommentAdapter.ViewHolder target) {
    target.memberAvatar = null;
    target.memberNickname = null;
    target.commentTime = null;
    target.commentMessage = null;
  }
}
