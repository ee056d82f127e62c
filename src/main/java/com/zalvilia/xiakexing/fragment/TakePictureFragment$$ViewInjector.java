/*
 * Looks up TakePictureFragment's three BannerLayout views by id and stores each in its field,
 * failing through the finder if any id is missing from the layout. reset nulls all three so the
 * fragment holds no views after its view is destroyed.
 */
package com.zalvilia.xiakexing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.widget.BannerLayout;

public class TakePictureFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TakePictureFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_one, "field 'bannerOne'");
    target.bannerOne = (BannerLayout) view;
    view = finder.findRequiredView(source, R.id.banner_two, "field 'bannerTwo'");
    target.bannerTwo = (BannerLayout) view;
    view = finder.findRequiredView(source, R.id.banner_three, "field 'bannerThree'");
    target.bannerThree = (BannerLayout) view;
  }

  public static void reset(TakePictureFragment target) {
    target.bannerOne = null;
    target.bannerTwo = null;
    target.bannerThree = null;
  }
}
