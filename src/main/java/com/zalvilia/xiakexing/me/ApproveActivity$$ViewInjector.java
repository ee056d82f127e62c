/*
 * Binds twelve views of the real-name form by id into their fields on ApproveActivity. Clicks on
 * five of them go to the activity's single onClick: the back icon, sex, the location row, payment
 * type and the register button. Each lookup fails with its quoted field description if the id is
 * absent from source, so inject must follow setting the content view. reset nulls the same twelve
 * fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ApproveActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ApproveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Passes the clicked view on, so onClick can tell the five click sources apart by its
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.card_txt, "field 'cardTxt'");
    target.cardTxt = (EditText) view;
    view = finder.findRequiredView(source, R.id.sex, "field 'sex' and method 'onClick'");
    // sex is bound as a TextView but also given a click listener, so it works as a button whose
    // text the activity sets.
    target.sex = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    // The click goes on the location row, not on tvLocation, which is only a text field inside it.
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
    target.llLocation = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType' and method 'onClick'");
    target.payType = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_account, "field 'payAccount'");
    target.payAccount = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_carnumber, "field 'etCarnumber'");
    target.etCarnumber = (EditText) view;
    // The register click reaches the same onClick as the others; the form checks run there, not
    // here.
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'nameEditText'");
    target.nameEditText = (EditText) view;
  }
  /**
   * Clears only the field references; the click listeners set in inject stay on the views
   * themselves.
   */
  public static void reset(ApproveActivity target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.cardTxt = null;
    target.sex = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.payType = null;
    target.payAccount = null;
    target.etCarnumber = null;
    target.btRegister = null;
    target.nameEditText = null;
  }
}
