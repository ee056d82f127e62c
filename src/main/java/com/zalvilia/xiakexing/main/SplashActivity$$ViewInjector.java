/*
 * Sets SplashActivity's banner field from the view with id id_banner in source; reset clears it
 * again.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.youth.banner.Banner;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_banner, "field 'banner'");
    target.banner = (Banner) view;
  }

  public static void reset(SplashActivity target) {
    target.banner = null;
  }
}
