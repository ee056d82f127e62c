/*
 * Tests the report-record screens and several screens reached from the personal page: the records
 * screen's tabs by state, each a fragment holding a pull-to-refresh list, with paging, reloads,
 * rotation, reused rows and the red packet got by sharing. The helpers find the list of whichever
 * fragment is shown and pull the SpringView's listener out by reflection, so refresh and load-more
 * can be fired directly without a drag. Most tests log in as 13800000001, sometimes add rows to
 * server.store() before opening a screen, and then wait with idleUntil until the list counts
 * match. The rest open my reports from a message, my posts, the photo viewer and the material
 * page, and launch screens no test reaches otherwise.
 */
package com.zalvilia.xiakexing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilia.xiakexing.adapter.ComplainCheckAdapter;
import com.zalvilia.xiakexing.adapter.ComplainNovalueAdapter;
import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.dilaog.RedPacketFragment;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.fragment.VedioFragment;
import com.zalvilia.xiakexing.main.EvidenceActivity;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.main.ReportRecordActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.MyComplainActivity;
import com.zalvilia.xiakexing.me.MyPublishActivity;
import com.zalvilia.xiakexing.me.MyTakeActivity;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import sytaTor.PhotoActivity;
import xkxserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportRecordsTest extends AppTestBase {

    private static SpringView.OnFreshListener spring(View root) {
        // Reads the private field listener of the lvGroup view under root by reflection; root must
        // contain that view.
        return ReflectionHelpers.getField(root.findViewById(R.id.lvGroup), "listener");
    }

    /** The list of the report-records page now shown. */
    private static ListView page(ComplaintsActivity c) {
        // Returns the list of the first fragment in the manager's order that is not hidden and has
        // a view; hidden tab pages keep their views, so isHidden is what tells the shown one.
        for (Fragment f : c.getSupportFragmentManager().getFragments())
            if (!f.isHidden() && f.getView() != null) return f.getView().findViewById(R.id.majorshare_gv);
        throw new AssertionError("no page shown");
    }

    /** How many of the screen's fragments are shown (not hidden). */
    private static int shownFragments(FragmentActivity a) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (!f.isHidden()) n++;
        return n;
    }

    /**
     * Each adapter item is a JSONObject; its plates are joined by spaces in list order, and trim
     * drops the trailing space.
     */
    private static String plates(ListView list) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++)
            b.append(((JSONObject) list.getAdapter().getItem(i)).getString("inform_plate")).append(' ');
        return b.toString().trim();
    }

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the records from the personal screen after login; next checks that ComplaintsActivity
     * was started and returns it.
     */
    private static ComplaintsActivity openRecords() {
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.ll_compainrecord);
        return next(me, ComplaintsActivity.class);
    }

    @Test
    public void recordsListEachStateWithPagingAndOpenThePhotos() throws Exception {
        ComplaintsActivity c = openRecords();
        // The 全部 tab shows 6 records as its first page.
        idleUntil(() -> page(c).getCount() == 6);
        ListView all = page(c);
        View row = all.getChildAt(0);
        // The expected day is worked out from the timestamp with the default time zone instead of
        // written as a literal.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1556582400000L));
        assertEquals("湘A5566X 禁停路段停车 审核不过 " + day, cell(row, R.id.tv_carnumber) + " " + cell(row, R.id.tv_type)
                + " " + cell(row, R.id.tv_sure) + " " + cell(row, R.id.tv_time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.Into_store).getVisibility());
        // Load-more adds the next page, from 6 to 8, and a refresh then puts back page one alone,
        // 6 rows.
        spring(c.findViewById(R.id.frag_content)).onLoadmore();
        idleUntil(() -> all.getCount() == 8);
        spring(c.findViewById(R.id.frag_content)).onRefresh();
        idleUntil(() -> page(c).getCount() == 6);

        all.getChildAt(0).performClick();
        // Tapping a row starts PhotoActivity with the record's pictures as full addresses made
        // from the OSS endpoint and the object paths.
        Intent photos = shadowOf(c).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList(server.ossEndpoint() + "/xiakexing/images/seed/r8_1.jpg",
                server.ossEndpoint() + "/xiakexing/images/seed/r8_2.jpg"), photos.getSerializableExtra("image_urls"));

        // tabs, expect and label run in parallel: each state tab shows two records whose plates
        // are in expect[i], and its second row carries the status text label[i].
        int[] tabs = {R.id.tv_check, R.id.tv_value, R.id.tv_novalue, R.id.id_layout_layout5};
        String[] expect = {"湘A66K21 湘A88888", "湘A9D876 湘A3C456", "湘A12Q34 湘AF0123", "湘A5566X 湘AB1234"};
        String[] label = {"初审核", "待终审", "终审通过", "审核不过"};
        for (int i = 0; i < tabs.length; i++) {
            click(c, tabs[i]);
            idleUntil(() -> page(c).getCount() > 0);
            assertEquals(expect[i], plates(page(c)));
            assertEquals(label[i], cell(page(c).getChildAt(1), R.id.tv_sure));
        }
    }

    /** The report-records page now shown. */
    private static Fragment shown(ComplaintsActivity c) {
        for (Fragment f : c.getSupportFragmentManager().getFragments())
            if (!f.isHidden() && f.getView() != null) return f;
        throw new AssertionError("no page shown");
    }

    @Test
    public void answersComingAfterTheScreenClosedShowNothing() {
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.ll_compainrecord);
        // Built through a controller so the test can destroy the screen while requests are still
        // open.
        ActivityController<ComplaintsActivity> records = Robolectric.buildActivity(ComplaintsActivity.class,
                parcelled(shadowOf(me).getNextStartedActivity())).setup();
        ComplaintsActivity c = records.get();
        idleUntil(() -> page(c).getCount() == 6);
        // Each of the three state tabs shows its two records before the pulls.
        for (int tab : new int[]{R.id.tv_check, R.id.tv_value, R.id.tv_novalue}) {
            click(c, tab);
            idleUntil(() -> page(c).getCount() == 2);
        }
        // the user pulls each page and leaves before the answers come
        for (Fragment f : c.getSupportFragmentManager().getFragments())
            if (f.getView() != null) spring(f.getView()).onRefresh();
        records.pause().stop().destroy();
        idleFor(1000);
    }

    @Test
    public void pageOneReplacesTheListAfterALoadMore() throws Exception {
        ComplaintsActivity c = openRecords();
        idleUntil(() -> page(c).getCount() == 6);
        // For each tab the first page count is kept, a load-more adds to it, and the page's view
        // is then rebuilt; the list must come back holding only the first page.
        for (int tab : new int[]{R.id.tv_all, R.id.tv_check, R.id.tv_value, R.id.tv_novalue}) {
            click(c, tab);
            idleUntil(() -> page(c).getCount() > 0);
            int first = page(c).getCount();
            Fragment f = shown(c);
            spring(f.getView()).onLoadmore();
            idleFor(500);
            // the page's view is made anew, as when it comes back from the back stack
            c.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            c.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            idleUntil(() -> page(c).getCount() == first);
        }
        // 终审通过: a remove event after a load-more
        spring(shown(c).getView()).onLoadmore();
        idleFor(500);
        ListAdapter shownBefore = page(c).getAdapter();
        AppEvent.postNoData(AppEvent.Message.remove);
        // The wait ends once the page has a new adapter or no longer holds 2 rows; the plates then
        // have to be exactly the two of page one.
        idleUntil(() -> page(c).getAdapter() != shownBefore || page(c).getCount() != 2);
        assertEquals("湘A12Q34 湘AF0123", plates(page(c)));
    }

    @Test
    public void aFirstPageThatFailedComesWithTheNextPull() {
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        idleFor(500);
        // the session ends on the server: each page's first load is refused
        server.store().user("13800000001").token = "";
        click(me, R.id.ll_compainrecord);
        ComplaintsActivity c = next(me, ComplaintsActivity.class);
        int[] tabs = {R.id.tv_all, R.id.tv_check, R.id.tv_value, R.id.tv_novalue};
        for (int tab : tabs) {
            click(c, tab);
            idleFor(500);
            // Each tab's first load is refused, so every list stays empty.
            assertEquals(0, page(c).getCount());
        }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login("13800000001", "123456");
        // first holds each tab's first page size in tab order: 6 for 全部 and 2 for each state; a
        // load-more on the still empty list then brings page one.
        int[] first = {6, 2, 2, 2};
        for (int i = 0; i < tabs.length; i++) {
            click(c, tabs[i]);
            spring(shown(c).getView()).onLoadmore();
            int n = first[i];
            idleUntil(() -> page(c).getCount() == n);
        }
    }

    @Test
    public void reportRowsBoundAgainShowTheirOwnThumbnailAndPlace() throws Exception {
        // Adds a report with a place but no pictures; the assertion below shows it comes first in
        // the list.
        Store.Report bare = new Store.Report();
        bare.inform_id = 20;
        bare.member_id = 1;
        bare.inform_plate = "湘A20202";
        bare.type_name = "违法停车";
        bare.inform_local_coord = "112.990,28.200";
        bare.inform_addtime = 1556700000L;
        server.store().reports.add(bare);
        ComplaintsActivity c = openRecords();
        idleUntil(() -> page(c).getCount() == 6);
        ListView list = page(c);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list.getCount(); i++) rows.put(list.getAdapter().getItem(i));
        assertEquals(0, rows.getJSONObject(0).getJSONArray("inform_images").length());
        // Both adapters are built by hand on the same rows, so rows are bound and reused directly
        // instead of by scrolling.
        for (BaseAdapter ad : new BaseAdapter[]{new ComplainCheckAdapter(c, rows), new ComplainNovalueAdapter(c, rows)}) {
            View row = ad.getView(1, null, list);
            ImageView thumb = row.findViewById(R.id.iv_avatar);
            // The new row for position 1 starts with the loading picture; the wait ends when the
            // thumbnail is something else.
            idleUntil(() -> shownResId(thumb) != R.drawable.ic_image_loading);
            // Binding position 2 on a fresh view before the click checks that the tap still opens
            // row 1's own pictures, whose last entry is the location picture made from row 1's
            // coordinates.
            ad.getView(2, null, list);
            row.performClick();
            ArrayList<?> shown = (ArrayList<?>) shadowOf(c).getNextStartedActivity().getSerializableExtra("image_urls");
            assertEquals(Constant.getLocationURL(rows.getJSONObject(1).getString("inform_local_coord")), shown.get(shown.size() - 1));
            // the row, scrolled off, is reused for the report without photos
            ad.getView(0, row, list);
            // Reusing the row for the report without photos must put the loading picture back
            // instead of keeping the old thumbnail.
            idleUntil(() -> shownResId(thumb) == R.drawable.ic_image_loading);
        }
    }

    /** The resource the image view's picture was decoded from (not one for a downloaded picture). */
    private static int shownResId(ImageView v) {
        Drawable d = v.getDrawable();
        // Any drawable other than a BitmapDrawable gives 0.
        return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() : 0;
    }

    @Test
    public void recordsShowOnePageAfterRotation() {
        login("13800000001", "123456");
        // Launched directly, the screen first shows 全部; after 初审核 is tapped there are two
        // fragments, and after a rotation there must still be two with only one shown.
        ActivityController<ComplaintsActivity> c = Robolectric.buildActivity(ComplaintsActivity.class).setup();
        click(c.get(), R.id.tv_check);
        c.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(2, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, shownFragments(c.get()));
    }

    @Test
    public void shareGrabsTheReportsRedPacketOnce() {
        ComplaintsActivity c = openRecords();
        idleUntil(() -> page(c).getCount() == 6);
        click(c, R.id.tv_novalue);
        idleUntil(() -> page(c).getCount() == 2);
        // In 终审通过 the first record's share button is off.
        assertFalse("hongbao 1: share off", page(c).getChildAt(0).findViewById(R.id.share_btn).isEnabled());

        click(c, R.id.tv_value);
        idleUntil(() -> page(c).getCount() == 2);
        Store.User u = server.store().user("13800000001");
        // Two rounds on the first 待终审 record: the first grab opens the details with 3枚 and leaves
        // the balance at 23, the second is refused with a toast and the balance stays 23.
        for (int round = 0; round < 2; round++) {
            View share = page(c).getChildAt(0).findViewById(R.id.share_btn);
            assertTrue(share.isShown() && share.isEnabled());
            share.performClick();
            // Fragments are added in the order their tabs were first opened here, 全部, 终审通过, 待终审,
            // so index 2 is 待终审.
            Fragment value = c.getSupportFragmentManager().getFragments().get(2);
            idleUntil(() -> value.getChildFragmentManager().findFragmentByTag("RedPacketFragment") != null);
            RedPacketFragment dialog = (RedPacketFragment) value.getChildFragmentManager().findFragmentByTag("RedPacketFragment");
            dialog.getView().findViewById(R.id.separate_btn).performClick();
            if (round == 0) {
                idleUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
                RedPacketDetailsActivity details = next(c, RedPacketDetailsActivity.class);
                assertEquals("3枚", text(details, R.id.mouney));
                assertEquals(23, u.balance);
            } else {
                awaitToast("该红包已领取过了");
                assertEquals(23, u.balance);
            }
            // Waits for the red-packet dialog to go away before the next round taps share again.
            idleUntil(() -> value.getChildFragmentManager().findFragmentByTag("RedPacketFragment") == null);
        }
    }

    @Test
    public void myReportsFromAMessagePage() {
        login("13800000001", "123456");
        MessageActivity msgs = launch(MessageActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.recyclerView);
        // Waits until the adapter has items and rows are laid out, since rows are picked from the
        // laid-out children.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        int pos = -1;
        for (int i = 0; i < rv.getChildCount() && pos < 0; i++) {
            // getItem and getMessage_inform are called by reflection; the first laid-out message
            // whose getMessage_inform is 2 is the one tapped.
            Object m = ReflectionHelpers.callInstanceMethod(rv.getAdapter(), "getItem", ReflectionHelpers.ClassParameter.from(int.class, i));
            if ((int) ReflectionHelpers.callInstanceMethod(m, "getMessage_inform") == 2) pos = i;
        }
        rv.getChildAt(pos).performClick();
        MyComplainActivity mine = next(msgs, MyComplainActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        // My reports show 6 first, 8 after one load-more, and a second load-more answers 没有更多数据了
        // with the count left at 8.
        idleUntil(() -> list.getAdapter() != null && list.getCount() == 6);
        spring(mine.getWindow().getDecorView()).onLoadmore();
        idleUntil(() -> list.getCount() == 8);
        spring(mine.getWindow().getDecorView()).onLoadmore();
        awaitToast("没有更多数据了");
        assertEquals(8, list.getCount());
    }

    @Test
    public void myPostsWithTheirPicturesPaged() throws Exception {
        Store st = server.store();
        // Seven own posts of class 2, each with one picture, are added to the user's seeded one:
        // the first page holds 8, load-more gives 10, and 旧帖0 with the earliest time comes last.
        for (int i = 0; i < 7; i++) {
            Store.Post p = new Store.Post();
            p.offer_id = 100 + i;
            p.member_id = 1;
            p.offer_class_id = 2;
            p.offer_content = "旧帖" + i;
            p.offer_imgs.add("images/seed/old" + i + ".jpg");
            p.offer_publish_time = 1500000000L + i;
            st.posts.add(p);
        }
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.ll_publish);
        MyPublishActivity mine = next(me, MyPublishActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter() != null && list.getCount() == 8);
        assertEquals("扶老人过马路，传递正能量。", cell(list.getChildAt(0), R.id.offer_content));
        // The first row's picture grid holds its one picture.
        assertEquals(1, ((GridView) list.getChildAt(0).findViewById(R.id.my_gridView)).getAdapter().getCount());
        spring(mine.getWindow().getDecorView()).onLoadmore();
        idleUntil(() -> list.getCount() == 10);
        assertEquals("旧帖0", ((JSONObject) list.getAdapter().getItem(9)).getString("offer_content"));
    }

    @Test
    public void myPostWithoutPicturesShowsNoneInAReusedRow() {
        Store.Post p = new Store.Post();
        p.offer_id = 200;
        p.member_id = 1;
        p.offer_class_id = 2;
        p.offer_content = "没有图片的帖";
        p.offer_publish_time = 1500000000L;
        server.store().posts.add(p);
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.ll_publish);
        MyPublishActivity mine = next(me, MyPublishActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter() != null && list.getCount() == 4);
        // Binds the added post without pictures into row 0's view, which already showed pictures;
        // the grid must then show none, whether it has no adapter or an empty one.
        View row = list.getAdapter().getView(3, list.getChildAt(0), list);
        assertEquals("没有图片的帖", cell(row, R.id.offer_content));
        ListAdapter pictures = ((GridView) row.findViewById(R.id.my_gridView)).getAdapter();
        assertEquals(0, pictures == null ? 0 : pictures.getCount());
    }

    @Test
    public void photoViewerPagesFromTheGivenIndex() {
        ArrayList<String> urls = new ArrayList<>();
        for (String k : new String[]{"a", "b", "c"}) urls.add(server.ossEndpoint() + "/static/" + k + ".png");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("image_urls", urls).putExtra("image_index", 1);
        // With image_index 1 the pager opens on item 1 and the one-based indicator reads 2/3;
        // after a move to item 2 it reads 3/3.
        PhotoActivity viewer = launch(PhotoActivity.class, i);
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(viewer, R.id.photo_indicator));
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", text(viewer, R.id.photo_indicator));
    }

    @Test
    public void unreachedScreensOpenWithTheirLayouts() {
        // These screens are launched directly; the two with a title are checked by it, and the
        // other two only for a single child under the content view.
        assertEquals("举报记录", text(launch(ReportRecordActivity.class), R.id.tv_title));
        assertEquals("素材", text(launch(MyTakeActivity.class), R.id.tv_title));
        for (Class<? extends Activity> cls : Arrays.asList(EvidenceActivity.class, RedDetailsActivity.class))
            assertEquals(1, ((ViewGroup) launch(cls).findViewById(android.R.id.content)).getChildCount());
    }

    /** Each tab of 举报记录 gets its own record type, in tab order. */
    @Test
    public void reportRecordTabsHaveTheirOwnTypes() {
        ReportRecordActivity r = launch(ReportRecordActivity.class);
        ViewPager pager = r.findViewById(R.id.view_pager);
        // Page i of the pager carries i + 1 as its type argument, so the four tabs get 1 to 4 in
        // order.
        for (int i = 0; i < 4; i++)
            assertEquals(i + 1, ((MyPagerAdapter) pager.getAdapter()).getItem(i).getArguments().getInt("type"));
    }

    @Test
    public void clipRowsOfTheMaterialPageHaveNoItemBehind() {
        MyTakeActivity take = launch(MyTakeActivity.class);
        // After the video tab is tapped, the list of the VedioFragment holds 2 rows, and row 0 has
        // no item behind it.
        click(take, R.id.tv_video);
        ListView clips = null;
        for (Fragment f : take.getSupportFragmentManager().getFragments())
            if (f instanceof VedioFragment) clips = f.getView().findViewById(R.id.majorshare_gv);
        assertEquals(2, clips.getCount());
        assertNull(clips.getItemAtPosition(0));
    }

    @Test
    public void materialShowsOneTabAfterRotation() {
        // Recreating the material screen must leave one fragment, and it is shown.
        ActivityController<MyTakeActivity> c = Robolectric.buildActivity(MyTakeActivity.class).setup();
        c.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, shownFragments(c.get()));
    }
}
