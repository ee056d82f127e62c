/*
 * Binds the login screen's views to a LoginActivity's fields and routes clicks on the login
 * button, register link and reset-password link to its single onClick. reset clears the same five
 * fields. Each lookup goes through findRequiredView with a description naming the field and
 * method, which the finder reports if that id is not in the layout.
 */
package com.zalvilia.xiakexing.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class LoginActivity$$ViewInjector {
    /**
     * source is what the finder searches for each id. target must be final because the three
     * anonymous listeners capture it and pass the clicked view to its onClick, which then tells
     * the views apart by id.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = (EditText) view;
        view = finder.findRequiredView(source, R.id.activity_login_btnlogin, "field 'activityLoginBtnlogin' and method 'onClick'");
        target.activityLoginBtnlogin = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(
                                p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(
                                p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_resetpd, "field 'tvResetpd' and method 'onClick'");
        target.tvResetpd = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(
                                p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (EditText) view;
    }

    /**
     * Drops the references inject set so the activity no longer holds its views. The click
     * listeners stay on the views.
     */
    public static void reset(LoginActivity target) {
        target.etMobile = null;
        target.activityLoginBtnlogin = null;
        target.tvRegister = null;
        target.tvResetpd = null;
        target.etPassword = null;
    }
}
