/*
 * Collects six start intents for MainActivity: five come from tapping the launcher's role entries
 * in order, and one from a personal user's login. It then builds MainActivity from each intent and
 * checks the role label and the settings button. The roles array is read in step with starts, so
 * the entry order in the loop and the order of the labels must stay aligned.
 */
package com.welrolia.nonroadmachinery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.ui.activity_all_host.HostActivity;
import com.welrolia.nonroadmachinery.ui.activity_ydy_host.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MainActivity, the mobile-source home, for every action it is started with. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    @Test
    public void eachRoleShowsItselfAndOpensTheSettings() {
        HostActivity launcher = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<Intent> starts = new ArrayList<>();
        // getNextStartedActivity removes each intent, so each tap's intent is read right after
        // that tap.
        for (int entry : new int[]{R.id.lly_qy_yh_host, R.id.lly_qx_gl_host, R.id.lly_sj_gl_host,
                R.id.lly_rhjc_rk_host, R.id.lly_ydy_rk_host}) {
            launcher.findViewById(entry).performClick();
            starts.add(shadowOf(launcher).getNextStartedActivity());
        }
        starts.add(AccountSteps.loginOpens("13800000005", "123456")); // a personal (个人) mobile-source user

        String[] roles = {"企业用户", "区县用户", "市级用户", "执法用户", "用户类别", "个人用户"};
        for (int i = 0; i < roles.length; i++) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class, starts.get(i)).setup().get();
            // MainActivity keeps a static instance, and each new build must replace it.
            assertEquals(home, MainActivity.getInstance());
            assertEquals("当前角色：" + roles[i], ((TextView) home.findViewById(R.id.tv_main_role)).getText().toString());
            // The settings screen is expected synchronously after the click, with no idling.
            home.findViewById(R.id.bt_main_setting).performClick();
            assertEquals(SettingActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
