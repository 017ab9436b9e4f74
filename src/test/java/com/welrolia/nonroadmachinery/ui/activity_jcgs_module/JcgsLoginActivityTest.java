/*
 * Covers JcgsLoginActivity opened with action 检测公司登录. Before each test, a testing company is
 * registered through ZcjcgsActivityTest.register; the tests then type credentials, tap login and
 * check where it leads. The remember checkbox ties a successful login to credentials stored in
 * SpUserInfo, which a later open fills back in, while a refused login removes them. The last test
 * follows the register and agreement links.
 */
package com.welrolia.nonroadmachinery.ui.activity_jcgs_module;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.nextStarted;
import static com.welrolia.nonroadmachinery.AccountSteps.prefs;
import static com.welrolia.nonroadmachinery.AccountSteps.refused;
import static com.welrolia.nonroadmachinery.AccountSteps.tap;
import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 检测公司登录 (from HostActivity): JzFdlApp/Cd_sys_usern/JG/loginThirdParty, then MsgListActivity. */
@RunWith(RobolectricTestRunner.class)
public class JcgsLoginActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        // The password test1234 used below comes from this register helper.
        ZcjcgsActivityTest.register("13500000001");
    }

    private static JcgsLoginActivity open() {
        return Robolectric.buildActivity(JcgsLoginActivity.class, new Intent().setAction("检测公司登录")).setup().get();
    }

    @Test
    public void companyLogsInAndIsRemembered() {
        JcgsLoginActivity screen = open();
        assertEquals("检测公司登录", ((TextView) screen.findViewById(R.id.tv_login_title)).getText().toString());
        type(screen, R.id.edit_jcgs_name, "13500000001");
        type(screen, R.id.edit_jcgs_password, "test1234");
        // Ticking remember before login is what makes the next open refill both fields and the
        // checkbox.
        screen.findViewById(R.id.rb_new_car_yzx_fg_remember).performClick();
        tap(screen, R.id.bt_login_jcjg);
        assertOpens(nextStarted(screen), MsgListActivity.class, null);

        JcgsLoginActivity again = open();
        assertEquals("13500000001", text(again, R.id.edit_jcgs_name));
        assertEquals("test1234", text(again, R.id.edit_jcgs_password));
        assertTrue(((CheckBox) again.findViewById(R.id.rb_new_car_yzx_fg_remember)).isChecked());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefusedAndForgetsTheCredentials() {
        // Credentials are stored directly so the test can watch them be removed; the name field
        // comes up filled, and only the password is cleared.
        prefs("SpUserInfo").edit().putString("userNumber_jcgs", "13500000001")
                .putString("userPassword_jcgs", "test1234").commit();
        JcgsLoginActivity screen = open();
        type(screen, R.id.edit_jcgs_password, "");
        assertEquals("账号密码均不能为空", refused(screen, R.id.bt_login_jcjg));

        type(screen, R.id.edit_jcgs_password, "wrong1234");
        assertEquals("账号或密码错误", refused(screen, R.id.bt_login_jcjg));
        // The failed login removes both keys, not only the password.
        assertFalse(prefs("SpUserInfo").contains("userNumber_jcgs"));
        assertFalse(prefs("SpUserInfo").contains("userPassword_jcgs"));
    }

    @Test
    public void versionRegisterAndAgreementLinks() {
        JcgsLoginActivity screen = open();
        assertEquals("当前版本号 1.0", ((TextView) screen.findViewById(R.id.text_app_bbh)).getText().toString());
        screen.findViewById(R.id.tv_jcgs_zc).performClick();
        assertOpens(shadowOf(screen).getNextStartedActivity(), ZcjcgsActivity.class, null);
        screen.findViewById(R.id.tv_new_car_yzx_ysxy).performClick();
        // Unlike the register link, the agreement link is checked with 检测公司 as well.
        assertOpens(shadowOf(screen).getNextStartedActivity(), NewYSXYActivity.class, "检测公司");
    }
}
