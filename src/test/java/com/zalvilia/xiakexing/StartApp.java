/*
 * Runs the app's start-up chain the way a home screen would and records each screen. The
 * MAIN/LAUNCHER activity is resolved and built first. Each activity that a screen starts is then
 * taken from its Robolectric shadow and built in turn, until a MainActivity is reached. For every
 * screen, show prints a header and the visible texts, then saves the drawn decor view as a PNG.
 */
package com.zalvilia.xiakexing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (not a test): starts the server stand-in, launches the activity that the manifest
 * marks MAIN/LAUNCHER through its launcher intent, follows the screens the app opens until the home
 * screen is up, prints what each screen shows and saves a PNG of it under target/screens/.
 * Run: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity picks the activity that matches the launcher intent. The component must
        // be set because launchIntent loads the class from it. If no activity matches,
        // resolveActivity returns null and the start throws here.
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.getComponentName());
        Activity screen = launchIntent(launcher);
        show(screen);
        while (!(screen instanceof MainActivity)) {
            // screen is reassigned on each pass, so the lambda below needs this effectively final
            // copy.
            final Activity current = screen;
            // peekNextStartedActivity leaves the intent queued for getNextStartedActivity on the
            // next line, which removes it. The next pass therefore waits only for starts made by
            // the new screen.
            idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            screen = launchIntent(shadowOf(current).getNextStartedActivity());
            // Each screen that is followed gets 1000 ms inside launchIntent plus 2000 ms here,
            // 3000 ms in all, before it is printed.
            idleFor(2000);
            show(screen);
        }
    }

    private static Activity launchIntent(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idleFor(1000);
        return a;
    }

    private static void show(Activity a) throws Exception {
        System.out.println("== " + a.getClass().getSimpleName() + " (city " + com.zalvilia.xiakexing.common.Constant.getCityCode() + ")");
        View decor = a.getWindow().getDecorView();
        print(decor);
        // A decor view that has not been laid out reports 0. A width of 0 becomes 480 and a height
        // of 0 becomes 800, and each falls back on its own.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the simple class name, so a second screen of the same class
        // overwrites the first picture.
        File png = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    private static void print(View v) {
        // A GONE or INVISIBLE view returns here, which drops its whole subtree, both texts and
        // pagers.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) v).getAdapter() != null) {
            System.out.println("   [" + ((android.support.v4.view.ViewPager) v).getAdapter().getCount() + " pages: ads or pictures]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
