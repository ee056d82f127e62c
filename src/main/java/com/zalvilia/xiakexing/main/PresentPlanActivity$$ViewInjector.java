/*
 * Binds PresentPlanActivity's fifteen view fields to the views found in source by id, casting each
 * view to its field type. The three tab layouts, the floating button, the pop menu, the back icon
 * and the five navigation layouts get click listeners that forward to target.onClick, which tells
 * them apart by view id. reset sets all fifteen fields back to null.
 */
package com.zalvilia.xiakexing.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class PresentPlanActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PresentPlanActivity target, Object source) {
    View view;
    // findRequiredView fails when source lacks this id; the string names the field and the handler
    // that needed the view.
    view = finder.findRequiredView(source, R.id.id_layout_good_person, "field 'btnGoodPerson' and method 'onClick'");
    target.btnGoodPerson = (LinearLayout) view;
    // Each listener is a separate object, but all of them call the one target.onClick. A new
    // clickable view therefore needs both a listener here and a case in that switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_suggest, "field 'btnSuggest' and method 'onClick'");
    target.btnSuggest = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // ivGoodPerson, ivSuggest and ivSuggests get no click listener. They serve only as tab
    // indicators toggled in onPageSelected.
    view = finder.findRequiredView(source, R.id.id_iv_good_person, "field 'ivGoodPerson'");
    target.ivGoodPerson = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_iv_suggest, "field 'ivSuggest'");
    target.ivSuggest = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_iv_suggests, "field 'ivSuggests'");
    target.ivSuggests = (ImageView) view;
    // The pager gets no listener here; initview registers the activity as its page-change
    // listener, which drives the three indicator images.
    view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
    target.viewPage = (ViewPager) view;
    // A cast throws ClassCastException if the layout's view at this id is not of the field's type;
    // this holds for every cast in this method.
    view = finder.findRequiredView(source, R.id.floating_button, "field 'floatingButton' and method 'onClick'");
    target.floatingButton = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pop_menu, "field 'popMenu' and method 'onClick'");
    target.popMenu = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // back is bound and clickable here even though initview hides it with GONE.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_suggests, "field 'btnSuggests' and method 'onClick'");
    target.btnSuggests = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Home, author and personal open another screen and finish this activity in onClick. The user
    // layout does so only once the city check has allowed it.
    view = finder.findRequiredView(source, R.id.id_layout_home, "field 'homeLayout' and method 'onClick'");
    target.homeLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_method, "field 'methodLayout' and method 'onClick'");
    target.methodLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_author, "field 'author' and method 'onClick'");
    target.author = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_personal, "field 'personal' and method 'onClick'");
    target.personal = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_layout_user, "field 'userLayout' and method 'onClick'");
    target.userLayout = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Clears every field that inject set, so the views are not held afterwards; code that reads
   * these fields after reset finds null.
   */
  public static void reset(PresentPlanActivity target) {
    target.btnGoodPerson = null;
    target.btnSuggest = null;
    target.ivGoodPerson = null;
    target.ivSuggest = null;
    target.ivSuggests = null;
    target.viewPage = null;
    target.floatingButton = null;
    target.popMenu = null;
    target.back = null;
    target.btnSuggests = null;
    target.homeLayout = null;
    target.methodLayout = null;
    target.author = null;
    target.personal = null;
    target.userLayout = null;
  }
}
