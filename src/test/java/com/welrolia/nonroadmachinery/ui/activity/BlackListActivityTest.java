/*
 * Drives the supervisor screens for violations and on-site smoke checks, against seed data that
 * holds one blacklisted machine. Helpers build the level-2 SuperviseActivity home, open either the
 * violations list or a spot check by label, and wait for the server's reply before reading any
 * views. The tests then type three readings, confirm the dialog, and either follow the owner
 * screen or return to the list. They check that a failed reading becomes a second violation row,
 * while a passing one adds none.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static com.welrolia.nonroadmachinery.AccountSteps.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.SuperviseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Violations and the blacklist, the on-site smoke test by label code, and the owner screen. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    /**
     * Label code of the seed machine; both the spot-check tests and the row-detail test expect it
     * to load.
     */
    private static final String LABEL = "HB20240102000001";

    @Rule
    public final TestRule server = TestSupport.server();

    private static SuperviseActivity home() {
        // messageId 2 selects the city-level home, as in AccountSteps.supervisorHome, but no prefs
        // are written here.
        return Robolectric.buildActivity(SuperviseActivity.class, new Intent("S").putExtra("messageId", "2")).setup().get();
    }

    /** The home's 违规查询 entry, with its list loaded. */
    private static SuperviseWGCXActivity violations(int rows) {
        SuperviseActivity home = home();
        home.findViewById(R.id.ly_supervise_wgcx).performClick();
        SuperviseWGCXActivity list = Robolectric.buildActivity(SuperviseWGCXActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The row count is the number of violation records the server returns; seed data gives 1.
        waitForRows(list, R.id.rv_sup_wgcx, rows);
        return list;
    }

    /** Taps a row of the list; the detail it opens for result 1. */
    private static BlackListActivity openRow(SuperviseWGCXActivity list, int position) {
        ((RecyclerView) list.findViewById(R.id.rv_sup_wgcx)).getChildAt(position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Request code 1 is what makes the list reload when the detail returns, which the
        // failed-smoke test relies on.
        assertEquals(1, started.requestCode);
        return Robolectric.buildActivity(BlackListActivity.class, started.intent).setup().get();
    }

    /** The home's spot check by label code, with the machine loaded. */
    private static BlackListActivity spotCheck(String label) {
        SuperviseActivity home = home();
        ((EditText) home.findViewById(R.id.et_supervise_xccc)).setText(label);
        home.findViewById(R.id.bt_supervise_hbbsm).performClick();
        BlackListActivity check = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits for the label to appear, which happens only after the machine record has arrived.
        TestSupport.idleUntil(() -> text(check, R.id.tv_black_jxhbbshm).equals(label));
        return check;
    }

    /** Types the three readings (the third one computes the average) and taps the submit button. */
    private static AlertDialog enterReadings(BlackListActivity check, String... readings) {
        ((EditText) check.findViewById(R.id.et_first_ydjc)).setText(readings[0]);
        ((EditText) check.findViewById(R.id.et_second_ydjc)).setText(readings[1]);
        ((EditText) check.findViewById(R.id.et_third_ydjc)).setText(readings[2]);
        check.findViewById(R.id.bt_black_ydjc_hg).performClick();
        // Returns the latest dialog even if it is not showing, so a caller can check isShowing
        // when submission should be refused.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void submit(BlackListActivity check, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's text changing is the sign that the reply to the submission has been
        // handled.
        TestSupport.idleUntil(() -> text(check, R.id.bt_black_ydjc_hg).equals("已提交"));
    }

    /** The owner screen a button opens, with the owner loaded. */
    private static void owner(Intent started, String action) {
        assertEquals(BlackUserW5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getAction());
        BlackUserW5Activity owner = Robolectric.buildActivity(BlackUserW5Activity.class, started).setup().get();
        // Waits for the seed owner's name, then checks the phone number that arrives with it.
        TestSupport.idleUntil(() -> text(owner, R.id.tv_black_user_owner).equals("张三"));
        assertEquals("13700000001", text(owner, R.id.tv_black_user_phone));
    }

    @Test
    public void blacklistRowOpensMachineAndItsOwner() {
        SuperviseWGCXActivity list = violations(1);
        View row = ((RecyclerView) list.findViewById(R.id.rv_sup_wgcx)).getChildAt(0);
        assertEquals("张三", text(row, R.id.tv_item_black_name));
        assertEquals("多次违规使用高排放机械", text(row, R.id.tv_item_black_reason));
        assertEquals("黑名单详情 >", text(row, R.id.tv_item_black_state));

        BlackListActivity detail = openRow(list, 0);
        TestSupport.idleUntil(() -> text(detail, R.id.tv_black_jxhbbshm).equals(LABEL));
        assertEquals("黑名单详情信息", text(detail, R.id.tv_black_title));
        assertEquals("多次违规使用高排放机械", text(detail, R.id.tv_hmd_yy));
        assertEquals("JX2020000001", text(detail, R.id.tv_black_jxccbh));
        // The readings commit area is hidden on a blacklist detail; isShown also accounts for
        // hidden ancestors.
        assertFalse(detail.findViewById(R.id.llt_ydz_xc_commit).isShown());

        detail.findViewById(R.id.bt_black_int).performClick();
        owner(shadowOf(detail).getNextStartedActivity(), "黑名单信息");
    }

    @Test
    public void failedSmokeTestBecomesViolationListedWhenTheListReturns() {
        SuperviseWGCXActivity list = violations(1);

        BlackListActivity check = spotCheck(LABEL);
        assertEquals("用户详情信息", text(check, R.id.tv_black_title));
        AlertDialog dialog = enterReadings(check, "2.4", "2.4", "2.5");
        // The average of 2.4, 2.4 and 2.5 is 7.3 / 3. The shown 2.4333334 has float precision, so
        // the screen computes the average as a float.
        assertEquals("2.4333334", text(check, R.id.et_ydjc_pjz));
        // The average is above 2.4, so the dialog already says the reading fails before anything
        // is submitted.
        assertEquals("本次烟度检测值-不合格", shadowOf(dialog).getMessage().toString());
        submit(check, dialog);
        // A failed submission moves on to the owner screen, with the smoke-value action.
        owner(shadowOf(check).getNextStartedActivity(), "烟度值信息");

        // Back from a detail the list opened (request code 1): the list reloads.
        BlackListActivity detail = openRow(list, 0);
        // receiveResult matches the intent the list started with request code 1, so the list's
        // result handling runs and reloads the list.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, new Intent());
        RecyclerView rv = waitForRows(list, R.id.rv_sup_wgcx, 2);
        // The new smoke violation is listed first, ahead of the seed blacklist row.
        assertEquals("烟度超标详情 >", text(rv.getChildAt(0), R.id.tv_item_black_state));
        assertEquals("烟度超标：平均值2.4333334", text(rv.getChildAt(0), R.id.tv_item_black_reason));

        BlackListActivity smoke = openRow(list, 0);
        // A smoke-violation row opens the detail with a different action than a blacklist row
        // does.
        assertEquals("烟度值列表", smoke.getIntent().getAction());
        TestSupport.idleUntil(() -> text(smoke, R.id.tv_ydz_jl).contains("烟度检测平均值：2.4333334"));
        assertTrue(text(smoke, R.id.tv_ydz_jl).contains("检测值3：2.5"));
        // The owner button is hidden on a smoke-value detail.
        assertFalse(smoke.findViewById(R.id.bt_black_int).isShown());
    }

    @Test
    public void averageUpTo2point4PassesWithoutViolation() {
        BlackListActivity check = spotCheck(LABEL);
        check.findViewById(R.id.bt_black_ydjc_hg).performClick();
        // Tapping submit with empty fields gives only a toast.
        assertEquals("请输入检测值、平均值", ShadowToast.getTextOfLatestToast());

        AlertDialog dialog = enterReadings(check, "2.4", "2.4", "2.4");
        // Three equal readings average exactly 2.4, the boundary value that still passes.
        assertEquals("2.4", text(check, R.id.et_ydjc_pjz));
        assertEquals("本次烟度检测值-合格", shadowOf(dialog).getMessage().toString());
        submit(check, dialog);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A pass stays on the check screen, and no owner screen is started.
        assertNull(shadowOf(check).getNextStartedActivity());

        // A second spot check shows the stored average, followed by a newline.
        assertTrue(text(spotCheck(LABEL), R.id.tv_ydz_jl).contains("烟度检测平均值：2.4\n"));
        // Still one row, because a pass adds no violation.
        violations(1);
    }

    @Test
    public void unknownLabelShowsTheEmptyState() {
        SuperviseActivity home = home();
        ((EditText) home.findViewById(R.id.et_supervise_xccc)).setText("HB20990101999999");
        home.findViewById(R.id.bt_supervise_hbbsm).performClick();
        BlackListActivity check = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // An unknown label replaces the scroll view with an empty-state image rather than showing
        // an empty form.
        TestSupport.idleUntil(() -> check.findViewById(R.id.img_xccc_black_list_null_ui).getVisibility() == View.VISIBLE);
        assertEquals("信息提示：未查询到该环保标识码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, check.findViewById(R.id.sv_black_list_ui).getVisibility());
    }

    @Test
    public void readingsAreNotSubmittedWhenTheMachineDidNotLoad() {
        SuperviseActivity home = home();
        ((EditText) home.findViewById(R.id.et_supervise_xccc)).setText(LABEL);
        home.findViewById(R.id.bt_supervise_hbbsm).performClick();
        // Stopping the server after the tap but before the check screen is built makes the
        // screen's load request fail.
        TestSupport.stopServer();
        BlackListActivity check = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> "网络出了小差~,网络异常或者服务器未响应".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog latest = enterReadings(check, "1.0", "1.0", "1.0");
        // The dialog never shows, because no machine has loaded.
        assertFalse(latest.isShowing());
        assertEquals("未获取到机械信息，无法提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loneDecimalPointGivesNoAverage() {
        BlackListActivity check = spotCheck(LABEL);
        ((EditText) check.findViewById(R.id.et_first_ydjc)).setText(".");
        ((EditText) check.findViewById(R.id.et_second_ydjc)).setText("2.0");
        ((EditText) check.findViewById(R.id.et_third_ydjc)).setText("2.0");
        // A lone point is not a number, so no average is written and a toast asks for valid
        // readings.
        assertEquals("", text(check, R.id.et_ydjc_pjz));
        assertEquals("请输入正确的检测值", ShadowToast.getTextOfLatestToast());
    }
}
