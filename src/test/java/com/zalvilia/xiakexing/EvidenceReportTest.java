/*
 * Runs the evidence flows end to end under Robolectric: camera photo reports, the recorder
 * screen's lifecycle, the clip library, frames taken from a playing clip, a report whose place
 * file is gone, and a paid report. The helpers act for the device. They write the photo where the
 * camera intent asked, create clip files with metadata registered in Robolectric's media shadows,
 * raise surface callbacks, and hand one activity's result back to the one that started it. The
 * recorder tests reach the recorder fragment's fields by reflection to call the encoder callback
 * directly. Each test ends by reading the server's store: the newest report, its uploaded objects
 * and the member's balance.
 */
package com.zalvilia.xiakexing;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import alximageloader.SelectPhotoAdapter;

import com.amap.api.maps2d.model.LatLng;
import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.android.MediaPlayActivity;
import com.zalvilia.xiakexing.android.UploadFileActivity;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.RepairActivity;
import com.zalvilia.xiakexing.video.AvcEncoder;
import com.zalvilia.xiakexing.video.MainRecordActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import xkxserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evidence: photo report, recording, clip library, frames and video report, photo examples. */
public class EvidenceReportTest extends AppTestBase {
    /**
     * The place file written next to each clip. Reports built from it must send the coordinates as
     * longi,lati, so this value becomes "112.9388,28.2282". The city 430105 matches the code the
     * tests store through Constant.putCityCode.
     */
    private static final String PLACE = "{\"lati\":\"28.2282\",\"longi\":\"112.9388\",\"street\":\"芙蓉中路\",\"city\":\"430105\"}";

    /** The device's media store, asked to scan a file:// camera output (targetSdk 23): the file's own address. */
    /** Picks a row of the newest list dialog (DialogUtiles.showAlertDialog). */
    private static void pick(int row) {
        // Uses the newest dialog's ListView, so the list dialog must be the last one shown.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes a laid-out child, so the row must already be among the list's visible children.
        list.performItemClick(list.getChildAt(row), row, row);
        idleFor(100);
    }

    /** Clicks the view showing this text (a button without id). */
    private static boolean clickText(View v, String text) {
        // If a matching view's performClick returns false, the search goes on to the remaining
        // siblings, so a later match with a listener can still be clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Hands the result a screen set to the activity that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Consumes the request that `to` started for a result, so each call hands back exactly one
        // pending request.
        Intent req = shadowOf(to).getNextStartedActivityForResult().intent;
        // Passes on whatever code and data `from` set, including RESULT_CANCELED with no data.
        shadowOf(to).receiveResult(req, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idleFor(100);
    }

    /** The system camera's part: a photo written where the app asked, then RESULT_OK; gives its name. */
    private static String takePhoto(Activity a, int width, int height) throws Exception {
        // Consumes the next for-result request, which must be the image-capture intent.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream o = new FileOutputStream(out)) {
            // Writes a blank JPEG at quality 90 in the requested size. A large size makes the
            // app's compression take longer.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result data is null because the photo already lies at the requested path.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The file name is returned so that unix() can turn it into the time the report must
        // carry.
        return out.getName();
    }

    /** What a recording leaves in the clip folder (MediaCodec can't run here): <name>.mp4, .jpg and .json. */
    private static File clip(String name) throws Exception {
        File dir = new File(CommonFunction.getVideoSavePath());
        File mp4 = new File(dir, name + ".mp4");
        try (FileOutputStream o = new FileOutputStream(mp4)) {
            // 3000 zero bytes. The library shows this as 2.93K (3000 / 1024 = 2.93), and uploads
            // must store exactly 3000 bytes.
            o.write(new byte[3000]);
        }
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".jpg"))) {
            // A 32×18 JPEG stored under the clip's name as its .jpg.
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        CommonFunction.saveJsonFile(new File(dir, name + ".json").getPath(), PLACE);
        // Registers a 15000 ms duration for the clip's path, so Robolectric's player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp4.getPath()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        return mp4;
    }

    private static long unix(String name) throws Exception {
        // parse(String) reads only the leading date and ignores trailing text, so "…10时00分15秒000"
        // gives the time at second 15 in the default time zone. The result is divided into whole
        // seconds since the epoch.
        return new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒").parse(name).getTime() / 1000;
    }

    private static Store.Report newestReport() {
        // Reports are appended in arrival order, so the last one is the one just sent. An empty
        // list throws.
        List<Store.Report> l = server.store().reports;
        return l.get(l.size() - 1);
    }

    /** Two photos (a large one that compresses slower first): each object holds its own photo, in the screen's order. */
    @Test
    public void photoReportIsUploadedAndStored() throws Exception {
        // Stores the city code before the report screen reads it.
        Constant.putCityCode("430105");
        login("13800000002", "123456");
        MainActivity main = launch(MainActivity.class);
        idleFor(1000);
        click(main, R.id.rl_zhuangpai);
        // A 3000×2250 photo, far larger than the second, so its compression finishes later. The
        // order check below shows that uploads keep the screen's order anyway.
        String photo = takePhoto(main, 3000, 2250);
        UploadFileActivity up = next(main, UploadFileActivity.class);
        idleFor(1000);
        GridView grid = up.findViewById(R.id.gridview);
        // Taps grid position 1, which starts the camera for the second photo.
        grid.performItemClick(null, 1, 1);
        String photo2 = takePhoto(up, 120, 160);
        // The grid holds three entries once the second photo is in.
        idleUntil(() -> grid.getAdapter().getCount() == 3);

        click(up, R.id.plate);
        // Picks the row of "湘" in Constant.PLATE_NUMBER, which prefixes the plate sent below.
        pick(Arrays.asList(Constant.PLATE_NUMBER).indexOf("湘"));
        click(up, R.id.error_type);
        pick(0);
        ErrorTypeActivity types = next(up, ErrorTypeActivity.class);
        ListView list = types.findViewById(R.id.listview);
        // The type list loads from the server, so the test waits until it has 5 entries before
        // picking position 1, which the server records as type "22".
        idleUntil(() -> list.getAdapter().getCount() == 5);
        list.performItemClick(null, 1, 1);
        returnResult(types, up);
        click(up, R.id.car_type);
        pick(0);
        click(up, R.id.again_get);
        RepairActivity map = next(up, RepairActivity.class);
        click(map, R.id.cut_out);
        // Hands the map's result back to the report, which supplies the coordinates checked below.
        returnResult(map, up);
        ((EditText) up.findViewById(R.id.road)).setText("芙蓉中路");
        ((EditText) up.findViewById(R.id.plate_num)).setText("a1234");
        click(up, R.id.submit);
        // Five characters after the prefix are refused. click() has already run the looper, so the
        // toast is there without waiting.
        assertEquals("请输入正确车牌号", ShadowToast.getTextOfLatestToast());

        ((EditText) up.findViewById(R.id.plate_num)).setText("a12345");
        click(up, R.id.submit);
        idleUntil(up::isFinishing);
        Store.Report rep = newestReport();
        assertEquals("湘A12345", rep.inform_plate);
        assertEquals("22", rep.inform_type_id);
        assertEquals("2", rep.inform_car_type);
        // Longitude comes first, then latitude.
        assertEquals("112.9388,28.2282", rep.inform_local_coord);
        assertEquals("芙蓉中路", rep.inform_road);
        // The offence time is taken from the first photo's name.
        assertEquals(unix(photo), rep.inform_illtime);
        assertEquals(2, rep.inform_images.size());
        // Each image key ends with "android", the photo's unix time and ".jpg". The first key must
        // belong to the first photo even though it compressed more slowly.
        assertTrue(rep.inform_images.get(0).endsWith("android" + unix(photo) + ".jpg"));
        assertTrue(rep.inform_images.get(1).endsWith("android" + unix(photo2) + ".jpg"));
        BufferedImage first = ImageIO.read(new ByteArrayInputStream(server.store().objects.get(rep.inform_images.get(0)).data));
        BufferedImage second = ImageIO.read(new ByteArrayInputStream(server.store().objects.get(rep.inform_images.get(1)).data));
        // The large photo stays landscape after processing.
        assertTrue("landscape photo 1", first.getWidth() > first.getHeight());
        // The 120-wide photo keeps its width.
        assertEquals(120, second.getWidth());
    }

    @Test
    public void recordingSavesEachClipWithItsPlace() throws Exception {
        Constant.putCityCode("430105");
        MainActivity main = launch(MainActivity.class);
        idleFor(1000);
        click(main, R.id.rl_paishe);
        // Kept as a controller so the screen can be destroyed at the end of the test.
        ActivityController<MainRecordActivity> screen =
                Robolectric.buildActivity(MainRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MainRecordActivity rec = screen.get();
        // the device's part: the preview surface comes up (camera, GL and encoder start on it)
        SurfaceView view = rec.findViewById(R.id.continuousCapture_surfaceView);
        // Raises surfaceCreated on each registered callback, as the device would when the preview
        // comes up.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(view.getHolder());
        click(rec, R.id.capture_button);
        // Pressing capture shows its toast at once, before any file is written.
        assertEquals("正在保存视频...", ShadowToast.getTextOfLatestToast());

        // MediaCodec and MediaMuxer's part: the clip of the last seconds, then AvcEncoder's callback
        String t = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS").format(new Date());
        File mp4 = new File(CommonFunction.getVideoSavePath(), t + ".mp4");
        // An empty mp4 file is enough, because its metadata comes from the shadow registrations
        // below.
        new FileOutputStream(mp4).close();
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        // The frame is registered at 7,500,000 µs, which is 7.5 s, the middle of the 15000 ms
        // duration.
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 7500000, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        Fragment recorder = rec.getSupportFragmentManager().findFragmentById(R.id.record_container);
        // The fragment's mainHandler field is used as the encoder's callback, and calling it
        // directly acts for the encoder's thread.
        AvcEncoder.Callback encoder = ReflectionHelpers.getField(recorder, "mainHandler");
        // Status 0 is the success case here. The failure test passes 2.
        encoder.fileSaveComplete(0, mp4.getPath(), t);
        awaitToast("视频保存完成");
        // The place file has the clip's name with .json in the clip's folder.
        JSONObject place = new JSONObject(CommonFunction.readFileName(mp4.getParent() + "/" + t + ".json"));
        assertEquals("28.2282,112.9388,芙蓉中路,430105", place.getString("lati") + "," + place.getString("longi") + ","
                + place.getString("street") + "," + place.getString("city"));
        // The thumbnail is written asynchronously, so the test polls until its length is non-zero.
        idleUntil(() -> new File(mp4.getParent(), t + ".jpg").length() > 0);
        click(rec, R.id.result_button);
        // The result button closes the recorder screen.
        assertTrue(rec.isFinishing());
        screen.pause().stop().destroy();
    }

    /** The recorder screen with its preview surface up (the device's part), as recordingSavesEachClipWithItsPlace opens it. */
    private static ActivityController<MainRecordActivity> recorderUp() {
        Constant.putCityCode("430105");
        MainActivity main = launch(MainActivity.class);
        idleFor(1000);
        click(main, R.id.rl_paishe);
        ActivityController<MainRecordActivity> screen =
                Robolectric.buildActivity(MainRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        surface(screen.get(), true);
        // Starts the camera at the same point where the first recording test does, before any
        // surface callback runs.
        idleFor(200); // the encoder's drain thread gets going
        return screen;
    }

    /** The device's part: the recorder's preview surface comes up or goes. */
    private static void surface(MainRecordActivity rec, boolean up) {
        // Calls every registered callback, so each of the recorder's listeners sees the change.
        SurfaceView view = rec.findViewById(R.id.continuousCapture_surfaceView);
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            if (up) cb.surfaceCreated(view.getHolder());
            else cb.surfaceDestroyed(view.getHolder());
    }

    private static Fragment recorder(MainRecordActivity rec) {
        return rec.getSupportFragmentManager().findFragmentById(R.id.record_container);
    }

    /** A save that writes no clip (the muxer failed) says so and leaves no place file for it. */
    @Test
    public void recordingSaysWhenAClipIsNotSaved() throws Exception {
        ActivityController<MainRecordActivity> screen = recorderUp();
        String t = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS").format(new Date());
        File mp4 = new File(CommonFunction.getVideoSavePath(), t + ".mp4");
        AvcEncoder.Callback encoder = ReflectionHelpers.getField(recorder(screen.get()), "mainHandler");
        // Status 2 with no mp4 written acts for a save that failed.
        encoder.fileSaveComplete(2, mp4.getPath(), t);
        awaitToast("视频保存失败");
        // A failed save must not leave a place file for a clip that does not exist.
        assertFalse(new File(mp4.getParent(), t + ".json").exists());
        screen.pause().stop().destroy();
    }

    /** A clip that finishes writing after the screen was left is kept with its place, and nothing breaks. */
    @Test
    public void recordingKeepsAClipFinishedAfterTheScreenIsLeft() throws Exception {
        ActivityController<MainRecordActivity> screen = recorderUp();
        AvcEncoder.Callback encoder = ReflectionHelpers.getField(recorder(screen.get()), "mainHandler");
        // The screen is fully destroyed before the callback fires, so the callback's handling must
        // not rely on live views.
        screen.pause().stop().destroy();
        String t = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS").format(new Date());
        File mp4 = new File(CommonFunction.getVideoSavePath(), t + ".mp4");
        new FileOutputStream(mp4).close();
        encoder.fileSaveComplete(0, mp4.getPath(), t);
        // The place file is written asynchronously after a late save, so the looper runs before
        // the check.
        idleFor(500);
        assertTrue(new File(mp4.getParent(), t + ".json").exists());
    }

    /** Paused under a window that leaves its surface up, then resumed: the camera previews again. */
    @Test
    public void recordingRunsAgainAfterAPauseThatKeptTheSurface() {
        ActivityController<MainRecordActivity> screen = recorderUp();
        // Pauses and resumes without surface callbacks, which is the case where the surface stays
        // up.
        screen.pause().resume();
        // Read by reflection. The camera must exist and be previewing again after resume.
        Camera camera = ReflectionHelpers.getField(recorder(screen.get()), "mCamera");
        assertTrue(camera != null && shadowOf(camera).isPreviewing());
        screen.pause().stop().destroy();
    }

    /** Left and come back (the surface goes and comes): the first encoder is released, not kept beside the new one. */
    @Test
    public void recordingReleasesTheEncoderOfAGoneSurface() {
        ActivityController<MainRecordActivity> screen = recorderUp();
        Fragment recorder = recorder(screen.get());
        // Keeps the first encoder instance to compare it and inspect it after the surface comes
        // back.
        AvcEncoder first = ReflectionHelpers.getField(recorder, "avcEncoder");
        screen.pause().stop();
        // The surface goes while the screen is stopped, and comes back only after restart.
        surface(screen.get(), false);
        screen.restart().resume();
        surface(screen.get(), true);
        assertTrue(first != ReflectionHelpers.getField(recorder, "avcEncoder"));
        // A null mediaCodec field on the first encoder shows it was released, not left beside the
        // new one.
        assertNull(ReflectionHelpers.getField(first, "mediaCodec"));
        screen.pause().stop().destroy();
    }

    @Test
    public void clipLibraryGroupsDeletesAndPicks() throws Exception {
        // Three clips across two days. Two share May 1, so deleting one leaves that day's header
        // in place.
        File first = clip("2019年05月01日-10时00分00秒000");
        clip("2019年05月01日-11时00分00秒000");
        clip("2019年05月02日-09时00分00秒000");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_quzhen);
        MediaFileList lib = next(main, MediaFileList.class);
        ListView list = lib.findViewById(R.id.listview);
        ListAdapter ad = list.getAdapter();
        // Each day header comes before its clips, newest day first, and clips within a day also
        // run newest first.
        assertEquals(Arrays.asList("2019年05月02日", "2019年05月02日-09时00分00秒000.mp4", "2019年05月01日",
                "2019年05月01日-11时00分00秒000.mp4", "2019年05月01日-10时00分00秒000.mp4"),
                Arrays.asList(ad.getItem(0), ad.getItem(1), ad.getItem(2), ad.getItem(3), ad.getItem(4)));
        // Row 4 is the oldest clip, the one returned by the first clip() call.
        View row = ad.getView(4, null, list);
        assertEquals("2.93K", ((TextView) row.findViewById(R.id.group_list_item_size)).getText().toString());

        // A long press asks for confirmation. Here the dialog is the framework AlertDialog, not
        // the support one.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 4, 4);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        // Five rows become four, and the May 1 header stays because the 11:00 clip is still there.
        assertEquals(4, list.getAdapter().getCount());
        // Deleting a clip removes all three of its files.
        for (String ext : new String[]{".mp4", ".jpg", ".json"})
            assertFalse(new File(first.getParent(), "2019年05月01日-10时00分00秒000" + ext).exists());

        // With param1 set to true, the library opens for picking: a tap sets a result instead of
        // playing the clip.
        lib = launch(MediaFileList.class, new Intent(main, MediaFileList.class).putExtra("param1", true));
        ((ListView) lib.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(lib).getResultCode());
        // Position 1 is the first clip under the newest day header. The result gives its full path
        // under the extra "video".
        assertEquals(first.getParent() + "/2019年05月02日-09时00分00秒000.mp4", shadowOf(lib).getResultIntent().getStringExtra("video"));
    }

    @Test
    public void framesOfAClipAreReported() throws Exception {
        Constant.putCityCode("430105");
        // The "jietu" preference is set to true before the player opens.
        SPUtils.put(RuntimeEnvironment.getApplication(), "jietu", true);
        login("13800000001", "123456");
        clip("2019年05月01日-10时00分15秒000");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_quzhen);
        MediaFileList lib = next(main, MediaFileList.class);
        ((ListView) lib.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        MediaPlayActivity play = next(lib, MediaPlayActivity.class);
        // the device's part: the player's TextureView gets its surface
        TextureView screen = play.findViewById(R.id.movie_texture_view);
        // The texture name 0 is enough, because the test only passes the SurfaceTexture to the
        // player.
        SurfaceTexture st = new SurfaceTexture(0);
        screen.setSurfaceTexture(st);
        // Calls the listener directly, because Robolectric does not raise
        // onSurfaceTextureAvailable itself.
        play.onSurfaceTextureAvailable(st, 1280, 720);
        // Lets playback start before the first capture.
        idleFor(1500);
        click(play, R.id.capture_button);
        // The second capture comes 1.2 s later, so the two frames are taken at different playback
        // times.
        idleFor(1200);
        click(play, R.id.capture_button);
        // The next-step button has no id, so it is found by its text.
        clickText(play.getWindow().getDecorView(), "下一步");
        UploadFileActivity up = next(play, UploadFileActivity.class);
        idleFor(1000);
        click(up, R.id.error_type);
        pick(1);
        ((EditText) up.findViewById(R.id.plate_num)).setText("A12345");
        click(up, R.id.car_type);
        // Car type row 1 is recorded as "0".
        pick(1);
        click(up, R.id.submit);
        idleUntil(up::isFinishing);
        Store.Report rep = newestReport();
        assertEquals("2", rep.inform_type_id);
        // Only "A12345" was typed. The asserted plate shows the prefix the screen added by itself.
        assertEquals("京A12345", rep.inform_plate);
        assertEquals("0", rep.inform_car_type);
        // The place comes from the clip's .json file, in longi,lati order.
        assertEquals("112.9388,28.2282", rep.inform_local_coord);
        assertEquals("芙蓉中路", rep.inform_road);
        // The offence time comes from the clip's name, to the second.
        assertEquals(unix("2019年05月01日-10时00分15秒"), rep.inform_illtime);
        assertEquals(2, rep.inform_images.size());
        assertTrue(server.store().objects.containsKey(rep.inform_images.get(1)));
        // The uploaded video is the clip's 3000-byte mp4.
        assertEquals(3000, server.store().objects.get(rep.inform_video).data.length);
        // Submitting closes both the player and the library below it.
        assertTrue(play.isFinishing() && lib.isFinishing());
    }

    /** A clip whose place file is gone: the report still offers its types and goes out with a place picked on the map. */
    @Test
    public void clipWithoutItsPlaceFileIsReported() throws Exception {
        Constant.putCityCode("430105");
        login("13800000001", "123456");
        File mp4 = clip("2019年05月01日-10时00分15秒000");
        // The delete must succeed, so the report screen really starts without a place file.
        assertTrue(new File(mp4.getParent(), "2019年05月01日-10时00分15秒000.json").delete());
        // Builds the intent the player would send: an empty photo list and the clip's file name.
        Intent fromPlayer = new Intent(RuntimeEnvironment.getApplication(), UploadFileActivity.class)
                .putExtra("selectPhotos", new ArrayList<SelectPhotoAdapter.SelectPhotoEntity>())
                .putExtra("VideoFileName", mp4.getName());
        UploadFileActivity up = launch(UploadFileActivity.class, fromPlayer);
        idleFor(1000);
        click(up, R.id.error_type);
        pick(1);
        ((EditText) up.findViewById(R.id.plate_num)).setText("A12345");
        click(up, R.id.car_type);
        pick(0);
        click(up, R.id.again_get);
        RepairActivity map = next(up, RepairActivity.class);
        // Calls the map's click handler directly with the place the report must send.
        map.onMapClick(new LatLng(28.2282, 112.9388));
        click(map, R.id.cut_out);
        returnResult(map, up);
        ((EditText) up.findViewById(R.id.road)).setText("芙蓉中路");
        click(up, R.id.submit);
        idleUntil(up::isFinishing);
        Store.Report rep = newestReport();
        // The type picked at row 1 is recorded as "15" in this flow.
        assertEquals("15", rep.inform_type_id);
        assertEquals("112.9388,28.2282", rep.inform_local_coord);
        assertEquals(3000, server.store().objects.get(rep.inform_video).data.length);
    }

    @Test
    public void reportBeyondTheFreeOnesCostsXiakeling() throws Exception {
        Constant.putCityCode("430105");
        // Sets the "ptime" preference to 2, the cost shown in the toast below.
        SPUtils.put(RuntimeEnvironment.getApplication(), "ptime", 2);
        login("13800000001", "123456");
        // Three reports by member 1 stamped now count toward today's reports, which triggers the
        // notice.
        for (int i = 0; i < 3; i++) {
            Store.Report done = new Store.Report();
            done.member_id = 1;
            done.inform_addtime = System.currentTimeMillis() / 1000;
            server.store().reports.add(done);
        }
        clip("2019年05月01日-10时00分15秒000");
        Intent fromPlayer = new Intent(RuntimeEnvironment.getApplication(), UploadFileActivity.class)
                .putExtra("selectPhotos", new ArrayList<SelectPhotoAdapter.SelectPhotoEntity>())
                .putExtra("VideoFileName", "2019年05月01日-10时00分15秒000.mp4");
        UploadFileActivity up = launch(UploadFileActivity.class, fromPlayer);
        // The notice appears as soon as the screen opens. The screen stays open, so the user can
        // still report.
        awaitToast("今日免费举报次数已用完，本次举报将消耗2枚侠客令");
        assertFalse(up.isFinishing());
        click(up, R.id.error_type);
        pick(0);
        ((EditText) up.findViewById(R.id.plate_num)).setText("A12345");
        click(up, R.id.car_type);
        pick(0);
        click(up, R.id.submit);
        idleUntil(up::isFinishing);
        // After the report goes out, the member's balance in the server's store is 18.
        assertEquals(18, server.store().user("13800000001").balance);
    }

    @Test
    public void photoExamplesShowOnlyTheChosenPage() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_shangchaun);
        PhotoIllustrationActivity ex = next(main, PhotoIllustrationActivity.class);
        int[] ids = {R.id.btn_good_person, R.id.btn_suggest, R.id.btn_take_picture};
        int[] firstPicture = {R.drawable.shouye1, R.drawable.violate3, R.drawable.error1};
        int[] count = {7, 8, 4};
        // Goes through the buttons from last to first, so each tap has to hide the page shown
        // before it.
        for (int i = 2; i >= 0; i--) {
            click(ex, ids[i]);
            List<Fragment> shown = new ArrayList<>();
            // Counts only fragments that are not hidden, and exactly one must be shown.
            for (Fragment f : ex.getSupportFragmentManager().getFragments()) if (!f.isHidden()) shown.add(f);
            assertEquals(1, shown.size());
            ListView pictures = shown.get(0).getView().findViewById(R.id.listview);
            assertEquals(count[i], pictures.getAdapter().getCount());
            // The counts and first drawables are paired with the buttons by index: 7, 8 and 4
            // pictures in turn.
            assertEquals(firstPicture[i], pictures.getAdapter().getItem(0));
        }
    }
}
