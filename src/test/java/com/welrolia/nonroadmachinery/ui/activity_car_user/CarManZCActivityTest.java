package com.welrolia.nonroadmachinery.ui.activity_car_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration host: 个人 (ManZCFragment, js "1") and 单位 (UnitZCFragment, js "2"), each with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class CarManZCActivityTest {

    private CarManZCActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
        screen = Robolectric.buildActivity(CarManZCActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone, taps 获取验证码 and returns the code the server sent (the app keeps it under codeKey). */
    static String requestCode(Activity activity, int phoneField, int button, String phone, String codeKey) {
        type(activity, phoneField, phone);
        activity.findViewById(button).performClick();
        TestSupport.idleUntil(() -> userInfo().contains(codeKey));
        assertEquals("已发送验证码，5分钟内有效！", ShadowToast.getTextOfLatestToast());
        return userInfo().getString(codeKey, null);
    }

    /** Taps a submit button and returns the toast shown once the screen has settled on a reply. */
    static String submitRefused(Activity activity, int button) {
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    private void fillPerson(String phone, String code) {
        type(screen, R.id.fg_car_man_zc_name, "李四");
        type(screen, R.id.fg_man_zc_id_card, "140423199202023456");
        type(screen, R.id.fg_man_zc_passwd, "abc12345");
        type(screen, R.id.fg_man_zc_qr_passwd, "abc12345");
        type(screen, R.id.fg_man_zc_phone, phone);
        type(screen, R.id.fg_man_zc_yzm, code);
    }

    /** Follows the JGloginActivity that a registration opened: the account is filled in and logs in. */
    private static Intent loginFromRegistration(Intent next, String phone, String password) {
        assertEquals(JGloginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("车主注册", next.getAction());
        JGloginActivity login = Robolectric.buildActivity(JGloginActivity.class, next).setup().get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.edit_id_name)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.edit_id_pasWord)).getText().toString());
        JGloginActivityTest.login(login, phone, password);
        return JGloginActivityTest.nextStarted(login);
    }

    @Test
    public void personRegistersThenLogsInAsCarOwner() {
        String code = requestCode(screen, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13711112222", "userManYZN");
        fillPerson("13711112222", code);
        screen.findViewById(R.id.bt_man_zc_yes).performClick();
        Intent next = JGloginActivityTest.nextStarted(screen);
        assertEquals("注册成功！请登录", ShadowToast.getTextOfLatestToast());

        Intent home = loginFromRegistration(next, "13711112222", "abc12345");
        assertEquals(CarOwnerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("李四", home.getStringExtra("messageId"));
        assertEquals("1", userInfo().getString("userType", null));
    }

    @Test
    public void unitRegistersThenLogsInAsCarOwner() {
        screen.findViewById(R.id.bt_car_man_zc_unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String code = requestCode(screen, R.id.fg_unit_zc_phone, R.id.bt_unit_zc_hq_yzm, "13722223333", "userUnitYZN");
        type(screen, R.id.fg_unit_zc_dwm, "襄垣建设有限公司");
        type(screen, R.id.fg_unit_zc_zzh, "91140423MA0000000X");
        type(screen, R.id.fg_unit_zc_passwd, "abc12345");
        type(screen, R.id.fg_unit_zc_qr_passwd, "abc12345");
        type(screen, R.id.fg_unit_zc_yzm, code);
        screen.findViewById(R.id.bt_unit_zc_u).performClick();

        Intent home = loginFromRegistration(JGloginActivityTest.nextStarted(screen), "13722223333", "abc12345");
        assertEquals(CarOwnerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("襄垣建设有限公司", home.getStringExtra("messageId"));
        assertEquals("2", userInfo().getString("userType", null));
    }

    @Test
    public void phoneAlreadyRegisteredIsRefusedByTheServer() {
        String code = requestCode(screen, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13700000001", "userManYZN");
        fillPerson("13700000001", code);
        assertEquals("提示：该手机号已注册", submitRefused(screen, R.id.bt_man_zc_yes));
    }

    @Test
    public void wrongCodeIsRefusedOnTheDevice() {
        String code = requestCode(screen, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13711112222", "userManYZN");
        fillPerson("13711112222", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码不正确,请校对！", submitRefused(screen, R.id.bt_man_zc_yes));
    }

    @Test
    public void expiredCodeAsksForANewOne() {
        String code = requestCode(screen, R.id.fg_man_zc_phone, R.id.bt_man_zc_hq_yzm, "13711112222", "userManYZN");
        userInfo().edit().remove("userManYZN").commit(); // what the screen's 5-minute timer does
        fillPerson("13711112222", code);
        assertEquals("验证码不正确,请重新获取！", submitRefused(screen, R.id.bt_man_zc_yes));
    }
}
