/*
 * Wires the fifteen views of a PresentPlanAdapter.ItemViewHolder, from the web view, avatar and
 * text fields through the three image slots to the video player. It looks each id up in the source
 * and casts the result to its field's type. findRequiredView fails with the quoted field name when
 * an id is missing, and a view of the wrong class fails at the cast. reset sets every field back
 * to null, so the holder no longer references the views.
 */
package com.zalvilia.xiakexing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.MyWebView;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PresentPlanAdapter$ItemViewHolder$$ViewInjector {
  /**
   * source is where the views are searched for and target receives them; the finder decides how
   * the search is done.
   */
  public static void inject(ButterKnife.Finder finder, final PresentPlanAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (MyWebView) view;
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
    view = finder.findRequiredView(source, R.id.offer_like_count, "field 'offerLikeCount'");
    target.offerLikeCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_comment_count, "field 'offerCommentCount'");
    target.offerCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iamgone, "field 'iamgone'");
    target.iamgone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iamgtwo, "field 'iamgtwo'");
    target.iamgtwo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iamgthree, "field 'iamgthree'");
    target.iamgthree = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bofang_image, "field 'bofangImage'");
    target.bofangImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.share_text, "field 'shareText'");
    target.shareText = (TextView) view;
    // Cast to JCVideoPlayerStandard, the class whose thumbImageView the adapter loads thumbnails
    // into.
    view = finder.findRequiredView(source, R.id.jiecao_Player, "field 'jiecao_Player'");
    target.jiecao_Player = (JCVideoPlayerStandard) view;
  }

  /**
   * Call only once the views are no longer needed; afterwards every field of the holder is null.
   */
  public static void reset(PresentPlanAdapter.ItemViewHolder target) {
    target.webView = null;
    target.memberAvatar = null;
    target.memberNickname = null;
    target.memberLocation = null;
    target.offerPublishTime = null;
    target.offerContent = null;
    target.offerLikeCount = null;
    target.offerCommentCount = null;
    target.layout = null;
    target.iamgone = null;
    target.iamgtwo = null;
    target.iamgthree = null;
    target.bofangImage = null;
    target.shareText = null;
    target.jiecao_Player = null;
  }
}
