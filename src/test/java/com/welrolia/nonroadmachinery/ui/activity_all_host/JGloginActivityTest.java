/*
 * Exercises the unified login screen against the test server. Each seeded account's login must
 * open the home for its role, with the expected action and extras, and must leave the account's
 * details in that role's preferences file. Other tests cover the checks that stop a login before
 * any request (an empty field, an unticked agreement) and the server's refusal of a wrong
 * password. They also cover the remember option surviving a rebuilt screen, and the links and
 * dialogs leading to the agreement, password and registration screens. AccountSteps does the
 * typing, tapping and reading of the next started intent.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.login;
import static com.welrolia.nonroadmachinery.AccountSteps.loginOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.loginRefused;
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

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrolia.nonroadmachinery.MainActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManZCActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitXgActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitZcgdActivity;
import com.welrolia.nonroadmachinery.ui.activity_jcgs_module.ZcjcgsActivity;
import com.welrolia.nonroadmachinery.ui.activity_ydy.new_ydy_zf.IndexHostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Unified login: the dispatcher, then the second login of each role and the home it opens. */
@RunWith(RobolectricTestRunner.class)
public class JGloginActivityTest {

    /**
     * The rule wraps every test in the server that loginOpens and the other steps send their
     * requests to.
     */
    @Rule
    public final TestRule server = TestSupport.server();

    @Test
    public void carOwnerOpensCarOwnerHome() {
        // The car owner's home gets the owner's name in messageId, while the supervisor's gets its
        // user level. Each role writes a different preferences file: UserInfo, SpUserInfo or
        // ydyUserInfo.
        Intent next = loginOpens("13700000001", "123456");
        assertOpens(next, CarOwnerActivity.class, "Car");
        assertEquals("张三", next.getStringExtra("messageId"));
        assertEquals("13700000001", prefs("UserInfo").getString("userPhone", null));
        assertEquals("1", prefs("UserInfo").getString("userType", null));
    }

    @Test
    public void supervisorOpensSuperviseHome() {
        Intent next = loginOpens("13900000002", "123456");
        assertOpens(next, SuperviseActivity.class, "S");
        assertEquals("2", next.getStringExtra("messageId"));
        assertEquals("山西省长治市襄垣县", prefs("SpUserInfo").getString("userCity", null));
        assertEquals("长治市监管", prefs("SpUserInfo").getString("userNewName_sp", null));
    }

    @Test
    public void mobileSourceOfficerOpensEnforcementHome() {
        Intent next = loginOpens("13800000001", "123456");
        assertOpens(next, IndexHostActivity.class, null);
        assertEquals("路检执法员", prefs("ydyUserInfo").getString("ydyName", null));
        assertEquals("长治市", prefs("ydyUserInfo").getString("ydySsdw", null));
    }

    @Test
    public void otherMobileSourceUsersOpenMainActivityWithTheirRole() {
        String[] roles = {"市级用户", "区县用户", "企业用户", "个人用户"};
        // level runs from 2 to 5, builds the account whose last digit is level, and expects
        // roles[level - 2]. For level 2 that is the account ending in 2 with action 市级用户; for
        // level 5 it is the one ending in 5 with 个人用户.
        for (int level = 2; level <= 5; level++) {
            assertOpens(loginOpens("1380000000" + level, "123456"), MainActivity.class, roles[level - 2]);
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndForgetsTheCredentials() {
        // The credentials are stored first, so the test shows that a refused login clears them,
        // not merely that they were never written.
        prefs("SpUserInfo").edit().putString("JGName", "13700000001").putString("JGPassword", "123456").commit();
        assertEquals("提示：账号或密码错误", loginRefused("13700000001", "654321"));
        assertNull(prefs("SpUserInfo").getString("JGName", null));
        assertNull(prefs("SpUserInfo").getString("JGPassword", null));
    }

    @Test
    public void emptyFieldOrUntickedAgreementStopsBeforeTheServer() {
        // Neither case sends a request. The first has an empty password with the agreement ticked;
        // the second has both fields filled but the agreement unticked, so each message names the
        // check that stopped it.
        JGloginActivity screen = Robolectric.buildActivity(JGloginActivity.class).setup().get();
        type(screen, R.id.edit_id_name, "13700000001");
        ((CheckBox) screen.findViewById(R.id.cb_before_login)).setChecked(true);
        assertEquals("账号密码不能为空", refused(screen, R.id.bt_login_show));

        type(screen, R.id.edit_id_pasWord, "123456");
        ((CheckBox) screen.findViewById(R.id.cb_before_login)).setChecked(false);
        assertEquals("请先阅读并同意协议", refused(screen, R.id.bt_login_show));
    }

    @Test
    public void rememberSavesTheCredentialsAndUntickingForgetsThem() {
        JGloginActivity screen = Robolectric.buildActivity(JGloginActivity.class).setup().get();
        // Remember is ticked before the login, so the successful login saves JGName and JGPassword
        // for the rebuilt screen below to read.
        screen.findViewById(R.id.cb_before_login).performClick();
        ((CheckBox) screen.findViewById(R.id.rb_zh_remember)).setChecked(true);
        login(screen, "13700000001", "123456");
        // The login has to finish and start its home before a new screen is built to read what was
        // saved.
        nextStarted(screen);

        // A fresh screen reads the saved account back, filling both fields and ticking both boxes.
        JGloginActivity again = Robolectric.buildActivity(JGloginActivity.class).setup().get();
        assertEquals("13700000001", text(again, R.id.edit_id_name));
        assertEquals("123456", text(again, R.id.edit_id_pasWord));
        assertTrue(((CheckBox) again.findViewById(R.id.rb_zh_remember)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_before_login)).isChecked());

        ((CheckBox) again.findViewById(R.id.rb_zh_remember)).setChecked(false);
        // With remember unticked, a successful login removes both keys outright; contains() is
        // false, not just an empty value.
        tap(again, R.id.bt_login_show);
        nextStarted(again);
        assertFalse(prefs("SpUserInfo").contains("JGName"));
        assertFalse(prefs("SpUserInfo").contains("JGPassword"));
    }

    @Test
    public void versionLabelLinksAndDialogsOpenTheirScreens() {
        JGloginActivity screen = Robolectric.buildActivity(JGloginActivity.class).setup().get();
        assertEquals("版本号：1.0", ((TextView) screen.findViewById(R.id.tv_app_versions)).getText().toString());

        Intent agreement = opens(screen, R.id.tv_ysxy_login, NewYSXYActivity.class, "车主");
        // The agreement intent is fed into a real NewYSXYActivity to check that the 车主 action
        // selects the car owner's agreement title.
        NewYSXYActivity shown = Robolectric.buildActivity(NewYSXYActivity.class, agreement).setup().get();
        assertEquals("车主隐私协议", ((TextView) shown.findViewById(R.id.tv_new_ysxy_title)).getText().toString());

        // The forgot-password dialog offers two routes and registration offers three. Each call
        // clicks the link again, because the previous button press closed the dialog.
        assertDialogOpens(screen, R.id.jg_login_forget_pwd, DialogInterface.BUTTON_POSITIVE, CarManXgPwdActivity.class, null);
        assertDialogOpens(screen, R.id.jg_login_forget_pwd, DialogInterface.BUTTON_NEUTRAL, UnitXgActivity.class, "修改密码");
        assertDialogOpens(screen, R.id.jg_login_zc, DialogInterface.BUTTON_NEUTRAL, CarManZCActivity.class, null);
        assertDialogOpens(screen, R.id.jg_login_zc, DialogInterface.BUTTON_NEGATIVE, UnitZcgdActivity.class, null);
        assertDialogOpens(screen, R.id.jg_login_zc, DialogInterface.BUTTON_POSITIVE, ZcjcgsActivity.class, null);
    }

    /**
     * Clicks the link and presses one button of the AlertDialog that the click shows. It then
     * checks that the dialog closed and that the started intent has the given class and action.
     */
    private static void assertDialogOpens(Activity screen, int link, int button, Class<?> target, String action) {
        screen.findViewById(link).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs the dismissal and the start the button click posted; without
        // it the checks below would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertOpens(shadowOf(screen).getNextStartedActivity(), target, action);
    }
}
