/*
 * Reaches the supervisor's home as the app does: a login's started intent is fed into a real
 * SuperviseActivity. The test then checks the level label, the four entries, the two spot-check
 * buttons that pass on the typed text, and exit.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import static com.welrolia.nonroadmachinery.AccountSteps.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.AccountSteps;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.BlackListActivity;
import com.welrolia.nonroadmachinery.ui.activity.DJBAlistActivity;
import com.welrolia.nonroadmachinery.ui.activity.SupervisePFJDActivity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseWGCXActivity;
import com.welrolia.nonroadmachinery.ui.activity.ZfRecordListActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The supervisor's home, reached by logging in: its entries, the spot check and exit. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** Logs in as the seeded city supervisor (userlevel 2) and opens the home the login starts. */
    private static SuperviseActivity loginHome() {
        // The seeded city supervisor has user level 2, which the home must show in its level
        // label.
        Intent home = AccountSteps.loginOpens("13900000002", "123456");
        AccountSteps.assertOpens(home, SuperviseActivity.class, "S");
        return Robolectric.buildActivity(SuperviseActivity.class, home).setup().get();
    }

    @Test
    public void loginOpensHomeWhoseEntriesOpenTheSupervisorScreens() {
        SuperviseActivity home = loginHome();
        assertEquals("用户级别：2", ((TextView) home.findViewById(R.id.tv_supervise_level)).getText().toString());
        opens(home, R.id.ly_supervise_pfjd, SupervisePFJDActivity.class, "环型图详情");
        opens(home, R.id.ly_supervise_wgcx, SuperviseWGCXActivity.class, null);
        opens(home, R.id.ly_supervise_zfjl, ZfRecordListActivity.class, null);
        opens(home, R.id.ly_supervise_gdcx, SiteParameterActivity.class, null);

        ((EditText) home.findViewById(R.id.et_supervise_xccc)).setText(" HB20240102000001 ");
        assertEquals("HB20240102000001",
                opens(home, R.id.bt_supervise_hbbsm, BlackListActivity.class, "现场抽查的hbbsm").getStringExtra("messageXCCC"));
        ((EditText) home.findViewById(R.id.et_supervise_xccc)).setText("1");
        assertEquals("1", opens(home, R.id.bt_supervise_baid, DJBAlistActivity.class, "现场抽查用户名/账号详情")
                .getStringExtra("msgXCCX"));

        // Exit finishes this home at once, with no confirmation dialog, unlike the site home.
        home.findViewById(R.id.bt_supervise_exit).performClick();
        assertTrue(home.isFinishing());
    }
}
