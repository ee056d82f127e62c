/*
 * Robolectric tests that drive the official and urgent notice lists, the notice detail page, the
 * messages screen and the duty page against the server behind `server`. They seed its store and
 * point the `xiakexing.base.url` system property elsewhere to cut it off. Each test reaches a
 * screen through the base class helpers, then waits with idleUntil or idleFor on list counts,
 * loaded urls or toasts rather than asserting at once. The private helpers are shared steps: a
 * forced refresh, a seeded notice, a fetched page body, an offline-then-online paging retry, and a
 * messages screen opened while the server monitor is held.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.zalvilia.xiakexing.adapter.MessageAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.entity.Authority;
import com.zalvilia.xiakexing.main.AuthorityActivity;
import com.zalvilia.xiakexing.main.AuthorityDetailsActivity;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.main.UrgentListActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.MyComplainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import xkxserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Official and urgent notices, the notice page, system messages and web pages. */
public class HomeNoticesTest extends HomeTestBase {

    /**
     * A pull to refresh: what the layout does when a pull is let go (spinner on, listener called at
     * the end of its spinner animation, which Robolectric does not run).
     */
    private static void pull(SwipeRefreshLayout sr) throws Exception {
        // mListener is a private field, so it is read by reflection; setAccessible must run before
        // f.get, or the read throws IllegalAccessException.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Refreshing is turned on before onRefresh so the screen sees the same state as after a
        // real pull; one test later checks that it goes back to false.
        sr.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(sr)).onRefresh();
    }

    /**
     * Type 1 notices show on the official list and type 0 on the urgent list, as the tests that
     * add them expect. auth_add_time is in seconds since the epoch, so a notice made now is the
     * newest and sorts first.
     */
    private static Store.Notice notice(int id, int type, String title) {
        Store.Notice n = new Store.Notice();
        n.auth_id = id;
        n.type = type;
        n.city = "430105";
        n.auth_title = title;
        n.auth_add_time = System.currentTimeMillis() / 1000;
        return n;
    }

    /**
     * Fetches the body straight from the server, apart from the WebView, so a test can check the
     * page text.
     */
    private static String page(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void officialNoticesPageRefreshAdsAndTabs() throws Exception {
        // The first page is 6 rows plus 2 ads. Scrolling to row 5, the last, asks for the second
        // page and brings the count to 8.
        MainActivity main = home("430105").get();
        click(main, R.id.ll_button2);
        AuthorityActivity a = next(main, AuthorityActivity.class);
        ListView list = a.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 6 && adCount(a) == 2);
        list.smoothScrollToPosition(5);
        idleUntil(() -> list.getCount() == 8);

        // Notice 90 is added after the first load, so it only shows if the pull reloads from the
        // server. The count drops back to 6 because the refresh replaces both pages with the
        // first.
        server.store().notices.add(notice(90, 1, "新的权威发布"));
        list.setSelection(0);
        idleFor(100);
        pull(a.findViewById(R.id.swipe_refresh));
        idleUntil(() -> list.getCount() == 6 && "新的权威发布".equals(((Authority) list.getItemAtPosition(0)).getAuth_title()));

        // Ad 1 has no link and starts nothing, while ad 0 links to the help page.
        clickAd(a, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
        clickAd(a, 0);
        assertEquals(server.baseUrl() + "help", loadedUrl(next(a, ADActivity.class)));

        // Row 0 is now notice 90, so its id goes out as the param2 extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("90", shadowOf(a).getNextStartedActivity().getStringExtra("param2"));
        // The region header opens the user guide and finishes this screen.
        click(a, R.id.id_layout_user);
        next(a, UserGuideActivity.class);
        assertTrue(a.isFinishing());
    }

    /** Stops at the last row while the server is unreachable, then again with it back: the page comes. */
    private static void nextPageOfflineThenAskedAgain(ListView list, int last, int rows) {
        // The first scroll to the last row fails against this address, and idleFor(1000) lets that
        // failure land before the real address is restored.
        System.setProperty("xiakexing.base.url", "http://127.0.0.1:1/"); // offline
        list.smoothScrollToPosition(last);
        idleFor(1000);
        System.setProperty("xiakexing.base.url", server.baseUrl());
        // Going back to row 0 and idling makes the second scroll a new stop at the bottom, which
        // is what asks again. rows is the count once the page arrives.
        list.setSelection(0);
        idleFor(100);
        list.smoothScrollToPosition(last);
        idleUntil(() -> list.getCount() == rows);
    }

    /** A next page that fails is asked again at the next stop at the bottom, not skipped. */
    @Test
    public void officialNoticesFailedNextPageIsAskedAgain() {
        // The screen is launched directly rather than from home, so the city code is stored first.
        Constant.putCityCode("430105");
        AuthorityActivity a = launch(AuthorityActivity.class);
        ListView list = a.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 6);
        nextPageOfflineThenAskedAgain(list, 5, 8);
    }

    /** A failed location fix leaves the region closed instead of crashing the screen. */
    @Test
    public void officialNoticesWithoutALocationFix() {
        // idleFor(300) lets the failed fix be handled before the header tap, and the screen must
        // still be up to show the toast.
        System.setProperty("amap.location.fix", "");
        Constant.putCityCode("430105");
        AuthorityActivity a = launch(AuthorityActivity.class);
        idleFor(300);
        click(a, R.id.id_layout_user);
        awaitToast("该地区尚未开通");
    }

    /** With the server out of reach the screen stays up, with no ads (no reply to the ad request). */
    @Test
    public void officialNoticesOffline() {
        // The wait gives the refused connections time to fail, and an ad count of 0 shows that no
        // ad view was filled.
        System.setProperty("xiakexing.base.url", "http://127.0.0.1:1/");
        Constant.putCityCode("430105");
        AuthorityActivity a = launch(AuthorityActivity.class);
        idleFor(1000);
        assertEquals(0, adCount(a));
    }

    @Test
    public void noticePageLoadsAndShares() throws Exception {
        Constant.putCityCode("430105");
        AuthorityActivity a = launch(AuthorityActivity.class);
        ListView list = a.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 6);
        // No user is logged in, so row 1, the notice with id 2, loads notice?id=2 without a uid.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AuthorityDetailsActivity d = next(a, AuthorityDetailsActivity.class);
        assertEquals("权威详情", text(d, R.id.tv_title));
        assertEquals(server.baseUrl() + "notice?id=2", loadedUrl(d));
        assertTrue(page(loadedUrl(d)).contains("关于整治违法停车的通告"));
        // The share dialog's id_layout_share_wx entry leads to the success toast.
        click(d, R.id.id_iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_layout_share_wx).performClick();
        awaitToast("成功了");
    }

    @Test
    public void urgentNoticesPageAndOpenAsUrgent() {
        // Ten added notices plus the three urgent ones already stored give 13. The first page
        // shows 10, scrolling to index 9 loads the other 3, and newest first puts notice 109 at
        // row 0.
        for (int i = 0; i < 10; i++) server.store().notices.add(notice(100 + i, 0, "紧急" + i));
        login("13800000001", "123456");
        MainActivity main = home("430105").get();
        click(main, R.id.ll_solve);
        UrgentListActivity u = next(main, UrgentListActivity.class);
        ListView list = u.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 10);
        list.smoothScrollToPosition(9);
        idleUntil(() -> list.getCount() == 13);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AuthorityDetailsActivity d = next(u, AuthorityDetailsActivity.class);
        assertEquals("紧急详情", text(d, R.id.tv_title));
        assertEquals(server.baseUrl() + "notice?id=109&uid=1", loadedUrl(d));
    }

    /** A next page that fails is asked again at the next stop at the bottom, not skipped. */
    @Test
    public void urgentNoticesFailedNextPageIsAskedAgain() {
        // 25 added plus 3 stored give 28, so with pages of 10 the second page brings the count to
        // 20, not the end of the list.
        for (int i = 0; i < 25; i++) server.store().notices.add(notice(100 + i, 0, "紧急" + i));
        Constant.putCityCode("430105");
        UrgentListActivity u = launch(UrgentListActivity.class);
        ListView list = u.findViewById(R.id.list_item);
        idleUntil(() -> list.getCount() == 10);
        nextPageOfflineThenAskedAgain(list, 9, 20);
    }

    @Test
    public void sharedUrgentNoticeLeavesOutTheUid() {
        login("13800000001", "123456");
        home("430105"); // stores the uid
        // param1 true opens the urgent form, whose url carries uid=1. The shared link, read from
        // the ShareAction log, must end right after the id, which the following comma checks.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AuthorityDetailsActivity.class)
                .putExtra("param1", true).putExtra("param2", "10");
        AuthorityDetailsActivity d = launch(AuthorityDetailsActivity.class, open);
        assertEquals(server.baseUrl() + "notice?id=10&uid=1", loadedUrl(d));
        click(d, R.id.id_iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_layout_share_wx).performClick();
        awaitToast("成功了");
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareAction");
        assertTrue(shares.get(shares.size() - 1).msg.contains("UMWeb[" + server.baseUrl() + "notice?id=10, "));
    }

    @Test
    public void messagesPageAndTapMarksReadAndOpens() throws Exception {
        login("13800000001", "123456");
        ActivityController<MainActivity> c = home("430105");
        MainActivity main = c.get();
        // The home badge must be showing unread messages before the list is opened.
        idleUntil(() -> main.findViewById(R.id.message_num).getVisibility() == View.VISIBLE);
        click(main, R.id.ll_button3);
        MessageActivity m = nextBeforeReplies(main, MessageActivity.class);
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        // With 12 messages in pages of 10, reaching the footer loads the last 2. The pull then
        // resets to the first page, and paging works again after it.
        idleUntil(() -> rv.getAdapter().getItemCount() == 11); // 10 and the footer
        rv.smoothScrollToPosition(10);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12); // all 12, footer gone
        rv.scrollToPosition(0);
        idleFor(100);
        pull(m.findViewById(R.id.swipe_refresh));
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        rv.smoothScrollToPosition(10);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);

        rv.scrollToPosition(0);
        idleFor(100);
        int[][] rows = {{0, 0}, {1, 2}, {2, 1}}; // newest first: message 12 (inform 0), 11 (2), 10 (1)
        // opens[i] is the screen that tapping row i must start, with null for none.
        Class<?>[] opens = {null, MyComplainActivity.class, ComplaintsActivity.class};
        for (int i = 0; i < 3; i++) {
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            idleFor(200);
            android.content.Intent next = shadowOf(m).getNextStartedActivity();
            assertEquals(opens[i] == null ? null : opens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
        // The taps must also mark user 1's messages read on the server, and the badge hides once
        // the home screen resumes and asks again.
        idleUntil(() -> server.store().messages.stream().noneMatch(x -> x.member_id == 1 && x.message_state == 0));
        m.finish();
        c.pause().resume();
        idleUntil(() -> main.findViewById(R.id.message_num).getVisibility() == View.GONE);
    }

    /** The messages screen of user 1, its first frame drawn before the first reply as on a device. */
    private static MessageActivity messages() {
        login("13800000001", "123456");
        // While this thread holds the server monitor the replies wait, so the launch and idle
        // finish before any data arrives.
        synchronized (server) {
            MessageActivity m = launch(MessageActivity.class);
            idleFor(100);
            return m;
        }
    }

    /** A pull while the next page is on its way is dropped: that page is added after the first. */
    @Test
    public void messagesPullWhileTheNextPageLoadsKeepsTheFirstPage() throws Exception {
        MessageActivity m = messages();
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        String first = ((MessageAdapter) rv.getAdapter()).getItem(0).getMessage_id();
        // Both the next page request and the pull go out under the lock. Afterwards item 0 must
        // keep its id, the count must reach 12 and the spinner must be off.
        synchronized (server) { // the next page's reply comes after the pull
            rv.smoothScrollToPosition(10);
            idleFor(1000);
            pull(m.findViewById(R.id.swipe_refresh));
        }
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(first, ((MessageAdapter) rv.getAdapter()).getItem(0).getMessage_id());
        assertFalse(((SwipeRefreshLayout) m.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    /** A refused next page is asked again at the next scroll to the end. */
    @Test
    public void messagesNextPageRefusedIsAskedAgain() {
        MessageActivity m = messages();
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        // Swapping the stored token makes the server refuse the next page with the login toast.
        // Restoring it and returning to the top lets the next stop at the end load the page.
        Store.User u = server.store().user("13800000001");
        String token = u.token;
        u.token = "token-of-another-phone";
        rv.smoothScrollToPosition(10);
        awaitToast("请先登录");
        u.token = token;
        rv.scrollToPosition(0);
        idleFor(100);
        rv.smoothScrollToPosition(10);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void messagesAfterLoginElsewhereShowTheServerText() {
        login("13800000001", "123456");
        server.store().user("13800000001").token = "token-of-another-phone"; // logged in elsewhere
        launch(MessageActivity.class);
        awaitToast("请先登录");
    }

    @Test
    public void dutyPageFromProfile() {
        Constant.putCityCode("430105");
        PersonalActivity p = launch(PersonalActivity.class);
        idleFor(300);
        // The about row on the profile opens the page at the base url plus duty.
        click(p, R.id.ll_about);
        MainBannerActivity page = next(p, MainBannerActivity.class);
        assertEquals("免责条款", text(page, R.id.tv_title));
        assertEquals(server.baseUrl() + "duty", loadedUrl(page));
    }
}
