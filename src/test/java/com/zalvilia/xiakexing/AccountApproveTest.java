/*
 * Drives the verification screens under Robolectric against a test server, then checks both the
 * screens and the user records in the server's store. Each test logs in as a user already in the
 * store, fills the form through the shared type, click and clickInDialog helpers, and waits with
 * idleUntil for results that arrive later. The tests cover a refused card number, a refusal from
 * the server, a cancelled submit, a picked province, editing a verified record, and the
 * three-photo path.
 */
package com.zalvilia.xiakexing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zalvilia.xiakexing.dilaog.PhotographDialogFragment;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.me.ApproveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import xkxserver.Store;

import static com.zalvilia.xiakexing.AccountTest.clickInDialog;
import static com.zalvilia.xiakexing.AccountTest.photo;
import static com.zalvilia.xiakexing.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification (form, edit, photos from the form). */
public class AccountApproveTest extends AppTestBase {

    @Test
    public void verifyFromTheProfile() {
        // This user starts unverified; the store check after the first submit confirms
        // member_state 0.
        login("13800000003", "123456");
        ActivityController<PersonalActivity> profile = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity me = profile.get();
        // The badge check returns the drawable resource id, so this waits for the profile to load
        // and show the unverified badge.
        idleUntil(() -> badge(me) == R.drawable.ream);
        click(me, R.id.ream_txt);
        // Pausing lets resume() at the end bring the profile back, where the test waits for the
        // badge to change.
        profile.pause();
        ApproveActivity a = next(me, ApproveActivity.class);
        assertEquals("实名认证", text(a, R.id.tv_title));
        // The location text arrives later, so the test waits for it before filling the form.
        idleUntil(() -> "湖南省长沙市".equals(text(a, R.id.tv_location)));
        type(a, R.id.name, "钱七");
        // This number has 17 digits, one fewer than the one typed later; the submit is refused
        // with a toast and the store stays unchanged.
        type(a, R.id.card_txt, "43010519900101123");
        type(a, R.id.pay_account, "13800000003");
        click(a, R.id.sex);
        clickInDialog("女");
        click(a, R.id.pay_type);
        clickInDialog("银行卡");
        assertEquals("银行卡", text(a, R.id.pay_type));
        click(a, R.id.bt_register);
        awaitToast("身份证号码不正确");
        assertEquals(0, server.store().user("13800000003").member_state);
        type(a, R.id.card_txt, "430105199001011239");
        click(a, R.id.bt_register);
        // The form closing is the sign that the submit succeeded.
        idleUntil(a::isFinishing);
        Store.User u = server.store().user("13800000003");
        assertEquals(1, u.member_state);
        assertEquals("钱七", u.real_name);
        assertEquals("430105199001011239", u.card);
        // The dialog choice made above is stored as sex 1.
        assertEquals(1, u.sex);
        // The form shows the province and the city, but only the city part is stored as the
        // address.
        assertEquals("长沙市", u.address);
        // The payout choice picked above is stored as "3".
        assertEquals("3", u.pay_type);
        profile.resume();
        idleUntil(() -> badge(me) == R.drawable.rean1);
    }

    /** The form of a user not yet verified, filled in, with the location fix in. */
    private static ApproveActivity filledForm() {
        // Each call logs in again and waits for the location and the default sex, so the returned
        // form can be submitted as it is.
        login("13800000003", "123456");
        ApproveActivity a = launch(ApproveActivity.class);
        idleUntil(() -> "湖南省长沙市".equals(text(a, R.id.tv_location)) && "男".equals(text(a, R.id.sex)));
        type(a, R.id.name, "钱七");
        type(a, R.id.card_txt, "430105199001011239");
        type(a, R.id.pay_account, "13800000003");
        return a;
    }

    @Test
    public void aRefusedVerificationKeepsTheForm() {
        ApproveActivity a = filledForm();
        // Marking the user verified after the form has loaded makes the server refuse the submit,
        // and the form stays open.
        server.store().user("13800000003").member_state = 1;
        click(a, R.id.bt_register);
        awaitToast("您已通过实名认证");
        assertFalse(a.isFinishing());
    }

    @Test
    public void cancellingTheWaitSubmitsNothing() {
        ApproveActivity a = filledForm();
        click(a, R.id.bt_register);
        // The wait dialog is cancelled right after submitting; even after the main looper is
        // advanced, nothing is stored.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        idleFor(500);
        assertEquals(0, server.store().user("13800000003").member_state);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aMunicipalityPickedIsSentAsTheAddress() {
        ApproveActivity a = filledForm();
        click(a, R.id.ll_location);
        // The first spinner in the location dialog is the province list.
        Spinner province = firstSpinner(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The province is picked by its label, not by a fixed position in the list.
        for (int i = 0; i < province.getCount(); i++)
            if ("北京市".equals(province.getItemAtPosition(i))) province.setSelection(i);
        // The selection needs time to take effect before the dialog is confirmed.
        idleFor(100);
        clickInDialog("确定");
        assertEquals("北京市", text(a, R.id.tv_location));
        click(a, R.id.bt_register);
        idleUntil(a::isFinishing);
        // The picked province's name is stored as the address.
        assertEquals("北京市", server.store().user("13800000003").address);
    }

    /**
     * Searches depth-first and returns the first Spinner found, or null when the tree has none.
     */
    private static Spinner firstSpinner(View v) {
        if (v instanceof Spinner) return (Spinner) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Spinner s = firstSpinner(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    /** The edit keeps the record's city (with no location fix) and saves the payout type shown, 支付宝. */
    @Test
    public void editTheVerifiedRecord() {
        login("13800000001", "123456");
        server.store().user("13800000001").address = "湘潭市";
        System.setProperty("amap.location.fix", "");
        // The "certified" extra opens the form in edit mode, with a different title and the stored
        // record filled in.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ApproveActivity.class).putExtra("certified", "certified");
        ApproveActivity a = launch(ApproveActivity.class, edit);
        assertEquals("实名认证修改", text(a, R.id.tv_title));
        idleUntil(() -> "张三".equals(text(a, R.id.name)) && "13800000001".equals(text(a, R.id.pay_account)));
        assertEquals("430105199001011234", text(a, R.id.card_txt));
        assertEquals("男", text(a, R.id.sex));
        assertEquals("湘潭市", text(a, R.id.tv_location));
        type(a, R.id.pay_account, "pay@example.com");
        click(a, R.id.bt_register);
        idleUntil(a::isFinishing);
        Store.User u = server.store().user("13800000001");
        assertEquals("pay@example.com", u.pay_account);
        assertEquals("湘潭市", u.address);
        // The payout type was not changed, so the stored value stays "1".
        assertEquals("1", u.pay_type);
        // Launching again shows the saved account, so the edit reached the store.
        ApproveActivity again = launch(ApproveActivity.class, edit);
        idleUntil(() -> "pay@example.com".equals(text(again, R.id.pay_account)));
    }

    @Test
    public void verifyWithPhotos() throws Exception {
        login("13800000003", "123456");
        ApproveActivity approve = launch(ApproveActivity.class);
        idleUntil(() -> "湖南省长沙市".equals(text(approve, R.id.tv_location)));
        type(approve, R.id.name, "钱七");
        type(approve, R.id.card_txt, "430105199001011239");
        type(approve, R.id.pay_account, "13800000003");
        type(approve, R.id.et_carnumber, "湘A54321");
        click(approve, R.id.sex);
        clickInDialog("男");
        click(approve, R.id.pay_type);
        clickInDialog("微信");
        click(approve, R.id.pic_approve);
        SelectApproveActivity select = next(approve, SelectApproveActivity.class);
        click(select, R.id.pic_approve);
        PicApproveActivity intro = next(select, PicApproveActivity.class);
        click(intro, R.id.pic_layout);
        PictureActivity pic = next(intro, PictureActivity.class);
        click(pic, R.id.notice);
        // The notice control opens a PhotographDialogFragment as the activity's first fragment.
        assertTrue(pic.getSupportFragmentManager().getFragments().get(0) instanceof PhotographDialogFragment);
        int[] slots = {R.id.certify01, R.id.certify02, R.id.certify03};
        for (int i = 0; i < 3; i++) {
            // Each slot starts a camera request; the test writes a photo to the requested output
            // path, returns RESULT_OK and waits for that slot's image field to be set.
            click(pic, slots[i]);
            ShadowActivity.IntentForResult shot = shadowOf(pic).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
            photo(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(pic).receiveResult(shot.intent, Activity.RESULT_OK, null);
            // A final copy of i is needed for the lambda.
            final int n = i + 1;
            idleUntil(() -> (n == 1 ? pic.hear1 : n == 2 ? pic.hear2 : pic.hear3) != null);
        }
        click(pic, R.id.bt_register);
        idleUntil(pic::isFinishing);
        // A successful photo submit closes the photo screen and the form behind it.
        assertTrue(approve.isFinishing());
        Store.User u = server.store().user("13800000003");
        assertEquals(1, u.member_state);
        assertEquals("湘A54321", u.member_plate);
        assertEquals("钱七", u.real_name);
        assertEquals("430105199001011239", u.card);
        assertEquals("长沙市", u.address);
        // The payout choice picked at the start of this test is stored as "2".
        assertEquals("2", u.pay_type);
        assertEquals("13800000003", u.pay_account);
        // member_images holds three object keys separated by semicolons, and each key must point
        // to stored data that is not empty.
        String[] keys = u.member_images.split(";");
        assertEquals(3, keys.length);
        for (String k : keys) assertTrue(k, server.store().objects.get(k).data.length > 0);
    }

    @Test
    public void refusedPhotoVerificationShowsTheServerText() throws Exception {
        login("13800000001", "123456"); // verified already
        // The photo screen takes the form values as extras, so it can be tested without the form.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("name", "张三").putExtra("card", "430105199001011234").putExtra("sex", "1")
                .putExtra("address", "长沙市").putExtra("pay_type", "1").putExtra("pay_account", "13800000001").putExtra("plate", "");
        PictureActivity pic = launch(PictureActivity.class, form);
        int[] slots = {R.id.certify01, R.id.certify02, R.id.certify03};
        for (int i = 0; i < 3; i++) {
            click(pic, slots[i]);
            ShadowActivity.IntentForResult shot = shadowOf(pic).getNextStartedActivityForResult();
            photo(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(pic).receiveResult(shot.intent, Activity.RESULT_OK, null);
            final int n = i + 1;
            idleUntil(() -> (n == 1 ? pic.hear1 : n == 2 ? pic.hear2 : pic.hear3) != null);
        }
        click(pic, R.id.bt_register);
        // The server's refusal appears as a toast and the screen stays open.
        awaitToast("您已通过实名认证");
        assertFalse(pic.isFinishing());
    }

    /**
     * Returns the resource id the badge drawable was created from, or 0 while the badge is hidden.
     */
    private static int badge(PersonalActivity me) {
        ImageView v = me.findViewById(R.id.ream_txt);
        return v.getVisibility() == View.VISIBLE ? shadowOf(v.getDrawable()).getCreatedFromResId() : 0;
    }
}
