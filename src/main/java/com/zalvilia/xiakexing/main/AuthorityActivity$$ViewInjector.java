/*
 * Binds AuthorityActivity's view fields to the views found by id in source, casting each to the
 * field's declared type, and wires click forwarding. The five views whose description also names
 * method 'onClick' get a listener that passes the clicked view to target.onClick, where the
 * activity branches on its id. reset nulls every field that inject set.
 */
package com.zalvilia.xiakexing.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.youth.banner.Banner;

@SuppressWarnings("ALL")
public class AuthorityActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, using the description string in its
   * message, and each cast throws ClassCastException if the layout's view has another type; either
   * one stops binding midway and leaves the later fields null.
   */
  public static void inject(ButterKnife.Finder finder, final AuthorityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // The anonymous listener captures the final target, so all five listeners call the same
    // onClick and the view id picks the branch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    // homeLayout, methodLayout, personal and userLayout are navigation entries; each tap is routed
    // to the activity's onClick switch.
    view = finder.findRequiredView(source, R.id.id_layout_home, "field 'homeLayout' and method 'onClick'");
    target.homeLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_method, "field 'methodLayout' and method 'onClick'");
    target.methodLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // id_layout gets no listener; the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.id_layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_layout_personal, "field 'personal' and method 'onClick'");
    target.personal = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_user, "field 'userLayout' and method 'onClick'");
    target.userLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_tv_textView, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    // This Banner is the same view that AuthorityActivity.initBanner looks up again by id into its
    // own banner field.
    view = finder.findRequiredView(source, R.id.id_banner, "field 'idBanner'");
    target.idBanner = (Banner) view;
    // listItem is the ListView that receives the AuthorityListAdapter and the scroll and
    // item-click listeners in onCreate.
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = (ListView) view;
    // swipeRefresh is the SwipeRefreshLayout whose refresh listener reloads page one in the
    // activity.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.id_iv_home, "field 'idIvHome'");
    target.idIvHome = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_tv_home, "field 'idTvHome'");
    target.idTvHome = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_iv_method, "field 'idIvMethod'");
    target.idIvMethod = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_button1, "field 'llButton1'");
    target.llButton1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_iv_author, "field 'idIvAuthor'");
    target.idIvAuthor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fabu, "field 'fabu'");
    target.fabu = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_layout_author, "field 'idLayoutAuthor'");
    target.idLayoutAuthor = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_iv_personal, "field 'idIvPersonal'");
    target.idIvPersonal = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhongxin, "field 'zhongxin'");
    target.zhongxin = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_iv_user, "field 'idIvUser'");
    target.idIvUser = (ImageView) view;
    view = finder.findRequiredView(source, R.id.zhidao, "field 'zhidao'");
    target.zhidao = (TextView) view;
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  public static void reset(AuthorityActivity target) {
    target.ivBack = null;
    target.mTitle = null;
    target.homeLayout = null;
    target.methodLayout = null;
    target.layout = null;
    target.personal = null;
    target.userLayout = null;
    target.textView = null;
    target.tvDetails = null;
    target.titleRoot = null;
    target.idBanner = null;
    target.listItem = null;
    target.swipeRefresh = null;
    target.idIvHome = null;
    target.idTvHome = null;
    target.idIvMethod = null;
    target.llButton1 = null;
    target.idIvAuthor = null;
    target.fabu = null;
    target.idLayoutAuthor = null;
    target.idIvPersonal = null;
    target.zhongxin = null;
    target.idIvUser = null;
    target.zhidao = null;
  }
}
