/*
 * Drives the host screen under Robolectric. It checks that each entry tile starts its own login or
 * home screen with the intent action that screen expects. It also checks that the exit button
 * finishes the host together with every activity registered with SysApplication. Each test builds
 * a fresh HostActivity through setup(), so the activity is created, started and resumed before any
 * click.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import static com.welrolia.nonroadmachinery.AccountSteps.opens;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welrolia.nonroadmachinery.MainActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.SysApplication;
import com.welrolia.nonroadmachinery.ui.activity_jcgs_module.JcgsLoginActivity;
import com.welrolia.nonroadmachinery.ui.activity_ru_lj.LjWebViewActivity;
import com.welrolia.nonroadmachinery.ui.activity_ru_lj.YdyJcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    @Test
    public void eachEntryStartsItsScreenWithItsAction() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Each call taps one entry and takes the intent that tap started, so the queue is empty
        // again before the next entry is tapped.
        opens(host, R.id.lly_fdl_cz_rk_host, JGloginActivity.class, null);
        opens(host, R.id.lly_fdl_gd_rk_host, LogInActivity.class, "工地入口");
        opens(host, R.id.lly_qy_yh_host, MainActivity.class, "企业用户");
        opens(host, R.id.lly_qx_gl_host, MainActivity.class, "区县用户");
        opens(host, R.id.lly_sj_gl_host, MainActivity.class, "市级用户");
        opens(host, R.id.lly_fdl_jcgs_rk, JcgsLoginActivity.class, "检测公司登录");
        opens(host, R.id.lly_rhjc_rk_host, MainActivity.class, "执法用户");
        opens(host, R.id.lly_lj_rk_host, YdyJcActivity.class, "路检");
        opens(host, R.id.lly_ydygc_rk_host, LjWebViewActivity.class, null);
        opens(host, R.id.lly_ydy_rk_host, MainActivity.class, "用户类别");
        // All ten intents have been taken by now, so a null here shows that no tap started a
        // second screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void exitFinishesEveryRegisteredActivity() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering a plain activity shows that exit finishes activities other than the host,
        // through the list SysApplication keeps.
        SysApplication.getInstance().addActivity(other);
        host.findViewById(R.id.bt_fdl_host_exit).performClick();
        assertTrue(host.isFinishing());
        assertTrue(other.isFinishing());
    }
}
