/*
 * Binds each view of MoneyActivity's layout to its field by resource id. Clicks on the back icon,
 * the bt_tixian button and the details text are all routed to target.onClick with the clicked
 * view. reset clears the same eighteen fields back to null.
 */
package com.zalvilia.xiakexing.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MoneyActivity$$ViewInjector {
  /**
   * source is the object the Finder searches, and each lookup is required. If an id is missing
   * from the layout, ButterKnife fails the whole binding with an error that quotes the description
   * string, such as "field 'tvMoney'".
   */
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.MoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // Passes the clicked view through, so MoneyActivity.onClick can tell the three listeners apart
    // by the view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Casts straight from the lookup without going through the shared view variable. Only the
    // three views that get a listener need that variable afterwards.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_money, "field 'ivMoney'");
    target.ivMoney = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_tixian, "field 'btTixian' and method 'onClick'");
    target.btTixian = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llMoney = (LinearLayout) finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = (TextView) view;
    view = finder.findRequiredView(source, R.id.tixian, "field 'tixian'");
    target.tixian = (TextView) view;
    view = finder.findRequiredView(source, R.id.yitixian, "field 'yitixian'");
    target.yitixian = (TextView) view;
    view = finder.findRequiredView(source, R.id.weitongguo, "field 'weitongguo'");
    target.weitongguo = (TextView) view;
    view = finder.findRequiredView(source, R.id.weitongguo_layout, "field 'weitongguoLayout'");
    target.weitongguoLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onClick'");
    target.tvDetails = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvValue = (LinearLayout) finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.id_tv_textView, "field 'idTvTextView'");
    target.idTvTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.textView7, "field 'textView7'");
    target.textView7 = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = (ListView) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds these views. The click
   * listeners stay on the views, and each still refers to target.
   */
  public static void reset(com.zalvilia.xiakexing.me.MoneyActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.ivMoney = null;
    target.tvMoney = null;
    target.btTixian = null;
    target.llMoney = null;
    target.month = null;
    target.tixian = null;
    target.yitixian = null;
    target.weitongguo = null;
    target.weitongguoLayout = null;
    target.tvDetails = null;
    target.tvValue = null;
    target.idTvTextView = null;
    target.swipeRefresh = null;
    target.textView7 = null;
    target.listItem = null;
  }
}
