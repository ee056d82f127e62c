/*
 * Binds the password-reset layout's back button, title views, phone, code and two password fields,
 * and the get-code and reset buttons to ResetPasswordActivity's fields by id. The back, get-code
 * and reset buttons each forward clicks to the activity's onClick, which branches on the view id.
 * reset nulls the nine fields.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class ResetPasswordActivity$$ViewInjector
{
    /**
     * A missing id makes findRequiredView fail with the quoted field description, so inject fails
     * unless all nine views are in the layout with the cast types.
     */
    public static void inject(ButterKnife.Finder finder, final com.zalvilia.xiakexing.me.ResetPasswordActivity target, Object source)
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
        view = finder.findRequiredView(source, R.id.et_edtNumber, "field 'etEdtNumber'");
        target.etEdtNumber = (EditText)view;
        view = finder.findRequiredView(source, R.id.et_resetset_yanzhengma, "field 'etResetsetYanzhengma'");
        target.etResetsetYanzhengma = (EditText)view;
        // The bt_getcode button lands in the mbutCode field, which the activity's countdown later
        // disables and relabels.
        view = finder.findRequiredView(source, R.id.bt_getcode, "field 'mbutCode' and method 'onClick'");
        target.mbutCode = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_newpassword, "field 'etNewpassword'");
        target.etNewpassword = (EditText)view;
        view = finder.findRequiredView(source, R.id.et_surenewpassword, "field 'etSurenewpassword'");
        target.etSurenewpassword = (EditText)view;
        // In the activity, a click on this button is the only path that leads to onCommit.
        view = finder.findRequiredView(source, R.id.activity_btnreset, "field 'activityBtnreset' and method 'onClick'");
        target.activityBtnreset = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }
    
    public static void reset(com.zalvilia.xiakexing.me.ResetPasswordActivity target)
    {
        target.ivBack = null;
        target.tvTitle = null;
        target.titleRoot = null;
        target.etEdtNumber = null;
        target.etResetsetYanzhengma = null;
        target.mbutCode = null;
        target.etNewpassword = null;
        target.etSurenewpassword = null;
        target.activityBtnreset = null;
    }
}
