/*
 * Robolectric tests of the home screen against the same server: daily sign-in, startup with no
 * server, badge counts, the ticker, the update download, the police-only button, banner ads, the
 * buttons' targets and the double back to leave. Each test seeds or changes the server store and
 * opens the screen with home. It then waits on toasts, dialog text, started intents or the store.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.main.AuthorityActivity;
import com.zalvilia.xiakexing.main.AuthorityDetailsActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.main.UrgentListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import xkxserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen. */
public class HomeTest extends HomeTestBase {

    @Test
    public void signInOncePerDay() {
        // SIGN_IN is reset before a home screen opens, as a fresh start would have it, and without
        // a login the tap only asks to log in.
        Constant.SIGN_IN = false;
        MainActivity main = home("430105").get();
        click(main, R.id.sign_in_text);
        awaitToast("请先登录");

        login("13800000001", "123456");
        main = home("430105").get();
        click(main, R.id.sign_in_text);
        awaitToast("签到成功，获得1枚侠客令");
        // The balance goes from 20 to 21 for one sign-in, and the button is then disabled.
        assertEquals(21, server.store().user("13800000001").balance);
        assertFalse(main.findViewById(R.id.sign_in_text).isEnabled());

        Constant.SIGN_IN = false; // the app started again the same day
        main = home("430105").get();
        click(main, R.id.sign_in_text);
        // The server refuses the second sign-in of the day even though the flag was reset, so the
        // balance stays 21.
        awaitToast("今天已经签到过了");
        assertEquals(21, server.store().user("13800000001").balance);
    }

    @Test
    public void homeOpensWithTheServerUnreachable() {
        login("13800000001", "123456");
        System.setProperty("xiakexing.base.url", "http://127.0.0.1:1/index.php/mobile/"); // nothing listens there
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait lets the failed requests come back, and the screen must not finish on them.
        idleFor(1000);
        assertFalse(main.isFinishing());
    }

    @Test
    public void badgesFollowUnreadMessagesAndUrgentNotices() {
        login("13800000001", "123456");
        ActivityController<MainActivity> c = home("430105");
        MainActivity main = c.get();
        // Both badges come from server counts: 3 unread messages, and 2 of the 3 urgent notices
        // still unopened.
        idleUntil(() -> "2".equals(text(main, R.id.urgency))); // 3 urgent notices, 1 of them opened
        assertEquals("3", text(main, R.id.message_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_num).getVisibility());

        // Marking every message read and adding an urgent notice, then pausing and resuming,
        // checks that both badges refresh on resume: urgency rises to 3 and the message badge
        // hides.
        for (Store.Message m : server.store().messages) m.message_state = 1;
        Store.Notice n = new Store.Notice();
        n.type = 0;
        n.city = "430105";
        server.store().notices.add(n);
        c.pause().resume();
        idleUntil(() -> "3".equals(text(main, R.id.urgency)));
        idleUntil(() -> main.findViewById(R.id.message_num).getVisibility() == View.GONE);
    }

    @Test
    public void tickerOpensTheTip() {
        MainActivity main = home("430105").get();
        // The ticker is a TextSwitcher, so the shown text is read from its current child.
        idleUntil(() -> "小侠提示：拍摄违停请包含车牌与周边环境".equals(
                ((android.widget.TextView) ((android.widget.TextSwitcher) main.findViewById(R.id.verticalTextview)).getCurrentView()).getText().toString()));
        click(main, R.id.verticalTextview);
        AuthorityDetailsActivity details = next(main, AuthorityDetailsActivity.class);
        assertEquals("小侠提示", text(details, R.id.tv_title));
        assertEquals(server.baseUrl() + "notice?id=12", loadedUrl(details));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // A server version of 1.1 makes the update dialog show with the version and size.
        server.store().version.app_versions = "1.1";
        MainActivity main = home("430105").get();
        idleUntil(() -> "1.1".equals(dialogText(R.id.versionShort)));
        assertEquals("12.6M", dialogText(R.id.fsize));
        // Confirming downloads the apk, and the install intent's file must match the served bytes
        // exactly, with the dialog closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogtool_unwrap_quding).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(new java.net.URL(server.baseUrl() + "apk/xiakexing.apk").openStream().readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedDownloadClosesItsProgress() {
        server.store().version.app_versions = "1.1";
        // The address names a file the server does not have, so the download fails with 404 and
        // its progress dialog must close.
        server.store().version.app_address = "{base}apk/missing.apk";
        home("430105");
        idleUntil(() -> "1.1".equals(dialogText(R.id.versionShort)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogtool_unwrap_quding).performClick();
        awaitToast("下载失败：404");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nonPoliceSeeTheServerTextAndThePhoneModelIsRecorded() {
        login("13800000001", "123456");
        MainActivity main = home("430105").get();
        // The last phone model row is the one the home screen has just sent for member 1.
        Store.PhoneModel pm = server.store().phoneModels.get(server.store().phoneModels.size() - 1);
        assertEquals(Build.MODEL, pm.mobile_type);
        assertEquals(1, pm.member_id);
        // A user who is not police gets the server's text in a dialog, and no screen starts.
        click(main, R.id.rl_zhuangpai);
        assertEquals("此功能仅对交警开放", dialogText(R.id.prompt_value_message));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerAdWithUrlOpensItsPage() {
        MainActivity main = home("430105").get();
        clickAd(main, 1); // 安全驾驶: no URL
        assertNull(shadowOf(main).getNextStartedActivity());
        clickAd(main, 0);
        ADActivity ad = next(main, ADActivity.class);
        assertEquals(server.baseUrl() + "help", loadedUrl(ad));
    }

    @Test
    public void buttonsOpenTheirScreensAndBackTwiceLeaves() {
        MainActivity main = home("430105").get();
        // Each pair is a button id and the activity it must start without a login.
        Object[][] targets = {{R.id.ll_button1, PresentPlanActivity.class}, {R.id.ll_button2, AuthorityActivity.class},
                {R.id.ll_button4, PersonalActivity.class}, {R.id.ll_shangchaun, PhotoIllustrationActivity.class},
                {R.id.ll_quzhen, MediaFileList.class}, {R.id.ll_solve, UrgentListActivity.class}};
        for (Object[] t : targets) {
            click(main, (Integer) t[0]);
            Intent i = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
        }
        // These two buttons need a login, so each shows the prompt and starts nothing.
        for (int gated : new int[]{R.id.ll_button3, R.id.ll_jubao}) {
            click(main, gated);
            assertEquals("未登录请先登录", dialogText(android.R.id.message));
            ShadowDialog.getLatestDialog().dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        click(main, R.id.ll_button5);
        UserGuideActivity guide = next(main, UserGuideActivity.class);
        assertEquals(server.baseUrl() + "help", loadedUrl(guide));

        // The first back only shows a toast, and a second back finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
