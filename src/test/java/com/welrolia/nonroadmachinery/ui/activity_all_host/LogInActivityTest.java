/*
 * Tests LogInActivity, opened with the 工地入口 action as HostActivity sends it. Its tabs are
 * fragments placed in fl_login_container: the site tab it opens on, and the supervise and car
 * owner tabs reached through their tab buttons. Each tab's login must open its own home, and the
 * car owner tab refuses a weak password. The site tab's remember box must save the account and
 * then forget it. One test removes a tab's fragment after its login reply is queued but before it
 * runs, checking that the reply is dropped; the last test follows each tab's links.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.nextStarted;
import static com.welrolia.nonroadmachinery.AccountSteps.opens;
import static com.welrolia.nonroadmachinery.AccountSteps.prefs;
import static com.welrolia.nonroadmachinery.AccountSteps.refused;
import static com.welrolia.nonroadmachinery.AccountSteps.tap;
import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManZCActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManZCActivityTest;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitXgActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitZcgdActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitZcgdActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** 工地入口 (HostActivity): the legacy role logins CarOwnerFragment, SuperviseFragment and UnitFragment. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** LogInActivity as HostActivity opens it, switched to the given tab (0 stays on the 工地 tab it opens on). */
    private static LogInActivity open(int tab) {
        // The 工地入口 action matches what HostActivity sends, so the screen starts as it does in the
        // app.
        LogInActivity screen = Robolectric.buildActivity(LogInActivity.class, new Intent().setAction("工地入口"))
                .setup().get();
        if (tab != 0) {
            screen.findViewById(tab).performClick();
            // Idling carries out the fragment change the tab button posts, so the new tab's fields
            // can be found afterwards.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /**
     * Taps the tab's 登录 and, once the reply is queued on the tab's handler, takes the tab away as a
     * rotation would; then lets the reply run: no crash, and no home opened. reply is the code the tab's
     * handler gets a server reply under (工地 12, 监管 and 车主 1).
     */
    private static void replyAfterTheTabIsGone(LogInActivity screen, int button, int reply) throws Exception {
        Fragment tab = screen.getSupportFragmentManager().findFragmentById(R.id.fl_login_container);
        // Reflection reads the fragment's private handler field, so renaming that field breaks
        // this helper.
        Handler handler = ReflectionHelpers.getField(tab, "handler");
        tap(screen, button);
        // The reply arrives from another thread, so the helper polls every 20 ms for up to ten
        // seconds. The assert after the loop fails if the message never turns up.
        long end = System.currentTimeMillis() + 10_000;
        while (!handler.hasMessages(reply) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(handler.hasMessages(reply));
        // commitNow removes the fragment synchronously, so the fragment is already gone when the
        // looper idles and the queued reply would run.
        screen.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // No message left on the handler and no started home show that the reply was removed
        // rather than delivered to the detached fragment.
        assertFalse(handler.hasMessages(reply));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void siteTabLogsInToTheSiteHome() {
        // The site account is registered first; its site code is what the login must store under
        // UnitGdbm.
        UnitZcgdActivityTest.register("13600000001", "GD0001");
        LogInActivity screen = open(0);
        type(screen, R.id.edit_unit_id_name, "13600000001");
        type(screen, R.id.edit_unit_id_pasWord, "site1234");
        tap(screen, R.id.bt_login_unit);
        assertOpens(nextStarted(screen), UnitActivity.class, null);
        assertEquals("GD0001", prefs("UserInfo").getString("UnitGdbm", null));
    }

    @Test
    public void superviseTabLogsInToTheSuperviseHome() {
        LogInActivity screen = open(R.id.bt_login_tab_supervise);
        type(screen, R.id.edit_supervise_name, "13900000003");
        type(screen, R.id.edit_supervise_passWord, "123456");
        tap(screen, R.id.bt_login_supervise);
        Intent next = nextStarted(screen);
        assertOpens(next, SuperviseActivity.class, "S");
        assertEquals("3", next.getStringExtra("messageId"));
        assertEquals("襄垣县执法", prefs("SpUserInfo").getString("userNewName_sp", null));
    }

    @Test
    public void carOwnerTabRefusesAWeakPasswordAndLogsInWithAStrongOne() {
        // A second owner is registered with a stronger password, because the seeded owner's
        // password is refused with the weak-password message.
        CarManZCActivityTest.registerPerson("13711112222");
        LogInActivity screen = open(R.id.bt_login_tab_car);
        type(screen, R.id.edit_car_owner_name, "13700000001");
        type(screen, R.id.edit_car_owner_password, "123456");
        assertEquals("密码安全等级不够，请修改密码", refused(screen, R.id.bt_login_car_owner));

        type(screen, R.id.edit_car_owner_name, "13711112222");
        type(screen, R.id.edit_car_owner_password, "abc12345");
        tap(screen, R.id.bt_login_car_owner);
        Intent next = nextStarted(screen);
        assertOpens(next, CarOwnerActivity.class, "Car");
        assertEquals("李四", next.getStringExtra("messageId"));
        assertEquals("13711112222", prefs("UserInfo").getString("userPhone", null));
    }

    @Test
    public void untickingRememberOnTheSiteTabForgetsTheSavedAccount() {
        LogInActivity screen = open(0);
        type(screen, R.id.edit_unit_id_name, "13600000001");
        type(screen, R.id.edit_unit_id_pasWord, "site1234");
        // The first click ticks remember and stores the typed account at once, before any login;
        // the second click unticks it.
        screen.findViewById(R.id.rb_unit_fg_remember).performClick();
        assertEquals("site1234", prefs("UserInfo").getString("UnitPassword", null));
        screen.findViewById(R.id.rb_unit_fg_remember).performClick();

        // A fresh screen with empty fields and an unticked box proves that unticking removed the
        // saved values.
        screen = open(0);
        assertEquals("", text(screen, R.id.edit_unit_id_name));
        assertEquals("", text(screen, R.id.edit_unit_id_pasWord));
        assertFalse(((CheckBox) screen.findViewById(R.id.rb_unit_fg_remember)).isChecked());
    }

    @Test
    public void aLoginReplyThatArrivesAfterTheTabIsGoneIsDropped() throws Exception {
        UnitZcgdActivityTest.register("13600000001", "GD0001");
        LogInActivity screen = open(0);
        type(screen, R.id.edit_unit_id_name, "13600000001");
        type(screen, R.id.edit_unit_id_pasWord, "site1234");
        // The reply code differs by tab: 12 on the site tab, and 1 on the supervise and car owner
        // tabs.
        replyAfterTheTabIsGone(screen, R.id.bt_login_unit, 12);

        screen = open(R.id.bt_login_tab_supervise);
        type(screen, R.id.edit_supervise_name, "13900000003");
        type(screen, R.id.edit_supervise_passWord, "123456");
        replyAfterTheTabIsGone(screen, R.id.bt_login_supervise, 1);

        // The car owner tab needs an owner whose password is accepted; with the seeded owner no
        // home reply would be queued to drop.
        CarManZCActivityTest.registerPerson("13711112222");
        screen = open(R.id.bt_login_tab_car);
        type(screen, R.id.edit_car_owner_name, "13711112222");
        type(screen, R.id.edit_car_owner_password, "abc12345");
        replyAfterTheTabIsGone(screen, R.id.bt_login_car_owner, 1);
    }

    @Test
    public void eachTabsLinksOpenTheirScreens() {
        LogInActivity screen = open(0);
        // The site tab's first two links open the same UnitXgActivity and differ only in the
        // action they pass.
        opens(screen, R.id.tv_unit_login_xg, UnitXgActivity.class, "修改密码");
        opens(screen, R.id.tv_unit_login_zx, UnitXgActivity.class, "注销工地账号");
        opens(screen, R.id.tv_unit_fg_zc, UnitZcgdActivity.class, "工地账号注册");

        screen = open(R.id.bt_login_tab_car);
        assertEquals("版本号：1.0", ((TextView) screen.findViewById(R.id.car_banbenhao)).getText().toString());
        opens(screen, R.id.tv_car_man_fg_zc, CarManZCActivity.class, null);
        opens(screen, R.id.tv_car_forget_pwd, CarManXgPwdActivity.class, null);
        opens(screen, R.id.tv_car_ysxy, NewYSXYActivity.class, "车主");

        screen = open(R.id.bt_login_tab_supervise);
        assertEquals("版本号：1.0", ((TextView) screen.findViewById(R.id.supervise_banbenhao)).getText().toString());
        opens(screen, R.id.tv_supervise_ysxy, NewYSXYActivity.class, "监管");
    }
}
