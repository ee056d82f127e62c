/*
 * Binds the views of MyPublishActivity's layout to its fields by id and sends back-button clicks
 * to the activity's onClick. reset clears the same five fields so the target no longer holds the
 * views.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

public class MyPublishActivity$$ViewInjector
{
    /**
     * Each findRequiredView fails with the quoted description if the id is absent from source, so
     * every listed view must be in the layout, and each cast must match the view's real class.
     */
    public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.MyPublishActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.titleRoot = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView)view;
        // The SpringView field is looked up under the lvGroup id.
        view = finder.findRequiredView(source, R.id.lvGroup, "field 'mSpringView'");
        target.mSpringView = (SpringView)view;
    }
    
    public static void reset(com.zalvilia.xiakexing.me.MyPublishActivity target)
    {
        target.ivBack = null;
        target.tvTitle = null;
        target.titleRoot = null;
        target.listview = null;
        target.mSpringView = null;
    }
}
