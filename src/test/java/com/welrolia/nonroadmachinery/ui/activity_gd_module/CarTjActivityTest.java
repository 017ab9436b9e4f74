/*
 * Drives CarTjActivity under Robolectric against the server rule, with the site logged in through
 * GdSite. Each test opens the screen with the 工地车辆ID action and a jxId extra. The upload helper
 * fills a photo slot: it clicks the slot, picks camera or gallery in the latest AlertDialog, and
 * finds the matching for-result intent. It then writes a real PNG where the screen will read it,
 * feeds back RESULT_OK, and idles until that slot's tick reads √. Uploaded URLs are read back from
 * the UserInfo preferences, so the delete test can check both the device and the server.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import static com.welrolia.nonroadmachinery.AccountSteps.showsLoadedPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Test-report photos of a site machine: upload to three slots, delete, submit. */
@RunWith(RobolectricTestRunner.class)
public class CarTjActivityTest {

    /**
     * SLOTS and TICKS are index-aligned: uploading into SLOTS[i] sets the text of TICKS[i], so
     * upload and slotUrl both take a 0-based index from 0 to 2.
     */
    private static final int[] SLOTS = {R.id.img_car_gdtz_jcbg01, R.id.img_car_gdtz_jcbg02, R.id.img_car_gdtz_jcbg03};
    private static final int[] TICKS = {R.id.tv_success_jcbg_1, R.id.tv_success_jcbg_2, R.id.tv_success_jcbg_3};

    /**
     * Server rule from TestSupport, active around each test; the screens' requests and
     * TestSupport.post both need it running.
     */
    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        GdSite.loggedIn();
        // Forgets the FileProvider roots TestSupport keeps, so a test does not start with roots
        // left from an earlier one.
        TestSupport.forgetFileProviderRoots();
    }

    /** A picture as the camera or the gallery would give it. */
    private static File picture(File file) throws Exception {
        // Parent directories are made first because the MyCarPhoto and cache folders may not exist
        // yet.
        file.getParentFile().mkdirs();
        // A 40x30 bitmap of one opaque colour, written as PNG, gives the screen a file it can
        // decode rather than an empty one.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Consumes for-result intents in start order until one has the wanted action. If none matches,
     * the shadow returns null and reading next.intent throws NullPointerException, failing the
     * test.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity a, String action) {
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        while (!action.equals(next.intent.getAction())) {
            next = shadowOf(a).getNextStartedActivityForResult(); // skips the permission requests
        }
        return next;
    }

    /** Taps a slot and picks "相册" (gallery) or "相机" (camera), handing back a new picture. */
    private static void upload(CarTjActivity a, int slot, boolean camera) throws Exception {
        // The slot click opens an AlertDialog; the code here treats the positive button as the
        // camera and the negative button as the gallery.
        a.findViewById(SLOTS[slot]).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(camera ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the button's handler post its permission requests and picker intent before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        if (camera) {
            ShadowActivity.IntentForResult shot = nextForResult(a, MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera intent's EXTRA_OUTPUT decides the file name. The picture goes under
            // external storage in MyCarPhoto with that URI's last segment, so the screen finds it
            // even though the result carries no data.
            Uri target = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            picture(new File(Environment.getExternalStorageDirectory(), "MyCarPhoto/" + target.getLastPathSegment()));
            shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        } else {
            ShadowActivity.IntentForResult pick = nextForResult(a, Intent.ACTION_PICK);
            assertEquals("image/*", pick.intent.getType()); // JPEG photos too, not only PNG
            // Each slot gets its own cache file, gallery0.png to gallery2.png, returned as a file
            // URI in the result's data.
            File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + slot + ".png"));
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // The tick reads √ only after a successful upload, so this wait ends only on success.
        TestSupport.idleUntil(() -> "√".contentEquals(((TextView) a.findViewById(TICKS[slot])).getText()));
    }

    /**
     * Slot index 0 to 2 maps to the keys jcbgGdTp1 to jcbgGdTp3; the empty-string default means no
     * URL is stored for that slot.
     */
    private static String slotUrl(int slot) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0)
                .getString("jcbgGdTp" + (slot + 1), "");
    }

    /**
     * Opens the entry screen with action cltj, looks up GdSite.HBBSM and waits until the machine
     * type is filled, so the screen holds the machine that the report link needs.
     */
    private static CarTypeInActivity lookedUp() {
        CarTypeInActivity site = Robolectric.buildActivity(CarTypeInActivity.class, new Intent("cltj")).setup().get();
        ((EditText) site.findViewById(R.id.car_into_hbbsm)).setText(GdSite.HBBSM);
        site.findViewById(R.id.bt_car_into_tijiao).performClick();
        TestSupport.idleUntil(() -> ((TextView) site.findViewById(R.id.car_gd_jxlb_name)).length() > 0);
        return site;
    }

    @Test
    public void threeReportPhotosReplaceTheMachinesReports() throws Exception {
        CarTypeInActivity site = lookedUp();
        site.findViewById(R.id.tv_gdtz_tj_jcbg).performClick();
        // The report link starts an intent with action 工地车辆ID and jxId 1, which is the seed
        // machine's id.
        Intent next = shadowOf(site).getNextStartedActivity();
        assertEquals("工地车辆ID", next.getAction());
        assertEquals("1", next.getStringExtra("jxId"));
        CarTjActivity a = Robolectric.buildActivity(CarTjActivity.class, next).setup().get();

        // Gallery, camera, gallery: both picker paths are covered within one submission.
        upload(a, 0, false);
        upload(a, 1, true);
        upload(a, 2, false);
        a.findViewById(R.id.bt_tj_jcbg).performClick();
        // With all three slots filled, the submit finishes the screen; the wait ends once
        // isFinishing turns true.
        TestSupport.idleUntil(a::isFinishing);
        assertEquals("提交成功！再次点击查询按钮，\n即可查看新上传的检测报告", ShadowToast.getTextOfLatestToast());

        // As the toast says: query again, and the machine shows the three new reports.
        site.findViewById(R.id.bt_car_into_tijiao).performClick();
        // All three image views must show loaded pictures after the second query, not just one.
        TestSupport.idleUntil(() -> showsLoadedPicture(site.findViewById(R.id.img_car_gdcl_jcbg01))
                && showsLoadedPicture(site.findViewById(R.id.img_car_gdcl_jcbg02))
                && showsLoadedPicture(site.findViewById(R.id.img_car_gdcl_jcbg03)));
    }

    @Test
    public void reportsNeedALookedUpMachineAndAllThreePages() throws Exception {
        // Opened without a lookup, the report link refuses with a toast instead of starting the
        // screen.
        CarTypeInActivity site = Robolectric.buildActivity(CarTypeInActivity.class, new Intent("cltj")).setup().get();
        site.findViewById(R.id.tv_gdtz_tj_jcbg).performClick();
        assertEquals("未获取到该机械的编码！请重新查询", ShadowToast.getTextOfLatestToast());

        // Built directly from the same intent the link would create.
        CarTjActivity a = Robolectric.buildActivity(CarTjActivity.class,
                new Intent("工地车辆ID").putExtra("jxId", "1")).setup().get();
        // Deleting an empty slot toasts that there is no picture there.
        a.findViewById(R.id.img_delete_gd_01).performClick();
        assertEquals("当前位置没有图片", ShadowToast.getTextOfLatestToast());

        upload(a, 0, false);
        upload(a, 1, false);
        // The URL is captured before the delete so it can be posted to the server's delete
        // endpoint afterwards.
        String url = slotUrl(0);
        a.findViewById(R.id.img_delete_gd_01).performClick();
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful delete clears both the tick and the stored URL for that slot.
        assertEquals("", ((TextView) a.findViewById(TICKS[0])).getText().toString());
        assertEquals("", slotUrl(0));
        // The picture is gone from the server too: deleting it again is refused.
        assertEquals("文件不存在",
                TestSupport.post("FileController/upload/deleteFile", "url", url).getString("errorMsg"));

        // Slots 1 and 2 now hold pictures and slot 0 is empty, so the submit is refused with a
        // toast and the screen stays open.
        upload(a, 2, false);
        a.findViewById(R.id.bt_tj_jcbg).performClick();
        assertEquals("检测报告请上传3页！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void cameraShotReturningToARecreatedScreenEndsItsUploadAsFailed() {
        ActivityController<CarTjActivity> screen = Robolectric.buildActivity(CarTjActivity.class,
                new Intent("工地车辆ID").putExtra("jxId", "1")).setup();
        CarTjActivity a = screen.get();
        // Same steps as upload's camera branch, but it stops once the capture intent is started;
        // no picture file is written.
        a.findViewById(SLOTS[0]).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nextForResult(a, MediaStore.ACTION_IMAGE_CAPTURE);

        // The system recreated the screen while the camera was open; the shot comes back to the new one.
        CarTjActivity again = screen.recreate().get();
        // The fresh instance receives RESULT_OK with request code 101 and no data intent, although
        // it never started the camera itself.
        shadowOf(again).callOnActivityResult(101, Activity.RESULT_OK, null);
        // The wait for the progress dialog to close shows that the upload ran and ended, not that
        // it stalled.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传失败！网络或者图片问题，请重新上传", ShadowToast.getTextOfLatestToast());
        // The slot is marked 失败 instead of being left blank.
        assertEquals("失败", ((TextView) again.findViewById(TICKS[0])).getText().toString());
    }
}
