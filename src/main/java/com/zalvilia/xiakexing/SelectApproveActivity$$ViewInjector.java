/*
 * Binds SelectApproveActivity's two option texts, picApprove and alipayApprove, and forwards
 * clicks on both to the activity's onClick; reset nulls them again.
 */
package com.zalvilia.xiakexing;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SelectApproveActivity$$ViewInjector
{
    /**
     * Both lookups are required, so a layout without either id throws here instead of leaving a
     * null field.
     */
    public static void inject(ButterKnife.Finder finder, final SelectApproveActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.pic_approve, "field 'picApprove' and method 'onClick'");
        target.picApprove = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.alipay_approve, "field 'alipayApprove' and method " +
                                                                    "'onClick'");
        target.alipayApprove = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners remain on the views.
     */
    public static void reset(SelectApproveActivity target)
    {
        target.picApprove = null;
        target.alipayApprove = null;
    }
}
