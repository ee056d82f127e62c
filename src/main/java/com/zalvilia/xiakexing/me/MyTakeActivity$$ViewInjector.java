/*
 * Binds the MyTakeActivity layout's back button, title views, photo and video tabs, tab bar and
 * fragment container to the activity's fields by id. Clicks on the back button and on both tabs go
 * to the activity's single onClick, which tells them apart by view id. reset nulls all seven
 * fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MyTakeActivity$$ViewInjector
{
    /**
     * findRequiredView fails with the quoted description when an id is missing, so the layout must
     * hold all seven views, and each cast must match the view's actual class.
     */
    public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.MyTakeActivity target, Object source)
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
        // The photo and video tabs get separate listeners, but both forward to target.onClick,
        // which switches on the view id.
        view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onClick'");
        target.tvPhoto = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onClick'");
        target.tvVideo = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_order_tab, "field 'myOrderTab'");
        target.myOrderTab = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.frag_content, "field 'fragContent'");
        target.fragContent = (FrameLayout)view;
    }
    
    public static void reset(com.zalvilia.xiakexing.me.MyTakeActivity target)
    {
        target.ivBack = null;
        target.tvTitle = null;
        target.titleRoot = null;
        target.tvPhoto = null;
        target.tvVideo = null;
        target.myOrderTab = null;
        target.fragContent = null;
    }
}
