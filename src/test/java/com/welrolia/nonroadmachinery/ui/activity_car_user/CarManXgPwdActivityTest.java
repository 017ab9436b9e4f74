/*
 * Drives the car owner's password change. requestCode fetches an SMS code for the phone, fill
 * completes the form, and commit must start the login screen. Logging in from that intent with the
 * new password must reach the car owner home, while the old password is refused. Another test
 * posts to the server directly: the send reply carries no code, and a change without one is
 * rejected. The last test stops the server and checks the failure message and that the progress
 * dialog is closed.
 */
package com.welrolia.nonroadmachinery.ui.activity_car_user;

import static com.welrolia.nonroadmachinery.AccountSteps.assertOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.loginAfter;
import static com.welrolia.nonroadmachinery.AccountSteps.loginOpens;
import static com.welrolia.nonroadmachinery.AccountSteps.loginRefused;
import static com.welrolia.nonroadmachinery.AccountSteps.nextStarted;
import static com.welrolia.nonroadmachinery.AccountSteps.refused;
import static com.welrolia.nonroadmachinery.AccountSteps.requestCode;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.CarOwnerActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Car owner's password change: SMS code, then Mp_dm_beianyh/updatePassword. */
@RunWith(RobolectricTestRunner.class)
public class CarManXgPwdActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** The form filled in for the seed owner (new password new12345x) with the code typed. */
    private static void fill(CarManXgPwdActivity screen, String code) {
        type(screen, R.id.et_fg_xg_yzm, code);
        type(screen, R.id.et_fg_xg_zjh, "140423199001011234");
        type(screen, R.id.et_fg_xg_passwd, "new12345x");
        type(screen, R.id.et_fg_xg_qr_passwd, "new12345x");
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLongerDoes() {
        CarManXgPwdActivity screen = Robolectric.buildActivity(CarManXgPwdActivity.class).setup().get();
        // The code comes from requestCode, since the send reply itself has no yzm field, as the
        // second test shows.
        fill(screen, requestCode(screen, R.id.et_fg_xg_phone, R.id.bt_fg_xg_hq_yzm, "13700000001"));
        screen.findViewById(R.id.et_fg_xg_commit).performClick();
        Intent next = nextStarted(screen);
        assertEquals("密码修改成功！请登录", ShadowToast.getTextOfLatestToast());

        // loginAfter follows the intent the screen started with action 车主修改密码, then logs in there
        // with the new password.
        assertOpens(loginAfter(next, "车主修改密码", "13700000001", "new12345x"), CarOwnerActivity.class, "Car");
        assertEquals("提示：账号或密码错误", loginRefused("13700000001", "123456"));
    }

    @Test
    public void onlyThePhoneSeesTheCodeAndTheServerChecksIt() throws Exception {
        JSONObject sent = TestSupport.post("SMS/ZlwwSMSSendYzm", "telNumber", "13700000001");
        assertTrue(sent.getBoolean("success"));
        assertFalse(sent.getJSONObject("map").has("yzm"));
        // The change request carries no code, so the server refuses it and the old password still
        // logs in below.
        JSONObject change = TestSupport.post("Mp_dm_beianyh/updatePassword", "sjh", "13700000001",
                "zjh", "140423199001011234", "password", "new12345x");
        assertEquals("验证码不正确,请校对！", change.getString("errorMsg"));
        assertOpens(loginOpens("13700000001", "123456"), CarOwnerActivity.class, "Car");
    }

    @Test
    public void networkFailureClosesTheDialogAndSaysSo() {
        CarManXgPwdActivity screen = Robolectric.buildActivity(CarManXgPwdActivity.class).setup().get();
        fill(screen, requestCode(screen, R.id.et_fg_xg_phone, R.id.bt_fg_xg_hq_yzm, "13700000001"));
        // The server stops after the code was fetched, so the commit fails at the network step.
        // Both buttons must close their progress dialog and show the same message.
        TestSupport.stopServer();
        assertEquals("网络异常，请重新获取！", refused(screen, R.id.et_fg_xg_commit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请重新获取！", refused(screen, R.id.bt_fg_xg_hq_yzm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
