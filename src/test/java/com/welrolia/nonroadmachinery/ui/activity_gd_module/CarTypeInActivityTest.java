/*
 * Exercises CarTypeInActivity through its start actions: cltj, car_into, clxq, and the intent
 * built by the ledger's exit button. A typed or scanned code is looked up on the server and fills
 * the machine fields. The entry and exit buttons then post an in/out row carrying the current
 * location. GdSite supplies the logged-in site, the permissions and a simulated fix, and
 * GdSite.latestInout reads back the newest row. Replies arrive later than the clicks, so the waits
 * poll through TestSupport.idleUntil until a field fills or an exact toast appears.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

/** The site's entry/exit screen: machine lookup, 进场 and 出场 with the device's location. */
@RunWith(RobolectricTestRunner.class)
public class CarTypeInActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        GdSite.loggedIn();
    }

    /**
     * setup() takes the screen through create, start and resume with only the action set and no
     * extras.
     */
    private static CarTypeInActivity open(String action) {
        return Robolectric.buildActivity(CarTypeInActivity.class, new Intent(action)).setup().get();
    }

    /**
     * Only types and taps; the reply comes later, so callers follow with waitForMachine or
     * waitForToast.
     */
    private static void lookUp(CarTypeInActivity a, String code) {
        ((EditText) a.findViewById(R.id.car_into_hbbsm)).setText(code);
        a.findViewById(R.id.bt_car_into_tijiao).performClick();
    }

    /**
     * A filled machine type field marks the lookup reply as handled.
     */
    private static void waitForMachine(CarTypeInActivity a) {
        TestSupport.idleUntil(() -> text(a, R.id.car_gd_jxlb_name).length() > 0);
    }

    /**
     * The comparison uses equals, so the wait is for that exact toast and not for any newer one.
     */
    private static void waitForToast(String toast) {
        TestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void typedCodeShowsTheMachineAndEntryIsRecordedWithTheLocation() throws Exception {
        // The fix and permissions are in place before the screen opens, so it can read a location
        // for the entry.
        GdSite.locatedAt(36.55, 113.12);
        CarTypeInActivity a = open("cltj");
        assertEquals("添加进出厂车辆", text(a, R.id.tv_toolbar_cltj));

        lookUp(a, GdSite.HBBSM);
        waitForMachine(a);
        assertEquals("挖掘机", text(a, R.id.car_gd_jxlb_name));
        assertEquals("张三", text(a, R.id.car_shenhe_name));
        assertEquals("柴油", text(a, R.id.car_gd_rllx_name));
        assertEquals("3", text(a, R.id.car_gd_pfjd_name));
        assertEquals("张三", text(a, R.id.car_gd_clsyz_name));
        assertEquals("13700000001", text(a, R.id.car_gd_syzlxfs_name));
        // The seed machine has no photos: every picture shows the "no picture" image.
        TestSupport.idleUntil(() -> {
            ImageView body = a.findViewById(R.id.img_car_gdcl_jxzm);
            return body.getDrawable() != null
                    && shadowOf(body.getDrawable()).getCreatedFromResId() == R.mipmap.tupian_null;
        });

        a.findViewById(R.id.bt_car_jinchang).performClick();
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // The stored row holds the site code, HBBSM, the looked-up type and the fix as strings.
        // timeOfExit is empty while the entry is open.
        JSONObject row = GdSite.latestInout();
        assertEquals(GdSite.HBBSM, row.getString("envLabel"));
        assertEquals(GdSite.GDBM, row.getString("workAreaId"));
        assertEquals("挖掘机", row.getString("vehicleType"));
        assertEquals("36.55", row.getString("inLatitude"));
        assertEquals("113.12", row.getString("inLongitude"));
        assertEquals("", row.getString("timeOfExit"));
    }

    @Test
    public void scannedCodeFromTheLedgersExitButtonRecordsTheExit() throws Exception {
        // An open entry is created on the server first, so the exit has a row to close.
        TestSupport.post("Cd_data_inout/GD/insertInoutCar", "gdbm", GdSite.GDBM, "envLabel", GdSite.HBBSM,
                "inLatitude", "36.5", "inLongitude", "113.1");
        GdSite.locatedAt(36.57, 113.14);
        UnitTZcheckActivity ledger = Robolectric.buildActivity(UnitTZcheckActivity.class, new Intent("gdcljl"))
                .setup().get();
        // The ledger's exit button starts CarTypeInActivity by component, and the test builds the
        // screen from that same intent.
        ledger.findViewById(R.id.tj_car_leave).performClick();
        Intent next = shadowOf(ledger).getNextStartedActivity();
        assertEquals(CarTypeInActivity.class.getName(), next.getComponent().getClassName());
        CarTypeInActivity a = Robolectric.buildActivity(CarTypeInActivity.class, next).setup().get();

        a.findViewById(R.id.bt_hbbsm_scan_show).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        // Matched by component rather than action; the permission request intents started first
        // are skipped.
        while (scan.intent.getComponent() == null
                || !CaptureActivity.class.getName().equals(scan.intent.getComponent().getClassName())) {
            scan = shadowOf(a).getNextStartedActivityForResult(); // skips the permission requests
        }
        // The result bundle uses the keys result_type and result_string, with a URL whose code
        // parameter is HBBSM. The field check below shows the screen keeps just the code.
        Bundle result = new Bundle();
        result.putInt("result_type", 1);
        result.putString("result_string", "http://hb.example/label?code=" + GdSite.HBBSM);
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtras(result));
        waitForMachine(a);
        assertEquals(GdSite.HBBSM, text(a, R.id.car_into_hbbsm));

        a.findViewById(R.id.bt_car_chuchang).performClick();
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        JSONObject row = GdSite.latestInout();
        // The exit fills timeOfExit and records the newer fix, 36.57 and 113.14, as the out
        // coordinates.
        assertFalse(row.getString("timeOfExit").isEmpty());
        assertEquals("36.57", row.getString("outLatitude"));
        assertEquals("113.14", row.getString("outLongitude"));
    }

    @Test
    public void emptyCodeOrNoLocationYetAreRefusedOnTheDevice() {
        // Location permission not granted (first run): the screen works, but has no position.
        CarTypeInActivity a = open("cltj");
        // Each assertion directly follows its click without idling, so these refusals are made on
        // the device.
        a.findViewById(R.id.bt_car_into_tijiao).performClick();
        assertEquals("输入栏不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.bt_car_jinchang).performClick();
        assertEquals("环保标识码不能为空", ShadowToast.getTextOfLatestToast());

        // With a machine shown but no location, both entry and exit refuse with the same toast and
        // the screen stays open.
        lookUp(a, GdSite.HBBSM);
        waitForMachine(a);
        a.findViewById(R.id.bt_car_jinchang).performClick();
        assertEquals("暂未获取当前位置信息", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.bt_car_chuchang).performClick();
        assertEquals("暂未获取当前位置信息", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void unknownMachineIsNeitherShownNorLetIn() {
        GdSite.locatedAt(36.55, 113.12);
        CarTypeInActivity a = open("cltj");
        // A code the server does not know: the lookup toasts failure and the type field stays
        // empty.
        lookUp(a, "HB20990101999999");
        waitForToast("获取车辆信息失败!未查询到该环保标识码");
        assertEquals("", text(a, R.id.car_gd_jxlb_name));

        // The entry still reaches the server, and its refusal comes back as 提交失败 followed by the
        // reason.
        a.findViewById(R.id.bt_car_jinchang).performClick();
        waitForToast("提交失败未查询到该环保标识码");
        assertFalse(a.isFinishing());
    }

    @Test
    public void exitWithoutAnOpenEntryIsRefused() {
        GdSite.locatedAt(36.55, 113.12);
        // Action car_into with the code typed but never looked up: the exit is still posted, and
        // the server has no open entry for it.
        CarTypeInActivity a = open("car_into");
        ((EditText) a.findViewById(R.id.car_into_hbbsm)).setText(GdSite.HBBSM);
        a.findViewById(R.id.bt_car_chuchang).performClick();
        waitForToast("提交失败该车辆没有进场记录");
        assertFalse(a.isFinishing());
    }

    @Test
    public void closedDetailScreenStopsLocationUpdatesAndOutlivesItsLateReply() {
        GdSite.locatedAt(36.55, 113.12);
        // The shadow of this LocationManager lets the test count the registered update listeners.
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Intent detail = new Intent("clxq").putExtra("messageCar", GdSite.HBBSM);
        // create() alone, for the clxq intent carrying messageCar, already registers one location
        // listener.
        ActivityController<CarTypeInActivity> closed = Robolectric.buildActivity(CarTypeInActivity.class, detail).create();
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        closed.destroy(); // before its lookup's reply is handled
        // Destroying the screen removes its listener, even though its lookup is still in flight.
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        // The same lookup again, sent later: once its reply is shown, the closed screen's came too.
        CarTypeInActivity again = Robolectric.buildActivity(CarTypeInActivity.class, detail).setup().get();
        waitForMachine(again);
        assertEquals("挖掘机", text(again, R.id.car_gd_jxlb_name));
    }
}
