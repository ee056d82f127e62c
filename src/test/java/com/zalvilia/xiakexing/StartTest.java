/*
 * Tests the start path from the launcher intent through SplashActivity to MainActivity against the
 * test server's store. The first test runs in the default city and then runs again after a
 * location property moves it to another city. The other two tests change the server's answers
 * before launch: one through the base-URL property, one by editing the first city in the store.
 */
package com.zalvilia.xiakexing;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.SplashActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xkxserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher intent → splash (fix, city, ads, flags) → home screen, in an open and a closed city. */
public class StartTest extends AppTestBase {

    private static Activity launcher() {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        i.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.getComponentName());
        // The class is fixed to SplashActivity, so the launcher intent only has to resolve. It
        // does not choose what gets built.
        return launch(SplashActivity.class, i);
    }

    private static int adCount(Activity a) {
        // The activity must have R.id.id_banner, and the banner's first child must be a ViewPager.
        // Before the adapter is set, the count reads 0.
        ViewPager vp = (ViewPager) ((Banner) a.findViewById(R.id.id_banner)).getChildAt(0);
        return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
    }

    @Test
    public void startsInOpenAndClosedCity() {
        Activity splash = launcher();
        idleUntil(() -> adCount(splash) == 2);
        assertEquals("430105", Constant.getCityCode());
        // equals(2) boxes 2 to an Integer, so the condition holds only when the stored ptime is
        // the Integer 2.
        idleUntil(() -> SPUtils.get(splash, "ptime", 0).equals(2));
        assertEquals(true, SPUtils.get(splash, "paizhao", false));
        assertEquals(true, SPUtils.get(splash, "jietu", false));
        idleUntil(splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class);
        idleUntil(() -> adCount(main) == 3);
        idleFor(300);
        // After another 300 ms, the splash must not have queued a second start, so exactly one
        // MainActivity opens.
        assertNull("one home screen", shadowOf(splash).getNextStartedActivity());
        click(main, R.id.ll_button5);
        next(main, UserGuideActivity.class);

        // The third field, 430600, is the city code asserted below. This city takes the
        // closed-city path: one ad, and a toast instead of UserGuideActivity.
        System.setProperty("amap.location.fix", "29.3572,113.1290,430600,湖南省,岳阳市,岳阳楼区,岳阳大道");
        long t0 = SystemClock.uptimeMillis();
        Activity closed = launcher();
        idleUntil(closed::isFinishing);
        assertEquals("430600", Constant.getCityCode());
        // t0 is taken before launch, so the splash must last at least 2000 ms on the uptime clock
        // before it finishes.
        assertTrue(SystemClock.uptimeMillis() - t0 >= 2000);
        MainActivity main2 = next(closed, MainActivity.class);
        idleUntil(() -> adCount(main2) == 1);
        idleFor(300);
        click(main2, R.id.ll_button5);
        assertEquals("该地区尚未开通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main2).getNextStartedActivity());
    }

    @Test
    public void refusedStartStillOpensTheHomeScreen() {
        // the start's request is answered with an error code (the one of a request without a login)
        System.setProperty("xiakexing.base.url", server.baseUrl() + "area/qiandao?");
        Activity splash = launcher();
        awaitToast("请先登录");
        idleUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openCityWithoutSplashAdsStoresItsFlags() {
        Store.City city = server.store().cities.get(0);
        // The store is changed before launch, so the splash reads an empty kjgg and a ptime of 5.
        // The default of -1 keeps a missing key from matching.
        city.kjgg.clear();
        city.ptime = 5;
        Activity splash = launcher();
        idleUntil(() -> SPUtils.get(splash, "ptime", -1).equals(5));
        assertEquals(true, SPUtils.get(splash, "paizhao", false));
        assertEquals(true, SPUtils.get(splash, "jietu", false));
        idleUntil(splash::isFinishing);
        next(splash, MainActivity.class);
    }
}
