/*
 * Drives the registration form of ZcjcgsActivity for testing companies; register is shared with
 * the login tests, which call it before each test. fill requests a code, types the fields and
 * selects the second entry of the spinner. register submits the form, checks that the screen
 * finished and returns the intent it started, which loginAfter then follows. An expired code is
 * refused with the same text as on the site screens.
 */
package com.welrolia.nonroadmachinery.ui.activity_jcgs_module;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.loginAfter;
import static com.welrolia.nonroadmachinery.AccountSteps.refused;
import static com.welrolia.nonroadmachinery.AccountSteps.registered;
import static com.welrolia.nonroadmachinery.AccountSteps.requestCode;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Testing-company registration: SMS code, then Cd_sys_usern/JG/insertOne. */
@RunWith(RobolectricTestRunner.class)
public class ZcjcgsActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** A new ZcjcgsActivity with the whole form filled in (password test1234), the code fresh or expired. */
    private static ZcjcgsActivity fill(String phone, boolean expired) {
        ZcjcgsActivity screen = Robolectric.buildActivity(ZcjcgsActivity.class).setup().get();
        // With expired true, the code returned is one the server refuses on submit.
        String code = requestCode(screen, R.id.fg_unit_zc_jcgs_phone, R.id.bt_unit_zc_jcgs_hq_yzm, phone, expired);
        type(screen, R.id.fg_unit_zc_jcgs_gdbm, "襄垣机动车检测有限公司");
        type(screen, R.id.fg_unit_zc_jcgs_passwd, "test1234");
        type(screen, R.id.fg_unit_zc_jcgs_passwd02, "test1234");
        type(screen, R.id.fg_unit_zc_jcgs_yzm, code);
        ((Spinner) screen.findViewById(R.id.sp_unit_zc_jcgs_sh_qx)).setSelection(1);
        // Idling lets the spinner selection reach its listener before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Registers a testing company through the screen (password test1234); returns the login screen it opens. */
    public static Intent register(String phone) {
        ZcjcgsActivity screen = fill(phone, false);
        Intent next = registered(screen, R.id.bt_unit_zc_jcgs_yes);
        // Registering closes the form, so the login screen it starts is the only way on.
        assertTrue(screen.isFinishing());
        return next;
    }

    @Test
    public void companyRegistersThenLogsInToTheMessageList() {
        Intent next = register("13500000001");
        // Logging in with the new account's phone and password reaches MsgListActivity.
        assertOpens(loginAfter(next, "检测公司注册", "13500000001", "test1234"), MsgListActivity.class, null);
    }

    @Test
    public void expiredCodeAsksForANewOne() {
        assertEquals("提示：验证码不正确,请重新获取！", refused(fill("13500000001", true), R.id.bt_unit_zc_jcgs_yes));
    }
}
