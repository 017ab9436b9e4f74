/*
 * Exercises the two panels of UnitXgActivity, chosen by the intent action, against the test
 * server. Each test registers a site through UnitZcgdActivityTest.register, fills a panel with a
 * code obtained through requestCode, submits it, and then checks the logins that follow. A
 * password change is proven by logging in with the new password and being refused with the old
 * one; a cancellation is proven by being refused afterwards. The expired flag of the helpers makes
 * requestCode return a code that the server then refuses.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.loginAfter;
import static com.welrolia.nonroadmachinery.AccountSteps.loginRefused;
import static com.welrolia.nonroadmachinery.AccountSteps.nextStarted;
import static com.welrolia.nonroadmachinery.AccountSteps.refused;
import static com.welrolia.nonroadmachinery.AccountSteps.requestCode;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.UnitActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Site account: 修改密码 (Cd_user_site/GD/updatePassword) and 注销工地账号 (Cd_user_site/GD/cancellation). */
@RunWith(RobolectricTestRunner.class)
public class UnitXgActivityTest {

    /**
     * The registered phone. Every panel and login here uses it, because setUp registers only this
     * account.
     */
    private static final String PHONE = "13600000001";

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        // Registers with password site1234, which the refusal checks below use as the old
        // password.
        UnitZcgdActivityTest.register(PHONE, "GD0001");
    }

    private static UnitXgActivity open(String action, int panel) {
        UnitXgActivity screen = Robolectric.buildActivity(UnitXgActivity.class, new Intent().setAction(action))
                .setup().get();
        // Fails early if the action opened the wrong panel, before any field is typed.
        assertEquals(View.VISIBLE, screen.findViewById(panel).getVisibility());
        return screen;
    }

    /** The 修改密码 panel filled in with a new password, its code fresh or expired. */
    private static UnitXgActivity changePassword(boolean expired) {
        UnitXgActivity screen = open("修改密码", R.id.lly_gd_xg_mm);
        // Each panel has its own phone field and code button, so each panel requests its own code.
        String code = requestCode(screen, R.id.et_unit_xg_phone, R.id.bt_unit_xg_hq_yzm, PHONE, expired);
        type(screen, R.id.et_unit_xg_yzm, code);
        type(screen, R.id.et_unit_xg_passwd, "newsite99");
        type(screen, R.id.unit_xg_passwd02, "newsite99");
        return screen;
    }

    /** The 注销工地账号 panel filled in, its code fresh or expired. */
    private static UnitXgActivity cancelAccount(boolean expired) {
        UnitXgActivity screen = open("注销工地账号", R.id.lly_gd_zx_zh);
        String code = requestCode(screen, R.id.et_unit_zx_zh_phone, R.id.bt_unit_zx_zh_hq_yzm, PHONE,
                expired);
        type(screen, R.id.et_unit_zx_zh_yzm, code);
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLongerDoes() {
        UnitXgActivity screen = changePassword(false);
        screen.findViewById(R.id.bt_unit_xg_tj).performClick();
        Intent next = nextStarted(screen);
        assertEquals("修改成功！请使用新密码登录", ShadowToast.getTextOfLatestToast());

        // The intent started on submit is followed with the new password; reaching UnitActivity
        // proves the change, and the old password is then refused.
        assertOpens(loginAfter(next, "工地修改密码", PHONE, "newsite99"), UnitActivity.class, null);
        assertEquals("提示：账号或密码错误", loginRefused(PHONE, "site1234"));
    }

    @Test
    public void cancelledAccountCannotLogIn() {
        UnitXgActivity screen = cancelAccount(false);
        screen.findViewById(R.id.bt_unit_zx_zh_tj).performClick();
        assertOpens(nextStarted(screen), JGloginActivity.class, null);
        assertEquals("注销成功！申请账号请注册新工地", ShadowToast.getTextOfLatestToast());

        assertEquals("提示：账号或密码错误", loginRefused(PHONE, "site1234"));
    }

    @Test
    public void codeAskedForOnAnEarlierVisitIsUsedOnANewOne() {
        // The first screen only requests a code and is then left. The second screen types the code
        // the phone received, so a requested code stays valid on a later screen.
        requestCode(open("修改密码", R.id.lly_gd_xg_mm), R.id.et_unit_xg_phone, R.id.bt_unit_xg_hq_yzm, PHONE);
        UnitXgActivity screen = open("修改密码", R.id.lly_gd_xg_mm);
        type(screen, R.id.et_unit_xg_phone, PHONE);
        type(screen, R.id.et_unit_xg_yzm, TestSupport.textedCode(PHONE));
        type(screen, R.id.et_unit_xg_passwd, "newsite99");
        type(screen, R.id.unit_xg_passwd02, "newsite99");
        screen.findViewById(R.id.bt_unit_xg_tj).performClick();
        assertOpens(loginAfter(nextStarted(screen), "工地修改密码", PHONE, "newsite99"), UnitActivity.class, null);

        // The cancel panel repeats the same steps, and afterwards the account refuses even the new
        // password.
        requestCode(open("注销工地账号", R.id.lly_gd_zx_zh), R.id.et_unit_zx_zh_phone, R.id.bt_unit_zx_zh_hq_yzm, PHONE);
        screen = open("注销工地账号", R.id.lly_gd_zx_zh);
        type(screen, R.id.et_unit_zx_zh_phone, PHONE);
        type(screen, R.id.et_unit_zx_zh_yzm, TestSupport.textedCode(PHONE));
        screen.findViewById(R.id.bt_unit_zx_zh_tj).performClick();
        assertOpens(nextStarted(screen), JGloginActivity.class, null);
        assertEquals("提示：账号或密码错误", loginRefused(PHONE, "newsite99"));
    }

    @Test
    public void expiredCodeAsksForANewOne() {
        // Both panels give the same refusal for an expired code.
        assertEquals("提示：验证码不正确,请重新获取！", refused(changePassword(true), R.id.bt_unit_xg_tj));
        assertEquals("提示：验证码不正确,请重新获取！", refused(cancelAccount(true), R.id.bt_unit_zx_zh_tj));
    }
}
