/*
 * Base screen that adds each activity to AppManager when it is created and removes it on destroy.
 * It subscribes to EventBus only when a subclass overrides useEventBus to return true. It
 * implements an empty click handler so subclasses can pass this as a listener and switch on view
 * ids. It also offers status-bar coloring, rounded backgrounds, trimmed text and toasts.
 */
package com.zalvilia.xiakexing.main;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.utils.AppManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: joins the AppManager stack, registers with EventBus when the screen asks
 * for it, and holds the small helpers the screens share.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addActivity pairs with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // useEventBus is read in both onCreate and onDestroy, so it must return the same value for
        // the whole life of the activity, or register and unregister get out of step.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 需要接收 EventBus 事件的页面返回 true
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 状态栏设为标题栏的颜色
     */
    protected void setTiteActionBars() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_toolbar));
        }
    }

    /**
     * 设置圆角背景，保留控件原来的背景色
     */
    protected void setRoundRectShapeViewBackground(View view) {
        Drawable background = view.getBackground();
        // Only a plain color background keeps its color. Any other drawable, or no background at
        // all, falls back to the toolbar color.
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : ContextCompat.getColor(this, R.color.main_toolbar);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is 5dp converted to pixels, for example 7.5px at density 1.5.
        drawable.setCornerRadius(5 * getResources().getDisplayMetrics().density);
        view.setBackground(drawable);
    }

    /**
     * 获取输入框内容（去掉首尾空格）
     */
    protected String getTextMessage(TextView textView) {
        return textView.getText().toString().trim();
    }

    protected void showTost(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty default, so subclasses handle only the ids they registered.
     */
    @Override
    public void onClick(View v) {
    }
}
