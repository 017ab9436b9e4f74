/*
 * Tests both tabs of the registration host: 个人, which it opens on, and 单位, reached through
 * bt_car_man_zc_unit. Each tab fetches a code with requestCode and submits its form. The login
 * screen it starts is then followed with action 车主注册 to the car owner home, checking the stored
 * userType. The server must refuse a known phone, a wrong code and an expired code. Network
 * failures must close the dialog with each button's own message. The last test closes the screen
 * right after submitting and waits past the server's store, so the late reply reaches a destroyed
 * screen.
 */
package com.welrolia.nonroadmachinery.ui.activity_car_user;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.loginAfter;
import static com.welrolia.nonroadmachinery.AccountSteps.nextStarted;
import static com.welrolia.nonroadmachinery.AccountSteps.prefs;
import static com.welrolia.nonroadmachinery.AccountSteps.refused;
import static com.welrolia.nonroadmachinery.AccountSteps.registered;
import static com.welrolia.nonroadmachinery.AccountSteps.requestCode;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.CarOwnerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Registration host: 个人 (ManZCFragment, js "1") and 单位 (UnitZCFragment, js "2"), each with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CarManZCActivityTest {

    private CarManZCActivity screen;

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        screen = Robolectric.buildActivity(CarManZCActivity.class).setup().get();
    }

    /** Gets a code for the phone on the 个人 tab and fills the form (password abc12345). */
    private static void fillPerson(CarManZCActivity screen, String phone, boolean expired, boolean wrongCode) {
        // With expired set, requestCode hands back a code that is already out of date, which the
        // server refuses with its 请重新获取 message.
        String code = requestCode(screen, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, phone, expired);
        type(screen, R.id.fg_car_man_zc_name, "李四");
        type(screen, R.id.fg_man_zc_id_card, "140423199202023456");
        type(screen, R.id.fg_man_zc_passwd, "abc12345");
        type(screen, R.id.fg_man_zc_qr_passwd, "abc12345");
        // The wrong code is built to differ from the real one: 000000, or 111111 when the real
        // code is 000000. So the test never types the right code by chance.
        type(screen, R.id.fg_man_zc_yzm, wrongCode ? (code.equals("000000") ? "111111" : "000000") : code);
    }

    /** Registers a person (李四, password abc12345) through the screen; returns the login screen it opens. */
    public static Intent registerPerson(String phone) {
        // Other tests call this to seed an owner; registered checks that the submit started the
        // login screen and returns that intent.
        CarManZCActivity screen = Robolectric.buildActivity(CarManZCActivity.class).setup().get();
        fillPerson(screen, phone, false, false);
        return registered(screen, R.id.bt_man_zc_yes);
    }

    @Test
    public void personRegistersThenLogsInAsCarOwner() {
        Intent home = loginAfter(registerPerson("13711112222"), "车主注册", "13711112222", "abc12345");
        assertOpens(home, CarOwnerActivity.class, "Car");
        assertEquals("李四", home.getStringExtra("messageId"));
        assertEquals("1", prefs("UserInfo").getString("userType", null));
    }

    @Test
    public void unitRegistersThenLogsInAsCarOwner() {
        screen.findViewById(R.id.bt_car_man_zc_unit).performClick();
        // Idling carries out the tab switch, so the unit fragment's fields exist before the code
        // is requested.
        shadowOf(Looper.getMainLooper()).idle();
        fillUnit(screen, requestCode(screen, R.id.fg_unit_zc_phone, R.id.bt_unit_zc_hq_yzm, "13722223333"));
        screen.findViewById(R.id.bt_unit_zc_u).performClick();

        Intent home = loginAfter(nextStarted(screen), "车主注册", "13722223333", "abc12345");
        assertOpens(home, CarOwnerActivity.class, "Car");
        assertEquals("襄垣建设有限公司", home.getStringExtra("messageId"));
        assertEquals("2", prefs("UserInfo").getString("userType", null));
    }

    @Test
    public void phoneAlreadyRegisteredIsRefusedByTheServer() {
        fillPerson(screen, "13700000001", false, false);
        assertEquals("提示：该手机号已注册", refused(screen, R.id.bt_man_zc_yes));
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        fillPerson(screen, "13711112222", false, true);
        assertEquals("提示：验证码不正确,请校对！", refused(screen, R.id.bt_man_zc_yes));
    }

    @Test
    public void expiredCodeAsksForANewOne() {
        fillPerson(screen, "13711112222", true, false);
        assertEquals("提示：验证码不正确,请重新获取！", refused(screen, R.id.bt_man_zc_yes));
    }

    /** The unit tab with its form filled in (phone 13722223333, password abc12345) and a code typed. */
    private static void fillUnit(CarManZCActivity screen, String code) {
        type(screen, R.id.fg_unit_zc_dwm, "襄垣建设有限公司");
        type(screen, R.id.fg_unit_zc_zzh, "91140423MA0000000X");
        type(screen, R.id.fg_unit_zc_passwd, "abc12345");
        type(screen, R.id.fg_unit_zc_qr_passwd, "abc12345");
        type(screen, R.id.fg_unit_zc_yzm, code);
    }

    @Test
    public void networkFailureClosesTheDialogAndSaysSoOnBothTabs() {
        // A real code is fetched before the server stops, so the submit reaches its network step
        // and fails there.
        fillPerson(screen, "13711112222", false, false);
        TestSupport.stopServer();
        assertEquals("获取服务器信息失败,请重新获取", refused(screen, R.id.bt_man_zc_yes));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("抛出异常获取验证码失败！请重新获取", refused(screen, R.id.bt_man_zc_hq_yzm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.bt_car_man_zc_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.fg_unit_zc_phone, "13722223333");
        // The unit tab's code failure message differs from the person tab's, so each tab is
        // checked on its own.
        assertEquals("获取验证码失败！请重新获取", refused(screen, R.id.bt_unit_zc_hq_yzm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Any code will do here, because the server is down and the submit fails before the code
        // matters.
        fillUnit(screen, "123456");
        assertEquals("获取服务器信息失败,请重新获取", refused(screen, R.id.bt_unit_zc_u));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the tab's register button, closes the screen at once, and lets the server's reply arrive. */
    private static void registerAndLeave(ActivityController<CarManZCActivity> controller, int button, String phone)
            throws Exception {
        controller.get().findViewById(button).performClick();
        // The activity is destroyed straight after the click, before the reply can arrive.
        controller.pause().stop().destroy();
        // storedOnServer becomes true at some time t, and idling goes on until more than 500 ms
        // have passed since t. That gives the app's reply time to land on the destroyed screen.
        long[] stored = {0}; // the reply reaches the app just after the server stores the account
        TestSupport.idleUntil(() -> {
            if (stored[0] == 0 && storedOnServer(phone)) {
                stored[0] = System.currentTimeMillis();
            }
            return stored[0] > 0 && System.currentTimeMillis() - stored[0] > 500;
        });
    }

    /**
     * Checks the store by logging in with the form's password. A failed request becomes an
     * AssertionError, so the test fails instead of polling on.
     */
    private static boolean storedOnServer(String phone) {
        try {
            return TestSupport.post("Mp_dm_beianyh/login", "sjh", phone, "password", "abc12345").getBoolean("success");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void replyAfterTheScreenIsClosedIsDroppedOnBothTabs() throws Exception {
        ActivityController<CarManZCActivity> person = Robolectric.buildActivity(CarManZCActivity.class).setup();
        fillPerson(person.get(), "13711112222", false, false);
        registerAndLeave(person, R.id.bt_man_zc_yes, "13711112222");

        ActivityController<CarManZCActivity> unit = Robolectric.buildActivity(CarManZCActivity.class).setup();
        unit.get().findViewById(R.id.bt_car_man_zc_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unit tab needs its own code and the unit form filled in before the same
        // close-and-wait step runs.
        fillUnit(unit.get(), requestCode(unit.get(), R.id.fg_unit_zc_phone, R.id.bt_unit_zc_hq_yzm, "13722223333"));
        registerAndLeave(unit, R.id.bt_unit_zc_u, "13722223333");
    }
}
