/*
 * Robolectric tests for the enforcement screens: the login and the vehicle-check entry both lead
 * to a home that offers the home-visit and road checks, and each check runs its two pages inside
 * YdyJcActivity's navigation graph to the success page. The helpers read the current page from the
 * activity's NavController, click a page button and idle the main looper, and answer the success
 * dialog. Pressing its positive button returns to the first page without starting an activity. The
 * same activity is then run a second time to press negative, which starts IndexHostActivity
 * through an activity destination of the graph.
 */
package com.welrolia.nonroadmachinery.ui.activity_ru_lj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.welrolia.nonroadmachinery.AccountSteps;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.HostActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.LuJianRuHuActivity;
import com.welrolia.nonroadmachinery.ui.activity_jcgs_module.JcgsLoginActivity;
import com.welrolia.nonroadmachinery.ui.activity_ydy.new_ydy_zf.IndexHostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Enforcement: the officer's home, the vehicle-check entry and the two check flows to YydSuccessFragment. */
@RunWith(RobolectricTestRunner.class)
public class YdyJcActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /**
     * Looked up on each call, so it always reflects the fragment now in R.id.nav_host_ydy_jc.
     */
    private static NavController nav(YdyJcActivity check) {
        return ((NavHostFragment) check.getSupportFragmentManager().findFragmentById(R.id.nav_host_ydy_jc))
                .getNavController();
    }

    private static int page(YdyJcActivity check) {
        // The destination id is compared with resource ids such as R.id.rhOneFragment or
        // R.id.yydSuccessFragment.
        return nav(check).getCurrentDestination().getId();
    }

    /** Taps the page's button (android:onClick of the host). */
    private static void next(YdyJcActivity check, int button) {
        check.findViewById(button).performClick();
        // The click's navigation and fragment work run on the main looper; without this idle,
        // page() could still report the previous destination.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Asserts that both home entries open YdyJcActivity with their action. */
    private static void assertOffersBothChecks(IndexHostActivity home) {
        AccountSteps.opens(home, R.id.ly_index_host_rhzf, YdyJcActivity.class, "入户");
        AccountSteps.opens(home, R.id.ly_index_host_ljzf, YdyJcActivity.class, "路检");
    }

    /** The success page's dialog, with the button pressed. */
    private static void finishDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the message first makes sure the dialog pressed is the one bt_success_ydy
        // opened, not an older one.
        assertEquals("是否返回检查页面", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void officerLoginOpensHomeWithTheOfficerAndBothChecks() {
        // The intent loginOpens returns is what the login started, so the home sees the same
        // extras as after a real login.
        IndexHostActivity home = Robolectric.buildActivity(IndexHostActivity.class,
                AccountSteps.loginOpens("13800000001", "123456")).setup().get();
        // Both texts come from the logged-in account, so they show that the login's data reached
        // the home.
        assertEquals("执法人员：路检执法员", ((TextView) home.findViewById(R.id.tv_index_host_name)).getText().toString());
        assertEquals("所属单位：长治市", ((TextView) home.findViewById(R.id.tv_index_host_ssdw)).getText().toString());
        assertOffersBothChecks(home);
    }

    @Test
    public void vehicleCheckEntryOffersTheSameChecks() {
        JcgsLoginActivity entry = Robolectric.buildActivity(JcgsLoginActivity.class,
                new Intent().setAction("机动车检查登录")).setup().get();
        // bt_login_rh_lj leaves the entry screen for LuJianRuHuActivity instead of opening a check
        // itself.
        entry.findViewById(R.id.bt_login_rh_lj).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(LuJianRuHuActivity.class.getName(), next.getComponent().getClassName());
        // The helper takes an IndexHostActivity, so LuJianRuHuActivity is a subclass and carries
        // the same two entries.
        assertOffersBothChecks(Robolectric.buildActivity(LuJianRuHuActivity.class, next).setup().get());
    }

    /** Runs the two pages of a check to the success page and presses a button of its dialog. */
    private static void runToSuccessAndPress(YdyJcActivity check, int one, int two, int twoButton, int dialogButton) {
        next(check, one);
        // Each page is asserted before the next tap, so a flow that skips or stays on a page fails
        // at the step where it happens.
        assertEquals(two, page(check));
        next(check, twoButton);
        assertEquals(R.id.yydSuccessFragment, page(check));
        next(check, R.id.bt_success_ydy);
        finishDialog(dialogButton);
    }

    /** The activity destination that the navigation started (ActivityNavigator names it in an extra). */
    private static int startedDestination(YdyJcActivity check) {
        // getNextStartedActivity takes the intent off the queue, so a second call would see only a
        // later start.
        Intent home = shadowOf(check).getNextStartedActivity();
        assertEquals(IndexHostActivity.class.getName(), home.getComponent().getClassName());
        // ActivityNavigator stores the destination id under this key; 0 comes back when the extra
        // is missing and matches no resource id.
        return home.getIntExtra("android-support-navigation:ActivityNavigator:current", 0);
    }

    @Test
    public void homeVisitRunsToSuccessThenBackToItsCheckOrHome() {
        // Built without an intent: the home-visit entry needs no extras from a login.
        IndexHostActivity home = Robolectric.buildActivity(IndexHostActivity.class).setup().get();
        home.findViewById(R.id.ly_index_host_rhzf).performClick();
        YdyJcActivity check = Robolectric.buildActivity(YdyJcActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("入户执法", ((TextView) check.findViewById(R.id.tv_ydy_jc_title)).getText().toString());
        assertEquals(R.id.rhOneFragment, page(check));

        // First run: the positive button keeps the officer in this activity.
        runToSuccessAndPress(check, R.id.bt_rh_one_next, R.id.rhTwoFragment, R.id.bt_rh_two_next,
                DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.rhOneFragment, page(check));
        // Null shows that nothing was started, so the return to the first page happened within the
        // graph.
        assertNull(shadowOf(check).getNextStartedActivity());

        // The second run starts from rhOneFragment again, which also shows the flow can repeat
        // after a return.
        runToSuccessAndPress(check, R.id.bt_rh_one_next, R.id.rhTwoFragment, R.id.bt_rh_two_next,
                DialogInterface.BUTTON_NEGATIVE);
        // The negative button navigates to the graph's activity destination indexHostActivity,
        // which startedDestination has checked opens IndexHostActivity.
        assertEquals(R.id.indexHostActivity, startedDestination(check));
    }

    @Test
    public void roadCheckFromTheLauncherRunsToSuccessThenBackToItsCheckOrHome() {
        HostActivity launcher = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Here the launcher's road-check entry, not the home, starts the check; the title and
        // first page below show which flow it chose.
        launcher.findViewById(R.id.lly_lj_rk_host).performClick();
        YdyJcActivity check = Robolectric.buildActivity(YdyJcActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals("路检执法", ((TextView) check.findViewById(R.id.tv_ydy_jc_title)).getText().toString());
        assertEquals(R.id.ljOneFragment, page(check));

        runToSuccessAndPress(check, R.id.bt_lj_one_next, R.id.ljTwoFragment, R.id.bt_lj_two_next,
                DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.ljOneFragment, page(check));
        assertNull(shadowOf(check).getNextStartedActivity());

        runToSuccessAndPress(check, R.id.bt_lj_one_next, R.id.ljTwoFragment, R.id.bt_lj_two_next,
                DialogInterface.BUTTON_NEGATIVE);
        // The road-check graph has its own activity destination, indexHostActivity2, which opens
        // the same IndexHostActivity.
        assertEquals(R.id.indexHostActivity2, startedDestination(check));
    }
}
