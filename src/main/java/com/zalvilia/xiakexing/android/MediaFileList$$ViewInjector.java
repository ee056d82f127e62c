/*
 * Binds the back button, the title and the list of a MediaFileList by id, throwing with the quoted
 * description if any of them is missing. The back button also gets a click listener that forwards
 * to target.onClick. reset nulls the three fields, but the listener stays on the view.
 */
package com.zalvilia.xiakexing.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MediaFileList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MediaFileList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // target is declared final so that the anonymous listener can call it on each click.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(MediaFileList target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.listView = null;
  }
}
