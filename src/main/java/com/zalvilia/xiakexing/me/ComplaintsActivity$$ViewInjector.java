/*
 * Binds ComplaintsActivity's views and click handlers from its inflated layout, the generated
 * counterpart of the @InjectView and @OnClick annotations in that activity. inject looks up each
 * of nineteen views by id, casts it into the matching field and, for the ten clickable ones,
 * installs a listener that forwards the click to target.onClick. reset sets those nineteen fields
 * back to null. inject needs the layout already present in source; reset only drops the field
 * references and leaves the listeners on the views.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

/**
 * Holds no state: both methods are static and act only on the target passed in.
 */
public class ComplaintsActivity$$ViewInjector {
  /**
   * For ButterKnife.inject(this) the source searched is the activity itself; findRequiredView
   * throws when an id is absent, and the quoted description names the field and method in that
   * message, so a layout missing any of these ids fails here at startup.
   */
  public static void inject(ButterKnife.Finder finder, final ComplaintsActivity target, Object source) {
    // One local is reused for every lookup; each cast must match the view's real type in the
    // layout or a ClassCastException is thrown on that line.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // The anonymous listener captures the final target, so a click arriving after reset still
    // reaches target.onClick, which tells the views apart by getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged, so onClick sees the same view whose id
          // it switches on.
          target.onClick(p0);
        }
      });
    // Title views get no listener, because only ids listed in the activity's @OnClick are wired to
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue' and method 'onClick'");
    target.tvValue = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_novalue, "field 'tvNovalue' and method 'onClick'");
    target.tvNovalue = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound without listeners; frag_content is also the container id the activity's showFragments
    // adds its pages into.
    view = finder.findRequiredView(source, R.id.my_order_tab, "field 'myOrderTab'");
    target.myOrderTab = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.frag_content, "field 'fragContent'");
    target.fragContent = (FrameLayout) view;
    // The five rows all get the same forwarding listener; the activity maps row N to page N.
    view = finder.findRequiredView(source, R.id.id_layout_layout1, "field 'layout1' and method 'onClick'");
    target.layout1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout2, "field 'layout2' and method 'onClick'");
    target.layout2 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout3, "field 'layout3' and method 'onClick'");
    target.layout3 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout4, "field 'layout4' and method 'onClick'");
    target.layout4 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_layout5, "field 'layout5' and method 'onClick'");
    target.layout5 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These five images take no clicks; the activity's showFragments makes exactly one of them
    // visible for each page from 1 to 5.
    view = finder.findRequiredView(source, R.id.id_iv1, "field 'iv1'");
    target.iv1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_iv2, "field 'iv2'");
    target.iv2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_iv3, "field 'iv3'");
    target.iv3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_iv4, "field 'iv4'");
    target.iv4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_iv5, "field 'iv5'");
    target.iv5 = (ImageView) view;
  }

  /**
   * Clears every field inject set, in the same order, so the activity stops holding the views;
   * nothing is removed from the views themselves.
   */
  public static void reset(ComplaintsActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.tvAll = null;
    target.tvCheck = null;
    target.tvValue = null;
    target.tvNovalue = null;
    target.myOrderTab = null;
    target.fragContent = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
  }
}
