package com.zalvilia.xiakexing;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.zalvilia.xiakexing.common.Constant;
import com.youth.banner.Banner;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home screen and notice tests. */
public abstract class HomeTestBase extends AppTestBase {

    /** The home screen as the splash opens it (city code = the fix's adcode), once its city reply is in. */
    protected static ActivityController<MainActivity> home(String adcode) {
        Constant.putCityCode(adcode);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> adCount(c.get()) > 0);
        idleFor(200);
        return c;
    }

    /**
     * next() with the new screen's first frame drawn before any server reply is let through, as on a
     * device (a frame takes 16 ms, a request longer): the server answers nothing while its lock is held.
     */
    protected static <T extends Activity> T nextBeforeReplies(Activity from, Class<T> expected) {
        synchronized (server) {
            T a = next(from, expected);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return a;
        }
    }

    protected static int adCount(Activity a) {
        ViewPager vp = (ViewPager) ((Banner) a.findViewById(R.id.id_banner)).getChildAt(0);
        return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
    }

    /** Taps the banner's ad at this position. */
    protected static void clickAd(Activity a, int position) {
        ViewPager vp = (ViewPager) ((Banner) a.findViewById(R.id.id_banner)).getChildAt(0);
        // the banner moves on by itself every 2 s: set the page again until it is still there after layout
        do {
            vp.setCurrentItem(position, false);
            idleFor(100);
        } while (vp.getCurrentItem() != position);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View page = vp.getChildAt(i);
            if (page.getLeft() == vp.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no ad page " + position);
    }

    /**
     * The device's media store, which turns a camera's file:// output into its address (targetSdk 23).
     * Used by AccountApproveTest.
     */
    protected static String loadedUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    protected static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }
}
