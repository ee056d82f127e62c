/*
 * Wires the nine views of a MyPresentPlanAdapter.ViewHolder: the avatar image; the nickname,
 * location, publish-time, content, like-count and comment-count texts; the MyGridView; and the
 * outer LinearLayout. Each required id is found in the source through the ButterKnife finder and
 * cast to the field's type. reset writes null into the same nine fields, releasing the holder's
 * references to the row's views.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.view.MyGridView;

public class MyPresentPlanAdapter$ViewHolder$$ViewInjector {
  /**
   * A cast fails at runtime if the view under an id has a different type in the layout, for
   * example if my_gridView is not a MyGridView.
   */
  public static void inject(ButterKnife.Finder finder, final MyPresentPlanAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'memberAvatar'");
    target.memberAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.member_nickname, "field 'memberNickname'");
    target.memberNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.member_location, "field 'memberLocation'");
    target.memberLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_publish_time, "field 'offerPublishTime'");
    target.offerPublishTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_content, "field 'offerContent'");
    target.offerContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_gridView, "field 'myGridView'");
    target.myGridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.offer_like_count, "field 'offerLikeCount'");
    target.offerLikeCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_comment_count, "field 'offerCommentCount'");
    target.offerCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
  }

  public static void reset(MyPresentPlanAdapter.ViewHolder target) {
    target.memberAvatar = null;
    target.memberNickname = null;
    target.memberLocation = null;
    target.offerPublishTime = null;
    target.offerContent = null;
    target.myGridView = null;
    target.offerLikeCount = null;
    target.offerCommentCount = null;
    target.layout = null;
  }
}
