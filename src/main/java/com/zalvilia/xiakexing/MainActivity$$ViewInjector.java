/*
 * Binds each view of MainActivity's layout into the activity's package-visible fields by resource
 * id, and routes taps on the clickable ones to the single MainActivity.onClick, which tells them
 * apart by view id. reset undoes the binding by nulling the same fields. MainActivity calls
 * ButterKnife.inject right after setContentView, and that order matters because every lookup here
 * is required and needs the inflated layout.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.paradoxie.autoscrolltextview.VerticalTextview;

public class MainActivity$$ViewInjector {
    /**
     * Each findRequiredView call searches source through finder and fails with an error carrying
     * its description string if the id is absent. Each cast must match the widget type in the
     * layout: ll_solve becomes a FrameLayout and the ll_button ids become TextViews, so changing a
     * widget type in the XML without changing the field type throws ClassCastException here.
     */
    public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_shangchaun, "field 'llShangchaun' and method 'onClick'");
        target.llShangchaun = (LinearLayout) view;
        // Every listener captures the final target and passes the clicked view through unchanged.
        // One shared onClick can then branch on view.getId() instead of needing one handler per
        // view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_quzhen, "field 'llQuzhen' and method 'onClick'");
        target.llQuzhen = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jubao, "field 'llJubao' and method 'onClick'");
        target.llJubao = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_solve, "field 'llSolve' and method 'onClick'");
        target.llSolve = (FrameLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_zhuangpai, "field 'rlZhuangpai' and method 'onClick'");
        target.rlZhuangpai = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button1, "field 'llButton1' and method 'onClick'");
        target.llButton1 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button2, "field 'llButton2' and method 'onClick'");
        target.llButton2 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button3, "field 'llButton3' and method 'onClick'");
        target.llButton3 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button4, "field 'llButton4' and method 'onClick'");
        target.llButton4 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_button5, "field 'llButton5' and method 'onClick'");
        target.llButton5 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_paishe, "field 'rlPaishe' and method 'onClick'");
        target.rlPaishe = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only stored in fields and get no click listener, so taps on them never
        // reach onClick.
        view = finder.findRequiredView(source, R.id.id_tv_home, "field 'home'");
        target.home = (TextView) view;
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.message_num, "field 'messageNum'");
        target.messageNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.urgency, "field 'urgencyTxt'");
        target.urgencyTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.verticalTextview, "field 'textview'");
        target.textview = (VerticalTextview) view;
        view = finder.findRequiredView(source, R.id.sign_in_text, "field 'signInText' and method 'onClick'");
        target.signInText = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields that inject assigns, so the activity stops holding the views.
     * Listeners already set on the views are not removed and still hold the target.
     */
    public static void reset(MainActivity target) {
        target.tvTitle = null;
        target.llShangchaun = null;
        target.llQuzhen = null;
        target.llJubao = null;
        target.llSolve = null;
        target.rlZhuangpai = null;
        target.llButton1 = null;
        target.llButton2 = null;
        target.llButton3 = null;
        target.llButton4 = null;
        target.llButton5 = null;
        target.rlPaishe = null;
        target.home = null;
        target.imageView = null;
        target.messageNum = null;
        target.urgencyTxt = null;
        target.textview = null;
        target.signInText = null;
    }
}
