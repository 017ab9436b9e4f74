/*
 * Steps shared by the filing tests, used in order: login gives the intent for the owner home,
 * newFiling walks from that home to the wizard, djxx and fillJxxx fill its first two steps, and
 * the photo steps go through choose, then camera or gallery, then settle, before submitAndSucceed.
 * Every UI step idles the main looper so posted work finishes before the next one, and every
 * upload is awaited through its progress dialog. Pictures come from picture(), written where the
 * camera's output Uri points or into a temporary file for the gallery. filing and fetch read back
 * what the server stored and serves.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static com.welrolia.nonroadmachinery.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Spinner;

import com.welrolia.nonroadmachinery.AccountSteps;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjActivity;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.CarOwnerActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Steps of the car owner's screens shared by the filing tests: log in, walk the wizard, and hand
 * back pictures as the camera or the gallery would. Also plain HTTP calls to the server stand-in.
 */
public final class FilingSteps {
    /** The seed car owner (a person, js "1"), password 123456. */
    public static final String OWNER = "13700000001";
    /** Values typed into JXXXFragment by {@link #fillJxxx}. */
    public static final String JXZZQY = "山推工程机械", JXCPGG = "SE60-9", FDJXH = "WP4.1G", FDJZZQY = "潍柴动力",
            GL = "92", FJ = "无";

    /**
     * Only static members; no instances are made.
     */
    private FilingSteps() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap the double-tap guard lets through: the user waits a second between taps. */
    public static void tapGuarded(Activity a, int id) {
        AccountSteps.tap(a, id);
        // Runs what the guarded tap posted, so the screen has reacted when this returns.
        idle();
    }

    public static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // The spinner's selection listener runs through the looper; idling lets the screen apply
        // the choice before the next step.
        idle();
    }

    /** Logs in on the unified login screen and returns the intent it starts CarOwnerActivity with. */
    public static Intent login(String phone) {
        Intent home = AccountSteps.loginOpens(phone, "123456");
        // Only the owner role opens CarOwnerActivity; any other account fails here instead of
        // deeper in the wizard.
        assertEquals(CarOwnerActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** Owner home → "机械备案登记" → "新增机械备案": the wizard on its first step. */
    public static CarJxbadjLcActivity newFiling(Intent home) {
        TestSupport.forgetFileProviderRoots();
        // Granted before the wizard opens, so photo slots open their picker without a permission
        // request; the storage test denies it again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CarOwnerActivity owner = Robolectric.buildActivity(CarOwnerActivity.class, home).setup().get();
        // Each screen below is built from the intent the previous click started, so extras pass
        // along as they would on a device.
        owner.findViewById(R.id.ly_car_over_jxbadj).performClick();
        CarJxbadjActivity entry = Robolectric.buildActivity(CarJxbadjActivity.class,
                shadowOf(owner).getNextStartedActivity()).setup().get();
        entry.findViewById(R.id.bt_car_jxbadj_start).performClick();
        return Robolectric.buildActivity(CarJxbadjLcActivity.class, shadowOf(entry).getNextStartedActivity())
                .setup().get();
    }

    /** DJXXFragment: the four numbers (机械出厂编号, 机械环保代码, 发动机出厂编号, 发动机型式核准号), then next. */
    public static void djxx(Activity w, String jxcc, String jxhb, String fdjcc, String fdjxshz) {
        // Empty strings are typed as given; the wizard tests leave all four numbers empty to reach
        // 无铭牌 and a required other number.
        type(w, R.id.et_djxx_jxcc, jxcc);
        type(w, R.id.et_djxx_jxhb, jxhb);
        type(w, R.id.et_djxx_fdjcc, fdjcc);
        type(w, R.id.et_djxx_fdjxshz, fdjxshz);
        w.findViewById(R.id.bt_djxx_next).performClick();
        idle();
    }

    /** Picks a year-month in the date picker that the icon opens. */
    public static void pickMonth(Activity w, int iconId, int year, int month) {
        w.findViewById(iconId).performClick();
        // The icon's picker is the newest dialog; the cast fails if the icon opened something
        // else.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 1-based and the picker 0-based, with the day fixed to 1: pickMonth(w, id, 2020,
        // 5) calls updateDate(2020, 4, 1), which the filing stores as "2020-05".
        picker.updateDate(year, month - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * JXXXFragment: 襄垣县, 工地, 国Ⅲ, 挖掘机, 柴油, machine 2020-05 and engine 2020-03, and the
     * text fields (without the other permanent number); does not tap next.
     */
    public static void fillJxxx(Activity w) {
        // Positions index the spinners' lists; position 3 of sp_jxxx_pfjd is stored as pfjd "3".
        select(w, R.id.sp_jxxx_qx, 1);
        select(w, R.id.sp_jxxx_sydd, 1);
        select(w, R.id.sp_jxxx_pfjd, 3);
        select(w, R.id.sp_jxxx_jxlb, 1);
        select(w, R.id.sp_jxxx_rlzl, 1);
        pickMonth(w, R.id.img_jxccrq_data, 2020, 5);
        pickMonth(w, R.id.img_fdjccrq_data, 2020, 3);
        type(w, R.id.jxxx_jxzzqy, JXZZQY);
        type(w, R.id.jxcpggxh_jxzzqy, JXCPGG);
        type(w, R.id.jxxx_fdjxh, FDJXH);
        type(w, R.id.jxxx_fdjzzqy, FDJZZQY);
        type(w, R.id.jxxx_fdjedgl, GL);
        type(w, R.id.jxxx_fj_msg, FJ);
    }

    /**
     * A whole filing of the seed owner (a person) with nameplate numbers, so 有铭牌: the four
     * numbers, JXXX as {@link #fillJxxx}, method 监督抽测, reports 1 and 2, both ID card sides, the
     * machine nameplate and the three body photos, by camera and by gallery. Stops before submitting.
     */
    public static void fillEverything(Activity w) throws Exception {
        // All four numbers are given, which makes FJSC open on 有铭牌.
        djxx(w, "JX2024001", "HBDM001", "FDJ2024001", "XSHZ001");
        fillJxxx(w);
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        // Position 2 is stored as jcffjxdjxx 监督抽测; toFjsc in the tests picks 1.
        select(w, R.id.sp_jcbg_jcff, 2);
        // Camera and gallery alternate, so one filing uploads through both paths.
        gallery(w, R.id.img_fjsc_jcbg, picture());
        camera(w, R.id.img_fjsc_jcbg_2);
        camera(w, R.id.img_fjsc_sfz_z);
        gallery(w, R.id.img_fjsc_sfz_f, picture());
        camera(w, R.id.img_two_to_one_jxmp);
        camera(w, R.id.img_two_to_one_jxzm);
        gallery(w, R.id.img_two_to_one_jxxj45, picture());
        camera(w, R.id.img_two_to_one_jxbm);
    }

    /** Submits on FJSCFragment and waits for SuccessFragment. */
    public static void submitAndSucceed(Activity w) {
        tapGuarded(w, R.id.bt_fjsc_next);
        // The success button exists only once SuccessFragment's view is attached, which marks that
        // the submit has gone through.
        TestSupport.idleUntil(() -> w.findViewById(R.id.bt_success_ok) != null);
    }

    /** A small JPEG as a camera or gallery app would hand it back. */
    public static byte[] picture() {
        // 16 by 12 pixels in one colour keeps the upload small.
        Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // FilingWizardTest compares the bytes of a new call with a stored upload, so the same
        // bitmap must compress to the same bytes each time.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Waits until the upload or delete progress dialog has closed. */
    public static void settle() {
        TestSupport.idleUntil(() -> {
            // No dialog, another kind of dialog or a closed progress dialog ends the wait; a
            // progress dialog that has not yet opened is not waited for.
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog) || !d.isShowing();
        });
    }

    /** Taps a photo slot and chooses "相机" or "相册"; returns the picture request the screen made. */
    public static ShadowActivity.IntentForResult choose(Activity w, int slotId, boolean camera) {
        w.findViewById(slotId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title check makes sure the buttons pressed belong to the upload chooser.
        assertEquals("选择上传方式", shadowOf(dialog).getTitle().toString());
        // The positive button is the camera, the negative the gallery.
        dialog.getButton(camera ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Takes the request off the queue; when the screen first asks for permissions, this is the
        // permission request instead, as the storage test uses.
        return shadowOf(w).getNextStartedActivityForResult();
    }

    /** The camera writes a picture where EXTRA_OUTPUT points and returns RESULT_OK. */
    public static void camera(Activity w, int slotId) throws Exception {
        camera(w, slotId, picture());
    }

    /** The camera writes these bytes where EXTRA_OUTPUT points and returns RESULT_OK. */
    public static void camera(Activity w, int slotId, byte[] content) throws Exception {
        ShadowActivity.IntentForResult request = choose(w, slotId, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The screen decides where the camera writes; the step reads that Uri rather than choosing
        // a path.
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes under external storage in MyCarPhoto, named by the Uri's last segment: a
        // Uri ending in x.jpg becomes MyCarPhoto/x.jpg there.
        Files.write(new File(Environment.getExternalStorageDirectory(), "MyCarPhoto/" + out.getLastPathSegment()).toPath(), content);
        // Null data, as a camera returns after writing to EXTRA_OUTPUT; the screen reads the file
        // it named.
        shadowOf(w).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The result starts an upload; settle waits for its progress dialog to close.
        settle();
    }

    /** The gallery returns a picture file (the given bytes) as its result. */
    public static void gallery(Activity w, int slotId, byte[] content) throws Exception {
        ShadowActivity.IntentForResult request = choose(w, slotId, false);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        returnPick(w, request, content);
    }

    public static void returnPick(Activity w, ShadowActivity.IntentForResult request, byte[] content) throws Exception {
        // Created in the JVM's temporary directory, outside the app's folders, like a file from
        // another app.
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), content);
        // The picked file is passed as the result's data Uri.
        shadowOf(w).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
    }

    /** The owner answers a system permission dialog that the screen opened with this request. */
    public static void answerPermissions(Activity w, ShadowActivity.IntentForResult request, boolean grant) {
        // Permission requests reach the activity as an activity-for-result with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // One answer applies to every name requested.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting also in the application keeps later permission checks in line with the
            // answer; a denial leaves earlier grants as they are.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        // The names and results go back under the extras the framework reads, and the activity
        // turns them into its permission-result callback.
        shadowOf(w).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    /** The stored filing, as Cd_data_jxdjxx/selectById answers. */
    public static JSONObject filing(int id) throws Exception {
        // TestSupport.post sends the key and value pairs and returns the parsed answer; the filing
        // sits under map.data.
        return post("Cd_data_jxdjxx/selectById", "id", String.valueOf(id)).getJSONObject("map").getJSONObject("data");
    }

    /** The bytes the server serves at a picture URL, or null when it answers 404. */
    public static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 gives null, not only 404; getResponseCode is what sends the
        // request.
        if (c.getResponseCode() != 200) {
            return null;
        }
        // The stream is closed once read.
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
