/*
 * The builder collects a context, a content view and a dark flag, and create passes them once to
 * the private constructor. The constructor makes a focusable PopupWindow sized to its content that
 * closes on an outside touch. showAtLocation dims the activity window before showing it, and the
 * dismiss listener resets the window alpha however the popup is closed. Dimming happens only when
 * the dark flag is set and the context is an Activity.
 */
package com.zalvilia.xiakexing.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built with PopupWindowBuilder. With a dark background the activity behind is dimmed
 * while the popup shows.
 */
public class CustomPopWindow {

    private static final float DARK_ALPHA = 0.7f;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mIsBackgroundDark;
    /**
     * Set only when the popup is shown dimmed; while it is null, setWindowAlpha does nothing.
     */
    private Window mWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.mContext;
        mIsBackgroundDark = builder.mIsBackgroundDark;
        mPopupWindow = new PopupWindow(builder.mContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets touches outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focus sends key events, such as back, to the popup rather than the activity.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an outside touch, back or dissmiss(), so
                // the activity returns to full opacity.
                setWindowAlpha(1f);
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        if (mWindow == null) {
            return;
        }
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // Alpha applies to the whole activity window: 0.7 draws it at 70% opacity behind the
        // popup.
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // With any other kind of context there is no window to dim, so the popup is shown over an
        // undimmed screen.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
            setWindowAlpha(DARK_ALPHA);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mContentView;
        private boolean mIsBackgroundDark;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * The builder's fields are read once here; changing the builder afterwards does not affect
         * a popup that has already been created.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
