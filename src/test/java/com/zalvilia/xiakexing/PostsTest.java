/*
 * Drives the post screens end to end under Robolectric against the test server that AppTestBase
 * runs, with tests seeding or changing server.store() before or between steps. The screens covered
 * are the three-page post list (好人好事, 交通建议, 体验反馈), a post's detail with comments, likes and
 * sharing, the publish screen with photos, a clip and permission prompts, and the feedback form.
 * The helpers reach into views: page and list find a pager page's RecyclerView, titles reads its
 * loaded posts without the footer, row scrolls a row into place so it is bound, and addPhoto walks
 * the add tile, permissions, the action sheet and the camera or gallery reply. Tests set the city
 * code before launching a list and then wait with idleUntil until the list or the store holds the
 * expected counts.
 */
package com.zalvilia.xiakexing;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.adapter.PresentPlanAdapter;
import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.entity.DetilsComment;
import com.zalvilia.xiakexing.fragment.PresentPlanFragment;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.view.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xkxserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts: browse, like, read and comment, publish, feedback. */
public class PostsTest extends AppTestBase {

    /** A small JPEG written where the camera or the gallery would put it. */
    private static File jpeg(File f) throws Exception {
        // FileOutputStream cannot create missing folders, so the camera's or gallery's folder is
        // made first.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The pixels do not matter; the file only has to hold a JPEG that the app can read
            // back when the photo is added.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A saved clip in the recorder's folder; the device's decoder gives its frame. */
    private static void clip() throws Exception {
        // The name carries the same date-and-time form as the recorder's clips and is placed in
        // the folder that CommonFunction gives for saved videos.
        File f = new File(CommonFunction.getVideoSavePath(), "2019年05月01日-10时00分00秒000.mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The 4096 zero bytes are never decoded; the frame comes from the shadow retriever
            // registered below.
            out.write(new byte[4096]);
        }
        // Registers a 64x36 bitmap at time 1 for this path, so a MediaMetadataRetriever opened on
        // the file gives a frame instead of nothing.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
    }

    /**
     * Walks the tree depth first and clicks every TextView whose whole text equals text, not just
     * the first match; if none matches, nothing is clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static void itemClick(AdapterView<?> list, int position) {
        // performItemClick needs the row's view, and the child index is the adapter position minus
        // the first visible one, so the position must be on screen or getChildAt gives null.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idleFor(100);
    }

    /** Adds one photo through the add tile, the ActionSheet and the camera or the gallery, as the host answers. */
    private static void addPhoto(PublishActivity pub, boolean camera) throws Exception {
        AdapterView<?> grid = pub.findViewById(R.id.fragment_myhead_gridview);
        // The add tile is the last grid item, so its position is count - 1, and a successful add
        // raises the count by one.
        int count = grid.getAdapter().getCount();
        itemClick(grid, count - 1);
        // While the camera is not granted, the tap asks for permissions instead of opening the
        // sheet, so every asked permission is granted and the result is replayed to the activity
        // before the sheet is looked for.
        if (pub.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ShadowActivity.PermissionsRequest ask = shadowOf(pub).getLastRequestedPermission();
            // Takes the permission screen's intent off the queue, so the later
            // getNextStartedActivityForResult returns the camera or gallery request instead.
            shadowOf(pub).getNextStartedActivityForResult(); // the system's permission screen
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
            // A new int array is all zeros, and PERMISSION_GRANTED is 0, so this reports every
            // asked permission as granted.
            int[] granted = new int[ask.requestedPermissions.length];
            pub.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
            idleFor(100);
        }
        // The app shows the choice of camera or gallery as a DialogFragment under the tag
        // actionSheet; its buttons are found by their text.
        DialogFragment sheet = (DialogFragment) pub.getSupportFragmentManager().findFragmentByTag("actionSheet");
        clickText(sheet.getDialog().getWindow().getDecorView(), camera ? "拍照" : "从相册选择");
        idleFor(100);
        ShadowActivity.IntentForResult req = shadowOf(pub).getNextStartedActivityForResult();
        Intent result = null;
        // With the camera, the app named the output file in EXTRA_OUTPUT, so the JPEG is written
        // there and no data intent comes back; with the gallery, the reply's data Uri points at a
        // JPEG in the files folder.
        if (camera) {
            jpeg(new File(((Uri) req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        } else {
            result = new Intent().setData(Uri.fromFile(jpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.jpg"))));
        }
        shadowOf(pub).receiveResult(req.intent, Activity.RESULT_OK, result);
        // Waits until the grid holds one more item than before the tap, which shows the photo was
        // taken in.
        idleUntil(() -> ((AdapterView<?>) pub.findViewById(R.id.fragment_myhead_gridview)).getAdapter().getCount() == count + 1);
    }

    private static android.support.v4.app.Fragment page(PresentPlanActivity a, int i) {
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.view_page);
        // Takes the fragment for index i from the pager's adapter; in these tests 0 is 好人好事, 1 is
        // 交通建议 and 2 is 体验反馈.
        return ((MyPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static RecyclerView list(PresentPlanActivity a, int i) {
        // getView is null until the page's view has been made, so this only works for a page the
        // pager has already built.
        return page(a, i).getView().findViewById(R.id.recyclerView);
    }

    /** Titles of the loaded posts of a page, in order. */
    private static List<String> titles(PresentPlanActivity a, int i) {
        PresentPlanAdapter ad = (PresentPlanAdapter) list(a, i).getAdapter();
        List<String> l = new ArrayList<>();
        // The adapter's last item is the load-more footer, so it is left out; a page of four posts
        // has an item count of 5.
        for (int k = 0; k < ad.getItemCount() - 1; k++) l.add(ad.getItem(k).getOffer_title());
        return l;
    }

    private static View row(RecyclerView rv, int i) {
        // A RecyclerView only binds rows it lays out, and findViewHolderForAdapterPosition gives
        // null for any other, so the row is scrolled to and the looper idled first.
        rv.scrollToPosition(i);
        idleFor(100);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls a list to its end and lets it come to rest there (load-more fires when it stops at the footer). */
    private static void scrollToEnd(RecyclerView rv) {
        // Smooth-scrolls to the footer, and the 1500 ms idle lets the scroll finish and the list
        // come to rest, which is when load-more fires.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleFor(1500);
    }

    @Test
    public void browsePagesAndMine() {
        // The city code has to be in place before launch; each list test here uses the same one.
        Constant.putCityCode("430105");
        PresentPlanActivity a = launch(PresentPlanActivity.class);
        // Both of the first two pages load their first four posts on launch, before any tab is
        // tapped.
        idleUntil(() -> titles(a, 0).size() == 4 && titles(a, 1).size() == 4);
        // 好人好事: the top post first, then the newest; each row plays its clip
        assertEquals(Arrays.asList("拾金不昧归还钱包", "扶老人过马路", "帮助抛锚车辆推车", "雨天为行人撑伞"), titles(a, 0));
        View first = row(list(a, 0), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.jiecao_Player).getVisibility());
        assertEquals("王警官", ((TextView) first.findViewById(R.id.member_nickname)).getText().toString());
        // Reaching the footer loads the next page, which for 好人好事 holds one more post, so the
        // count goes from 4 to 5.
        scrollToEnd(list(a, 0));
        idleUntil(() -> titles(a, 0).size() == 5);
        assertEquals("主动清理路面障碍", titles(a, 0).get(4));
        ((PresentPlanFragment) page(a, 0)).onRefresh();
        // Refreshing loads page one again and it replaces the list, so the count drops back from 5
        // to 4.
        idleUntil(() -> titles(a, 0).size() == 4);

        // 交通建议: pictures, no player
        click(a, R.id.id_layout_suggest);
        // Row 2 of 交通建议 is a post with three pictures: the player is gone and the third picture is
        // shown.
        View suggestion = row(list(a, 1), 2);
        assertEquals(View.GONE, suggestion.findViewById(R.id.jiecao_Player).getVisibility());
        assertEquals(View.VISIBLE, suggestion.findViewById(R.id.iamgthree).getVisibility());

        // 体验反馈: message, nickname, official reply
        click(a, R.id.id_layout_suggests);
        // Five items means four feedback rows plus the footer.
        idleUntil(() -> list(a, 2).getAdapter().getItemCount() == 5);
        View fb = row(list(a, 2), 0);
        assertEquals("实名认证多久审核", ((TextView) fb.findViewById(R.id.name)).getText().toString());
        assertEquals("一般1-3个工作日", ((TextView) fb.findViewById(R.id.huifu)).getText().toString());

        // "mine": logged out it opens the login screen; logged in the page shows the user's own posts
        click(a, R.id.id_layout_good_person);
        // While logged out, pop_menu starts LoginActivity, which next asserts.
        click(a, R.id.pop_menu);
        next(a, LoginActivity.class);
        login("13800000001", "123456");
        click(a, R.id.pop_menu);
        // After login, pop_menu again shows only the user's own posts, and this user has a single
        // 好人好事 post in the seed.
        idleUntil(() -> titles(a, 0).size() == 1);
        assertEquals("扶老人过马路", titles(a, 0).get(0));
    }

    /** A failed location fix leaves the region closed instead of crashing the screen. */
    @Test
    public void postsWithoutALocationFix() {
        // The location fix property is set this way so that the fix fails.
        System.setProperty("amap.location.fix", "");
        Constant.putCityCode("430105");
        PresentPlanActivity a = launch(PresentPlanActivity.class);
        idleFor(300);
        click(a, R.id.id_layout_user);
        awaitToast("该地区尚未开通");
    }

    @Test
    public void aRefusedNextPageIsAskedForAgain() {
        Constant.putCityCode("430105");
        // The four posts and two feedbacks added for member 1 lengthen that user's own lists, so
        // each one still has a next page after its first.
        Store st = server.store();
        // 13800000001's own 好人好事 and feedback lists each get a second page
        for (int i = 0; i < 4; i++) {
            Store.Post p = new Store.Post();
            p.offer_id = 100 + i;
            p.member_id = 1;
            p.offer_class_id = 1;
            p.offer_title = "旧帖" + i;
            p.offer_content = "旧帖" + i;
            p.offer_publish_time = 1500000000L + i;
            st.posts.add(p);
        }
        for (int i = 0; i < 2; i++) {
            Store.Feedback f = new Store.Feedback();
            f.fb_id = 100 + i;
            f.member_id = 1;
            f.type = 1;
            f.fb_content = "旧反馈" + i;
            f.fb_time = 1500000000L + i;
            st.feedbacks.add(f);
        }
        login("13800000001", "123456");
        PresentPlanActivity a = launch(PresentPlanActivity.class);
        // tabs and pages run in parallel: tapping tabs[i] shows pager page pages[i].
        int[] tabs = {R.id.id_layout_good_person, R.id.id_layout_suggests};
        int[] pages = {0, 2};
        for (int i = 0; i < tabs.length; i++) {
            int n = pages[i];
            click(a, tabs[i]);
            click(a, R.id.pop_menu);
            // Five items are four rows plus the footer, the full first page of the user's own
            // list.
            idleUntil(() -> list(a, n).getAdapter().getItemCount() == 5);
            // the session ends on the server: the next page is refused; after a new login it comes
            st.user("13800000001").token = "";
            // Clears earlier toasts so awaitToast sees this round's refusal, not the one from the
            // previous tab.
            ShadowToast.reset();
            scrollToEnd(list(a, n));
            awaitToast("请先登录");
            login("13800000001", "123456");
            // the user scrolls up and down again until the page comes
            idleUntil(() -> {
                list(a, n).scrollToPosition(0);
                idleFor(100);
                scrollToEnd(list(a, n));
                return list(a, n).getAdapter().getItemCount() == 6;
            });
        }
    }

    @Test
    public void pagesMadeAnewKeepOneDivider() {
        Constant.putCityCode("430105");
        PresentPlanActivity a = launch(PresentPlanActivity.class);
        idleUntil(() -> titles(a, 0).size() == 4 && titles(a, 1).size() == 4);
        List<Integer> dividers = new ArrayList<>();
        // Pages 0 and 2 are detached and attached in turn, which throws away each page's view and
        // builds it again.
        for (int i : new int[]{0, 2}) {
            android.support.v4.app.Fragment f = page(a, i);
            // the pager lets the page go and takes it back, as it does when it keeps fewer pages
            a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            // The item-decoration count of the rebuilt list shows how many dividers it carries
            // after the view is made anew; one is expected for each page.
            dividers.add(list(a, i).getItemDecorationCount());
        }
        assertEquals(Arrays.asList(1, 1), dividers);
        // Waits until page 0 has loaded its four posts again after being rebuilt.
        idleUntil(() -> titles(a, 0).size() == 4);
    }

    private static TextView likeCount(PresentPlanActivity a, int i) {
        // row is called each time, so the count is read from the row as it was last bound, not
        // from a stale view.
        return row(list(a, 0), i).findViewById(R.id.offer_like_count);
    }

    @Test
    public void likeOnceFromTheList() {
        Constant.putCityCode("430105");
        login("13800000003", "123456");
        PresentPlanActivity a = launch(PresentPlanActivity.class);
        idleUntil(() -> titles(a, 0).size() == 4);
        // The first row shows 3 likes; the first tap succeeds and shows 4, the second is refused
        // with 您已经点过赞了 and the count stays 4; on the server post 3 holds 4, so the first row is
        // post 3.
        assertEquals("3", likeCount(a, 0).getText().toString());
        likeCount(a, 0).performClick();
        awaitToast("点赞成功");
        assertEquals("4", likeCount(a, 0).getText().toString());
        likeCount(a, 0).performClick();
        awaitToast("您已经点过赞了");
        assertEquals("4", likeCount(a, 0).getText().toString());
        assertEquals(4, server.store().post(3).offer_like_count);
    }

    @Test
    public void readCommentShareAndLikeAPost() {
        Constant.putCityCode("430105");
        login("13800000003", "123456");
        PresentPlanActivity a = launch(PresentPlanActivity.class);
        idleUntil(() -> titles(a, 0).size() == 4);
        row(list(a, 0), 1).performClick();
        // The row starts the detail screen for a result; Robolectric does not run it, so the test
        // launches it from the recorded intent and keeps open.intent to send the result back
        // later.
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        DetilsActivity d = launch(DetilsActivity.class, parcelled(open.intent));
        MyListView comments = d.findViewById(R.id.my_listview);
        // The first page of comments holds 5 of the 7 that the header counts.
        idleUntil(() -> comments.getAdapter().getCount() == 5);
        assertEquals("扶老人过马路，传递正能量。", text(d, R.id.offer_content));
        assertEquals("长沙侠客", text(d, R.id.member_nickname));
        assertEquals("2019.05.01", text(d, R.id.offer_publish_time));
        assertEquals(View.VISIBLE, d.findViewById(R.id.jiecao_Player).getVisibility());
        assertEquals("评论(7)", text(d, R.id.comment_leng));
        // the next page when the scroll view reaches its bottom
        ScrollView sv = d.findViewById(R.id.scrollView);
        // Scrolling to the height of the scroll view's child reaches the bottom, which loads the
        // next page and brings the list from 5 to 7.
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        idleUntil(() -> comments.getAdapter().getCount() == 7);

        ((EditText) d.findViewById(R.id.edit_mess)).setText("为你点赞");
        click(d, R.id.send);
        awaitToast("发送成功");
        // The new comment goes to the head of the list, the count goes from 7 to 8, and the server
        // keeps it as its last comment.
        assertEquals("为你点赞", ((DetilsComment) comments.getAdapter().getItem(0)).getComment_message());
        assertEquals(8, comments.getAdapter().getCount());
        assertEquals("评论(8)", text(d, R.id.comment_leng));
        assertEquals("为你点赞", server.store().comments.get(server.store().comments.size() - 1).comment_message);

        click(d, R.id.forward_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_layout_share_qq).performClick();
        awaitToast("分享成功");
        // Sharing to QQ raises the server's share count of post 1 to 1, so the second row is post
        // 1.
        assertEquals(1, server.store().post(1).share);

        click(d, R.id.offer_like_count);
        awaitToast("点赞成功");
        click(d, R.id.iv_back);
        // Sends the detail's result code and intent back to the list, which updates row 1 to 6
        // likes and 8 comments.
        shadowOf(a).receiveResult(open.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        idleFor(100);
        assertEquals("6", likeCount(a, 1).getText().toString());
        assertEquals("8", ((TextView) row(list(a, 0), 1).findViewById(R.id.offer_comment_count)).getText().toString());
    }

    /** The post detail of the second row of 好人好事, its first page of comments loaded. */
    private static DetilsActivity openSecondPost() {
        // Callers that need a login must log in before calling, since the list and the detail are
        // opened here.
        Constant.putCityCode("430105");
        PresentPlanActivity a = launch(PresentPlanActivity.class);
        idleUntil(() -> titles(a, 0).size() == 4);
        row(list(a, 0), 1).performClick();
        DetilsActivity d = launch(DetilsActivity.class, parcelled(shadowOf(a).getNextStartedActivityForResult().intent));
        idleUntil(() -> ((MyListView) d.findViewById(R.id.my_listview)).getAdapter().getCount() == 5);
        return d;
    }

    @Test
    public void refusedCommentIsNotAdded() {
        login("13800000003", "123456");
        DetilsActivity d = openSecondPost();
        // The server's token for this user no longer matches the app's, so sending is refused: the
        // list keeps 5 comments and the header stays at 7.
        server.store().user("13800000003").token = "token-of-another-phone"; // logged in elsewhere
        ((EditText) d.findViewById(R.id.edit_mess)).setText("为你点赞");
        click(d, R.id.send);
        awaitToast("请先登录");
        assertEquals(5, ((MyListView) d.findViewById(R.id.my_listview)).getAdapter().getCount());
        assertEquals("评论(7)", text(d, R.id.comment_leng));
    }

    @Test
    public void commentAnsweredWithAWebPageEndsTheWait() {
        login("13800000003", "123456");
        DetilsActivity d = openSecondPost();
        // From here the app's requests reach the help page, so the comment reply is not the API's
        // answer; the test only needs the wait dialog to close and no comment to be added.
        System.setProperty("xiakexing.base.url", server.baseUrl() + "help?"); // a web page answers instead of the API
        ((EditText) d.findViewById(R.id.edit_mess)).setText("为你点赞");
        click(d, R.id.send);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, ((MyListView) d.findViewById(R.id.my_listview)).getAdapter().getCount());
    }

    @Test
    public void shareWithTheServerUnreachableKeepsThePostOpen() {
        DetilsActivity d = openSecondPost();
        System.setProperty("xiakexing.base.url", "http://127.0.0.1:1/index.php/mobile/"); // nothing listens there
        click(d, R.id.forward_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_layout_share_qq).performClick();
        // Gives the failed share request time to end; the detail screen must still be open
        // afterwards.
        idleFor(1000);
        assertFalse(d.isFinishing());
    }

    @Test
    public void publishSuggestionWithPhotosAndClip() throws Exception {
        Constant.putCityCode("430105");
        login("13800000001", "123456");
        clip();
        // a camera app on the device, its Pictures folder and its media store
        ComponentName cam = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cam);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cam, capture);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

        // the user has read 交通建议 to its end, then publishes
        ActivityController<PresentPlanActivity> plan = Robolectric.buildActivity(PresentPlanActivity.class).setup();
        PresentPlanActivity a = plan.get();
        click(a, R.id.id_layout_suggest);
        idleUntil(() -> titles(a, 1).size() == 4);
        // Reading 交通建议 to its end leaves five posts in the list; after publishing the page holds
        // four again with the new post first, so it was loaded anew from page one.
        scrollToEnd(list(a, 1));
        idleUntil(() -> titles(a, 1).size() == 5);
        click(a, R.id.floating_button);
        PublishActivity pub = next(a, PublishActivity.class);
        // Stops the list as the system would once the publish screen is in front of it.
        plan.pause().stop();
        assertEquals("交通建议", text(pub, R.id.type));
        // One photo comes from the camera and one from the gallery, which is why the stored post
        // holds two images.
        addPhoto(pub, true);
        addPhoto(pub, false);

        click(pub, R.id.video_image);
        ShadowActivity.IntentForResult pick = shadowOf(pub).getNextStartedActivityForResult();
        // The video picker is launched by hand from the recorded request, the item at position 1
        // is tapped, and its result is handed back to the publish screen.
        MediaFileList files = launch(MediaFileList.class, pick.intent);
        itemClick(files.findViewById(R.id.listview), 1);
        shadowOf(pub).receiveResult(pick.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

        ((EditText) pub.findViewById(R.id.title)).setText("路口需要红绿灯");
        ((EditText) pub.findViewById(R.id.content)).setText("东风路口车流大，建议加装信号灯");
        click(pub, R.id.btn_next);
        // The publish screen finishes itself once the post has gone through.
        idleUntil(pub::isFinishing);

        // The newest stored post must hold two image keys, each present among the uploaded
        // objects, and its video key must be there too.
        Store.Post p = server.store().posts.get(server.store().posts.size() - 1);
        assertEquals(2, p.offer_imgs.size());
        assertTrue(server.store().objects.keySet().containsAll(p.offer_imgs));
        assertTrue(server.store().objects.containsKey(p.offer_video));

        // back on the list: the new post heads its page, with its two pictures
        plan.restart().resume();
        idleUntil(() -> "路口需要红绿灯".equals(titles(a, 1).get(0)));
        assertEquals(4, titles(a, 1).size());
        View first = row(list(a, 1), 0);
        // A post with two pictures shows the second image view and hides the third.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iamgtwo).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iamgthree).getVisibility());
    }

    /** Answers the last permission request as the system's permission screen does, granting what results grant. */
    private static void answerPermissions(PublishActivity pub, int... results) {
        // Unlike addPhoto, the answer travels through the permission screen's result intent with
        // the system's extras for names and results, so the activity sees each permission's own
        // result.
        ShadowActivity.PermissionsRequest ask = shadowOf(pub).getLastRequestedPermission();
        ShadowActivity.IntentForResult screen = shadowOf(pub).getNextStartedActivityForResult();
        // Only the permissions answered with PERMISSION_GRANTED are granted in the shadow
        // application; results are matched by index to the requested names.
        for (int i = 0; i < results.length; i++)
            if (results[i] == PackageManager.PERMISSION_GRANTED)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions[i]);
        shadowOf(pub).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idleFor(100);
    }

    @Test
    public void photosNeedBothPermissionsAndAreAskedAgainAfterADenial() {
        // 发布 for 交通建议, as its list's button opens it
        PublishActivity pub = launch(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("code", 1));
        AdapterView<?> grid = pub.findViewById(R.id.fragment_myhead_gridview);
        // the user allows the storage but not the camera: no sheet of 拍照 and 从相册选择
        itemClick(grid, grid.getAdapter().getCount() - 1);
        // Storage is asked first and the camera second, so the two results below line up with them
        // in that order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(pub).getLastRequestedPermission().requestedPermissions));
        answerPermissions(pub, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // With the camera denied, no action sheet is shown.
        assertEquals(null, pub.getSupportFragmentManager().findFragmentByTag("actionSheet"));

        // the next tap: the camera was denied once, so the app says why and asks again
        shadowOf(pub.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ShadowActivity.PermissionsRequest before = shadowOf(pub).getLastRequestedPermission();
        itemClick(grid, grid.getAdapter().getCount() - 1);
        // getLastRequestedPermission gives a new object for each request, so comparing by identity
        // shows a second request was made.
        assertTrue("asked again", shadowOf(pub).getLastRequestedPermission() != before);
        assertEquals("添加照片需要内存卡和相机权限，请允许", ShadowToast.getTextOfLatestToast());
        answerPermissions(pub, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // With both permissions granted, the sheet of 拍照 and 从相册选择 appears.
        assertTrue(pub.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
    }

    @Test
    public void feedbackFromBothScreensShowsOnTheFeedbackPage() {
        Constant.putCityCode("430105");
        login("13800000003", "123456");
        FeedbackActivity f = launch(FeedbackActivity.class);
        ((EditText) f.findViewById(R.id.feed_edit)).setText("希望支持夜间拍摄");
        click(f, R.id.submit);
        awaitToast("提交成功");
        // A successful submit closes the feedback form.
        assertTrue(f.isFinishing());

        PresentPlanActivity a = launch(PresentPlanActivity.class);
        click(a, R.id.id_layout_suggests);
        // The floating button on the 体验反馈 tab opens the publish screen already set to that type.
        click(a, R.id.floating_button);
        PublishActivity pub = next(a, PublishActivity.class);
        assertEquals("体验反馈", text(pub, R.id.type));
        ((EditText) pub.findViewById(R.id.title)).setText("体验");
        ((EditText) pub.findViewById(R.id.content)).setText("地图加载有点慢");
        click(pub, R.id.btn_next);
        idleUntil(pub::isFinishing);

        click(a, R.id.pop_menu);
        // Three items are two feedback rows plus the footer, the newest first: the published one,
        // then the one from the form.
        idleUntil(() -> list(a, 2).getAdapter().getItemCount() == 3);
        assertEquals("地图加载有点慢", ((TextView) row(list(a, 2), 0).findViewById(R.id.name)).getText().toString());
        assertEquals("希望支持夜间拍摄", ((TextView) row(list(a, 2), 1).findViewById(R.id.name)).getText().toString());
        // The second row shows the logged-in user's nickname 新侠客:.
        assertEquals("新侠客:", ((TextView) row(list(a, 2), 1).findViewById(R.id.member_avatar)).getText().toString());
        // Rows bound before showed others' replies; these two have none.
        assertEquals("", ((TextView) row(list(a, 2), 0).findViewById(R.id.huifu)).getText().toString());
        assertEquals("", ((TextView) row(list(a, 2), 1).findViewById(R.id.huifu)).getText().toString());
    }
}
