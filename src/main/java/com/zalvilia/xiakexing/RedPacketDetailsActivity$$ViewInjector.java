/*
 * Binds RedPacketDetailsActivity's seven views to its fields and sends clicks on the back image to
 * the activity's onClick; reset nulls the same fields again.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RedPacketDetailsActivity$$ViewInjector
{
    /**
     * Every lookup is required, so a layout without any of these ids, including the root
     * activity_red_packet_details, throws here. Each cast assumes the view's class matches the
     * field.
     */
    public static void inject(ButterKnife.Finder finder, final RedPacketDetailsActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (ImageView) view;
        // Only back gets a listener, matching the single id in the activity's @OnClick.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.logo = (ImageView) finder.findRequiredView(source, R.id.logo, "field 'logo'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.textView6, "field 'textView6'");
        target.textView6 = (TextView) view;
        view = finder.findRequiredView(source, R.id.mouney, "field 'mouney'");
        target.mouney = (TextView) view;
        view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
        target.textView8 = (TextView) view;
        view = finder.findRequiredView(source, R.id.activity_red_packet_details, "field " +
                                                                                 "'activityRedPacketDetails'");
        target.activityRedPacketDetails = (RelativeLayout) view;
    }

    /**
     * Clears the field references only; the back listener stays attached to its view.
     */
    public static void reset(RedPacketDetailsActivity target)
    {
        target.back = null;
        target.logo = null;
        target.name = null;
        target.textView6 = null;
        target.mouney = null;
        target.textView8 = null;
        target.activityRedPacketDetails = null;
    }
}
