/*
 * Drives the account screens under Robolectric through their real views: it launches activities,
 * types into fields, clicks, and runs the main looper until the server's answer shows as a toast,
 * a finished activity, a stored preference or refreshed text. Small helpers read SharedPreferences
 * values through SPUtils, search the newest dialog's view tree for a label, write real JPEG files
 * and pop the next intent an activity started. Each test counts on the base class having restored
 * the server's seed state. The settings test changes the static bit rate and sets it back at its
 * end.
 */
package com.zalvilia.xiakexing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.MallActivity;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.MyCodeActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.me.AboutActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.me.MoneyActivity;
import com.zalvilia.xiakexing.me.MyPublishActivity;
import com.zalvilia.xiakexing.me.RegisterActivity;
import com.zalvilia.xiakexing.me.ResetPasswordActivity;
import com.zalvilia.xiakexing.me.SettingActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset password, profile, avatar, logout, settings. */
public class AccountTest extends AppTestBase {

    /**
     * The default is "", so a key that was never stored or was cleared reads as "". The logout and
     * failed-login checks compare against that value.
     */
    static Object pref(String key) {
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * Sets the text directly, with no key events, so any text watcher on the field sees one
     * change. An id that is not an EditText fails with ClassCastException.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Clicks the view showing this text in the newest dialog (action sheet, alert buttons). */
    static void clickInDialog(String label) {
        // Only the most recently shown dialog is searched, so the action sheet or alert must be
        // the last one opened.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertTrue("no " + label, v != null);
        v.performClick();
        // Gives the click's posted work, and any request it sends, time to run before the caller
        // checks the result.
        idleFor(100);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the label
     * exactly. Buttons extend TextView, so they match too. It returns null when nothing matches.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    /** A real small JPEG, as the camera or the gallery would leave it. */
    static File photo(File f) throws Exception {
        // Creates any missing parent directories so that the write below has a place to go. The
        // result is ignored, so a directory that already exists is fine.
        f.getParentFile().mkdirs();
        // Encodes a 64×48 black RGB image as JPEG. The avatar test waits for a bitmap 48 high,
        // which sets it apart from the 64×64 seed avatar.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Pops the next started intent from the shadow's queue, so calling it twice returns the intent
     * after that one. It returns null when nothing was started.
     */
    private static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void loginFromTheLoginDialogReturnsToProfile() {
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.iv_avatar);
        // While logged out, tapping the avatar asks for login. started() consumes that intent, so
        // the next() call below sees the one the dialog starts.
        assertEquals(LoginActivity.class.getName(), started(me));
        click(me, R.id.ll_publish);
        // Confirms the dialog that the publish row shows to a logged-out user, which starts
        // LoginActivity again.
        clickInDialog("确定");
        LoginActivity login = next(me, LoginActivity.class);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.activity_login_btnlogin);
        // The login screen finishes only after the server has answered, so the preferences are
        // checked after this wait.
        idleUntil(login::isFinishing);
        assertEquals(server.store().user("13800000001").token, pref("auth_token"));
        assertEquals("长沙侠客", pref("member_nickname"));
        // The push alias is added asynchronously after login, so the test polls for it instead of
        // checking once.
        idleUntil(() -> PushAgent.getInstance(login).getAliases("message").contains("member_id:1"));
        // Asserts that the login screen started the profile, then launches that profile from a
        // parcelled copy of the intent.
        next(login, PersonalActivity.class);
        // Polls the first profile instance, not the new one, so it must reload its nickname and
        // location once the login has happened.
        idleUntil(() -> "长沙侠客".equals(text(me, R.id.tv_nickname)) && "长沙市".equals(text(me, R.id.tv_location)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "654321");
        click(login, R.id.activity_login_btnlogin);
        awaitToast("密码错误");
        // The screen stays open and no token is stored, so a rejected password leaves the app
        // logged out.
        assertFalse(login.isFinishing());
        assertEquals("", pref("auth_token"));
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_mobile, "13900000009");
        click(reg, R.id.bt_getcode);
        awaitToast("已发送验证码");
        String code = server.lastSmsCode("13900000009");
        type(reg, R.id.et_password, "abc123");
        // Picks a code that is sure to be wrong: if the server sent "111111" it types "222222",
        // otherwise "111111".
        type(reg, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        click(reg, R.id.bt_register);
        awaitToast("验证码错误");
        // Retyping the real code on the same screen checks that a failed attempt does not spoil
        // the one that follows.
        type(reg, R.id.et_code, code);
        click(reg, R.id.bt_register);
        awaitToast("注册成功");
        assertTrue(reg.isFinishing());
        // The base login() helper goes through the login screen, so this proves the new account
        // can sign in with its password.
        login("13900000009", "abc123");
        assertEquals(server.store().user("13900000009").token, pref("auth_token"));
    }

    @Test
    public void registerRefusesAKnownMobile() {
        RegisterActivity reg = launch(RegisterActivity.class);
        type(reg, R.id.et_mobile, "13800000002");
        click(reg, R.id.bt_getcode);
        awaitToast("该手机号已注册");
        // No SMS code was recorded for the number, so the server refused before sending one.
        assertNull(server.lastSmsCode("13800000002"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_resetpd);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        type(reset, R.id.et_edtNumber, "13800000003");
        click(reset, R.id.bt_getcode);
        awaitToast("已发送验证码");
        String code = server.lastSmsCode("13800000003");
        type(reset, R.id.et_newpassword, "newpass");
        type(reset, R.id.et_surenewpassword, "newpass");
        // Uses the same wrong-code rule as registration: "222222" if the real code is "111111",
        // otherwise "111111".
        type(reset, R.id.et_resetset_yanzhengma, code.equals("111111") ? "222222" : "111111");
        click(reset, R.id.activity_btnreset);
        awaitToast("验证码错误");
        type(reset, R.id.et_resetset_yanzhengma, code);
        click(reset, R.id.activity_btnreset);
        awaitToast("设置成功");
        assertTrue(reset.isFinishing());
        // A fresh login screen with the old password must be refused, which shows that the reset
        // replaced it on the server.
        LoginActivity old = launch(LoginActivity.class);
        type(old, R.id.et_mobile, "13800000003");
        type(old, R.id.et_password, "123456");
        click(old, R.id.activity_login_btnlogin);
        awaitToast("密码错误");
        login("13800000003", "newpass");
        assertEquals(server.store().user("13800000003").token, pref("auth_token"));
    }

    @Test
    public void profileShowsTheAccountAndOpensItsScreens() {
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        // Counts member 1's messages whose message_state is 0 straight from the server's store.
        // The badge below must show that same number.
        long unread = server.store().messages.stream().filter(m -> m.member_id == 1 && m.message_state == 0).count();
        // Badge visibility, unread count and location arrive through separate requests, so all
        // three are polled together.
        idleUntil(() -> me.findViewById(R.id.ream_txt).getVisibility() == View.VISIBLE
                && String.valueOf(unread).equals(text(me, R.id.message_un)) && "长沙市".equals(text(me, R.id.tv_location)));
        assertEquals("长沙侠客", text(me, R.id.tv_nickname));
        assertTrue(((String) pref("member_avatar")).endsWith("/xiakexing/images/avatar/u1.jpg"));
        click(me, R.id.ream_txt);
        // The certification badge's intent carries the extra "certified" with the value
        // "certified".
        Intent approve = shadowOf(me).getNextStartedActivity();
        assertEquals("certified", approve.getStringExtra("certified"));
        // ids and screens are paired by index and must stay the same length, 9 each. For example,
        // index 7 pairs ll_about with MainBannerActivity.
        int[] ids = {R.id.id_iv_setting, R.id.ll_compainrecord, R.id.ll_publish, R.id.ll_money, R.id.mall_layout,
                R.id.code_layout, R.id.my_message_layout, R.id.ll_about, R.id.ll_version};
        Class<?>[] screens = {SettingActivity.class, ComplaintsActivity.class, MyPublishActivity.class, MoneyActivity.class,
                MallActivity.class, MyCodeActivity.class, MessageActivity.class, MainBannerActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(me, ids[i]);
            // Consumes each started intent in turn, so every click's target is checked on its own.
            Intent started = shadowOf(me).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the MainBannerActivity entry also checks its URL extra.
            if (screens[i] == MainBannerActivity.class) assertTrue(started.getStringExtra("adv_url").endsWith("/duty"));
        }
    }

    /** A failed location fix leaves the region closed instead of crashing the profile. */
    @Test
    public void profileWithoutALocationFix() {
        // Set before launch so that the profile reads it at start. The base class clears this
        // property before every test.
        System.setProperty("amap.location.fix", "");
        PersonalActivity me = launch(PersonalActivity.class);
        // Lets the location attempt run out before the region row is tapped.
        idleFor(300);
        click(me, R.id.id_layout_user);
        awaitToast("该地区尚未开通");
    }

    /** Logged in with the server out of reach, the profile stays up with the stored name (no reply to the uid request). */
    @Test
    public void profileOffline() {
        login("13800000001", "123456");
        // Set after logging in, so the login itself reached the real server. Only the profile's
        // requests go to the closed port. The base class resets the URL before the next test.
        System.setProperty("xiakexing.base.url", "http://127.0.0.1:1/");
        PersonalActivity me = launch(PersonalActivity.class);
        // Waits a full second so that a failed request has time to reach the screen, then checks
        // that the stored nickname is still shown.
        idleFor(1000);
        assertEquals("长沙侠客", text(me, R.id.tv_nickname));
    }

    /** Under the start example's NATIVE graphics the photo is really decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheGalleryIsUploadedAndShown() throws Exception {
        login("13800000001", "123456");
        PersonalActivity me = launch(PersonalActivity.class);
        idleFor(500);
        // Granted before the tap so that the picker flow goes straight to the action sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(me, R.id.iv_avatar);
        clickInDialog("从相册选择");
        // Takes the request the picker made for a result. Handing it back below is what starts the
        // upload.
        ShadowActivity.IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Written into the app's external files directory, so the URI below points to a file that
        // exists.
        File picked = photo(new File(me.getExternalFilesDir(null), "gallery.jpg"));
        shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        awaitToast("更新成功");
        String key = server.store().user("13800000001").member_avatar;
        // The new key must lie under images/ but outside images/avatar/, where the seed avatar's
        // path lies, so the stored avatar is the uploaded one.
        assertTrue(key, key.startsWith("images/") && !key.startsWith("images/avatar/"));
        assertTrue(server.store().objects.get(key).data.length > 0);
        // The stored avatar URL is built as the endpoint plus "/xiakexing/" plus the object key.
        idleUntil(() -> pref("member_avatar").equals(server.ossEndpoint() + "/xiakexing/" + key));
        // The profile reloads and shows the uploaded 64×48 photo in place of the 64×64 seed avatar.
        idleUntil(() -> ((BitmapDrawable) ((ImageView) me.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap().getHeight() == 48);
        // The verified user's badge is the green one.
        android.graphics.Bitmap badge = ((BitmapDrawable) ((ImageView) me.findViewById(R.id.ream_txt)).getDrawable()).getBitmap();
        // Samples the badge's centre pixel. The assertion requires green to exceed both red and
        // blue by more than 60, and prints the colour in hex if it fails.
        int c = badge.getPixel(badge.getWidth() / 2, badge.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.green(c) > Color.red(c) + 60 && Color.green(c) > Color.blue(c) + 60);
    }

    @Test
    public void logoutClearsTheAccountAndRemovesTheAlias() {
        LoginActivity login = login("13800000001", "123456");
        // Waits until the alias exists, so that its absence after logout means it was removed.
        idleUntil(() -> PushAgent.getInstance(login).getAliases("message").contains("member_id:1"));
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.activity_quit);
        // Logout opens the login screen and finishes the profile.
        assertEquals(LoginActivity.class.getName(), started(me));
        assertTrue(me.isFinishing());
        assertFalse(Constant.isLogin(me));
        assertEquals("", pref("auth_token"));
        assertEquals("", pref("member_id"));
        // The alias is removed asynchronously, so the looper runs before the final check.
        idleFor(200);
        assertFalse(PushAgent.getInstance(me).getAliases("message").contains("member_id:1"));
    }

    @Test
    public void settingsAreStoredAndShownAgain() {
        // Starts from 2 MiB. The choices below must leave 5 MiB once the settings screen is
        // destroyed.
        Constant.putbitRate(1024 * 1024 * 2);
        // The device's back camera (the host's part): the sizes MainActivity looks for.
        Camera camera = Camera.open(0);
        camera.getParameters().set("preview-size-values", "1920x1080,1280x720,640x480");
        camera.getParameters().set("video-size-values", "1920x1080,1280x720,640x480");
        camera.release();
        // MainActivity is launched after the camera sizes are set and before the settings screen
        // opens.
        launch(MainActivity.class);
        PersonalActivity me = launch(PersonalActivity.class);
        click(me, R.id.id_iv_setting);
        // Built through a controller so that the screen can later be paused, stopped and
        // destroyed, the point by which its choices must be saved.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, shadowOf(me).getNextStartedActivity()).setup();
        SettingActivity s = c.get();
        // Before any choice, the largest listed size is the default.
        assertEquals("1920*1080", text(s, R.id.txt_videosize));
        choose(s, R.id.txt_videosize, 1);
        choose(s, R.id.txt_voice, 1);
        choose(s, R.id.txt_voicecontrol, 3);
        ((Spinner) s.findViewById(R.id.spinner)).setSelection(2);
        // The bit rate and the preferences are checked only after destroy, so any of these
        // lifecycle steps may be where saving happens.
        c.pause().stop().destroy();
        assertEquals(1024 * 1024 * 5, Constant.getBitRate());
        SharedPreferences sp = s.getSharedPreferences("APP_PARAMS_SETING", Context.MODE_PRIVATE);
        assertEquals("1280*720", sp.getString("DefaultVideoSize", ""));
        // A new instance reads everything back from storage, proving the values outlived the
        // destroyed screen.
        SettingActivity again = launch(SettingActivity.class);
        assertEquals("1280*720", text(again, R.id.txt_videosize));
        assertEquals("关", text(again, R.id.txt_voice));
        assertEquals("40", text(again, R.id.txt_voicecontrol));
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        // Restores 2 MiB because the static value would otherwise carry over into later tests in
        // the same run.
        Constant.putbitRate(1024 * 1024 * 2);
    }

    /** Taps the row holding this value and picks item i of the choice dialog. */
    private static void choose(Activity a, int valueId, int i) {
        ((View) a.findViewById(valueId).getParent()).performClick();
        // The row's click is expected to open a choice dialog, which is the newest one here.
        Dialog d = ShadowDialog.getLatestDialog();
        // Casts to the support AlertDialog, so the choice dialog must be built with the support
        // library.
        ListView list = ((AlertDialog) d).getListView();
        // Builds the row through the adapter instead of taking a laid-out child, so item i works
        // even if the list has not been drawn.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Gives the choice's handler time to run and update the row's text.
        idleFor(50);
    }
}
