/*
 * Binds the details screen's views into their fields and wires the back arrow's click to the
 * activity's onClick, which finishes it. reset clears the same six fields. inject has to run after
 * the layout is set, because each lookup searches the source for an id and findRequiredView uses
 * the description string when that id is missing.
 */
package com.zalvilia.xiakexing.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class AuthorityDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.main.AuthorityDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.activity_authority_details, "field 'activityAuthorityDetails'");
    target.activityAuthorityDetails = (LinearLayout) view;
    // The back arrow is stored and also given a listener. The anonymous class captures the final
    // target, so a click calls back into that same activity instance.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.id_iv_share, "field 'share'");
    target.share = (ImageView) view;
  }

  /**
   * Clears only the field references; the listener set on the back arrow stays attached to its
   * view.
   */
  public static void reset(com.zalvilia.xiakexing.main.AuthorityDetailsActivity target) {
    target.tvTitle = null;
    target.progressBar = null;
    target.webView = null;
    target.activityAuthorityDetails = null;
    target.ivBack = null;
    target.share = null;
  }
}
