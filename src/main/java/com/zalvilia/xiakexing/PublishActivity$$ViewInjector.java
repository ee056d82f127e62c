/*
 * Binds PublishActivity's twelve layout views to its fields and sends clicks on four of them
 * (back, type, video image and next) to the activity's single onClick. inject must run after the
 * content view is set, because every lookup is required, and reset clears the same fields
 * afterwards.
 */
package com.zalvilia.xiakexing;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PublishActivity$$ViewInjector
{
    /**
     * findRequiredView throws if source has no view with the id, and the quoted description goes
     * into the error message, so a layout without one of these ids fails here instead of leaving a
     * null field. Each cast assumes the view's class matches the field type.
     */
    public static void inject(ButterKnife.Finder finder, final PublishActivity target, Object source)
    {
        // One local is reused for the lookups that also attach a listener or are cast on a
        // separate step.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        // Every listener forwards to target.onClick, which tells the views apart by their id.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.titleRoot = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (EditText) view;
        view = finder.findRequiredView(source, R.id.type, "field 'type' and method 'onClick'");
        target.type = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.content = (EditText) finder.findRequiredView(source, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
        target.frameLayout = (CardView) view;
        view = finder.findRequiredView(source, R.id.video_image, "field 'videoImage' and method 'onClick'");
        target.videoImage = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.videoLayout = (CardView) finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.frameText = (TextView) finder.findRequiredView(source, R.id.frame_text, "field 'frameText'");
        view = finder.findRequiredView(source, R.id.video_text, "field 'videoText'");
        target.videoText = (TextView) view;
    }

    /**
     * Only the field references are nulled; the click listeners set in inject stay on the views.
     */
    public static void reset(PublishActivity target)
    {
        target.ivBack = null;
        target.tvTitle = null;
        target.titleRoot = null;
        target.title = null;
        target.type = null;
        target.content = null;
        target.frameLayout = null;
        target.videoImage = null;
        target.videoLayout = null;
        target.btnNext = null;
        target.frameText = null;
        target.videoText = null;
    }
}
