/*
 * Binds the photo-example screen's eight views to the activity's fields: the three radio buttons,
 * their SegmentedGroup, and the FrameLayout that hosts the fragments, plus the title views. Only
 * the back icon gets a click listener, which forwards to the activity's onClick. The radio buttons
 * get none here, because the activity watches them through the group's checked-change listener.
 * reset sets all eight fields back to null.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PhotoIllustrationActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final PhotoIllustrationActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = ((ImageView)view);
    // Forwards to target.onClick, which finishes the activity for this id.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.btn_good_person, "field 'btnGoodPerson'");
    target.btnGoodPerson = ((RadioButton)view);
    view = finder.findRequiredView(source, R.id.btn_suggest, "field 'btnSuggest'");
    target.btnSuggest = ((RadioButton)view);
    view = finder.findRequiredView(source, R.id.btn_take_picture, "field 'btnTakePicture'");
    target.btnTakePicture = ((RadioButton)view);
    // The cast fails unless the view at service_segmented is a SegmentedGroup, which the activity
    // needs for its checked-change listener.
    view = finder.findRequiredView(source, R.id.service_segmented, "field 'serviceSegmented'");
    target.serviceSegmented = ((SegmentedGroup)view);
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    // content_layout is the container that every page fragment is added into.
    target.contentLayout = ((FrameLayout)view);
  }
  
  public static void reset(PhotoIllustrationActivity target)
  {
    target.ivBack = null;
    target.tvTitle = null;
    target.titleRoot = null;
    target.btnGoodPerson = null;
    target.btnSuggest = null;
    target.btnTakePicture = null;
    target.serviceSegmented = null;
    target.contentLayout = null;
  }
}
