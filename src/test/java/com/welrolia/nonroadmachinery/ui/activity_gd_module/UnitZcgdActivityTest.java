/*
 * Drives the registration form of UnitZcgdActivity and exposes fill and register to other tests,
 * which use register to create a site account before their own steps. fill requests a code, types
 * every field and selects spinner entries; register submits the form and returns the intent the
 * screen started. The tests then log in through that intent or compare the server's refusal text.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.loginAfter;
import static com.welrolia.nonroadmachinery.AccountSteps.prefs;
import static com.welrolia.nonroadmachinery.AccountSteps.refused;
import static com.welrolia.nonroadmachinery.AccountSteps.registered;
import static com.welrolia.nonroadmachinery.AccountSteps.requestCode;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.UnitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Site registration: SMS code, then Cd_user_site/GD/register with the site code gdbm. */
@RunWith(RobolectricTestRunner.class)
public class UnitZcgdActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** A new UnitZcgdActivity with the whole form filled in (password site1234), the code included. */
    static UnitZcgdActivity fill(String phone, String gdbm, boolean expired) {
        UnitZcgdActivity screen = Robolectric.buildActivity(UnitZcgdActivity.class).setup().get();
        // The code is requested before the other fields are typed; with expired true, the code
        // returned is one the server refuses.
        String code = requestCode(screen, R.id.fg_unit_zcgd_phone, R.id.bt_unit_zcgd_hq_yzm, phone,
                expired);
        type(screen, R.id.fg_unit_zcgd_name, "襄垣建工集团");
        type(screen, R.id.fg_unit_zcgd_mc, "城东安置房工地");
        type(screen, R.id.fg_unit_zcgd_sqr, "王五");
        type(screen, R.id.fg_unit_zcgd_gzdd, "襄垣县城东");
        type(screen, R.id.fg_unit_zcgd_gdbm, gdbm);
        type(screen, R.id.fg_unit_zcgd_passwd, "site1234");
        type(screen, R.id.fg_unit_zcgd_passwd02, "site1234");
        type(screen, R.id.fg_unit_zcgd_yzm, code);
        ((Spinner) screen.findViewById(R.id.sp_unit_zcgd_sh_qx)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.sp_unit_zcgd_sh_hy)).setSelection(2);
        // Idling lets the spinner selections reach their listeners before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Registers a site through the screen (password site1234) and returns the login screen it opens. */
    public static Intent register(String phone, String gdbm) {
        UnitZcgdActivity screen = fill(phone, gdbm, false);
        return registered(screen, R.id.bt_unit_zcgd_yes);
    }

    @Test
    public void siteRegistersThenLogsInToTheSiteHome() {
        Intent next = register("13600000001", "GD0001");
        assertOpens(loginAfter(next, "工地注册", "13600000001", "site1234"), UnitActivity.class, null);
        // After login, the site code given at registration is stored under UnitGdbm in UserInfo.
        assertEquals("GD0001", prefs("UserInfo").getString("UnitGdbm", null));
    }

    @Test
    public void phoneOrSiteCodeInUseIsRefusedByTheServer() {
        register("13600000001", "GD0001");
        // The same site code with a new phone is refused because of the code; a new code with a
        // different phone is refused because of the phone, so that number is already known to the
        // server.
        assertEquals("提示：该工地编码已注册", refused(fill("13600000002", "GD0001", false), R.id.bt_unit_zcgd_yes));
        assertEquals("提示：该手机号已注册", refused(fill("13900000002", "GD0002", false), R.id.bt_unit_zcgd_yes));
    }

    @Test
    public void expiredCodeAsksForANewOne() {
        assertEquals("提示：验证码不正确,请重新获取！", refused(fill("13600000001", "GD0001", true), R.id.bt_unit_zcgd_yes));
    }
}
