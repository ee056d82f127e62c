package com.zalvilia.xiakexing;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import xkxserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the Robolectric tests: one server stand-in per run, its seed state restored before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() {
        if (server == null) server = StubServer.start(0);
        // each graphics mode has its own sandbox, so its own server: point the settings at this one
        System.setProperty("xiakexing.base.url", server.baseUrl());
        System.setProperty("xiakexing.oss.endpoint", server.ossEndpoint());
        server.reset();
        System.clearProperty("amap.location.fix");
        Robolectric.buildContentProvider(MediaStoreHost.class).create("media");
        // a fresh process per test: no subscribers or push aliases left by earlier tests' screens
        freshStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        freshStatic(com.umeng.message.PushAgent.class, "instance");
        freshRequestQueue();
    }

    /**
     * A fresh process has a new Volley queue: the old one's requests that are still on their way are
     * cancelled (their answers would reach this test's screens, and same-URL requests would wait
     * behind them), its threads stopped.
     */
    private static void freshRequestQueue() {
        Object list = org.robolectric.util.ReflectionHelpers.getStaticField(com.zalvilia.xiakexing.common.VolleyRequestList.class, "sInstance");
        if (list == null) return;
        com.android.volley.RequestQueue q = org.robolectric.util.ReflectionHelpers.getField(list, "mRequestQueue");
        q.cancelAll((com.android.volley.RequestQueue.RequestFilter) r -> true);
        q.stop();
        freshStatic(com.zalvilia.xiakexing.common.VolleyRequestList.class, "sInstance");
    }

    private static void freshStatic(Class<?> cls, String field) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The device's media store, as far as the app reaches it: a camera intent with a file:// output
     * asks it to scan the file (MediaStore.scanFile), which fails under Robolectric without a provider.
     */
    public static class MediaStoreHost extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs the main looper (Volley answers, posted and delayed tasks: the looper's clock moves on 50 ms a
     * round) until the condition holds or 10 s of real time pass.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs the main looper for the given real time (lets requests that should change nothing finish). */
    protected static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the given toast text. */
    protected static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that the given one asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        return launch(expected, parcelled(intent));
    }

    /** The intent as the started activity gets it: the system passes the extras by parcel, not by reference. */
    protected static Intent parcelled(Intent i) {
        android.os.Parcel p = android.os.Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the app's own login screen and waits until it has closed. */
    protected static com.zalvilia.xiakexing.me.LoginActivity login(String mobile, String password) {
        com.zalvilia.xiakexing.me.LoginActivity login = launch(com.zalvilia.xiakexing.me.LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.activity_login_btnlogin);
        idleUntil(login::isFinishing);
        return login;
    }
}
