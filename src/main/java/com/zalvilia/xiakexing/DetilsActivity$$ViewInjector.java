/*
 * Binds the views of DetilsActivity's layout to its fields and wires its click handling. inject
 * looks up each view by id in source, casts it to the field's declared type and assigns it to
 * target. Four views (back arrow, send, like count and forward) also get a listener that hands the
 * clicked view to target.onClick. reset sets every field that inject filled back to null.
 */
package com.zalvilia.xiakexing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.view.MyListView;
import com.zalvilia.xiakexing.view.SmartScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The activity's fields are assigned directly by name, so they must not be private.
 */
public class DetilsActivity$$ViewInjector {
  /**
   * Runs once the layout exists; a view missing from source makes findRequiredView fail, and its
   * error names the field given in the description string.
   */
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.DetilsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    // The cast must match the layout's view class, or it throws ClassCastException here.
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // The listener forwards the view, so DetilsActivity.onClick tells the buttons apart by
    // v.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'memberAvatar'");
    target.memberAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.member_nickname, "field 'memberNickname'");
    target.memberNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.member_location, "field 'memberLocation'");
    target.memberLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.offer_publish_time, "field 'offerPublishTime'");
    target.offerPublishTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.offer_content, "field 'offerContent'");
    target.offerContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_gridView, "field 'myGridView'");
    target.myGridView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_listview, "field 'myListview'");
    target.myListview = (MyListView) view;
    // The send button shares the same onClick entry point and is told apart there by R.id.send.
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_mess, "field 'editMess'");
    target.editMess = (EditText) view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) view;
    // Tapping the like count goes through onClick under R.id.offer_like_count.
    view = finder.findRequiredView(source, R.id.offer_like_count, "field 'offerLikeCount' and method 'onClick'");
    target.offerLikeCount = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_leng, "field 'commentLeng'");
    target.commentLeng = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
    target.idTvTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = (TextView) view;
    // The forward text opens the share dialog through onClick.
    view = finder.findRequiredView(source, R.id.forward_text, "field 'forwardText' and method 'onClick'");
    target.forwardText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (SmartScrollView) view;
    // This view is only ever hidden by filldata; it is bound so its visibility can be set.
    view = finder.findRequiredView(source, R.id.bofang_iamge, "field 'bofangIamge'");
    target.bofangIamge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.jiecao_Player, "field 'jiecaoPlayer'");
    target.jiecaoPlayer = (JCVideoPlayerStandard) view;
  }

  /**
   * Clears every field inject assigned, so the activity no longer holds the views after unbinding;
   * the listeners stay on the views themselves.
   */
  public static void reset(com.zalvilia.xiakexing.DetilsActivity target) {
    target.webView = null;
    target.ivBack = null;
    target.mTitle = null;
    target.titleRoot = null;
    target.memberAvatar = null;
    target.memberNickname = null;
    target.memberLocation = null;
    target.offerPublishTime = null;
    target.layout = null;
    target.offerContent = null;
    target.myGridView = null;
    target.myListview = null;
    target.send = null;
    target.editMess = null;
    target.cardView = null;
    target.offerLikeCount = null;
    target.commentLeng = null;
    target.idTvTextView = null;
    target.tvDetails = null;
    target.forwardText = null;
    target.scrollView = null;
    target.bofangIamge = null;
    target.jiecaoPlayer = null;
  }
}
