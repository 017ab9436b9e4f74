package com.welrolia.nonroadmachinery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.ui.activity_all_host.HostActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivity;
import com.welrolia.nonroadmachinery.ui.activity_ydy_host.SettingActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** MainActivity, the mobile-source home, for every action it is started with. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The intent that a personal (个人) mobile-source user's login starts. */
    private static Intent personalLogin() {
        JGloginActivity login = Robolectric.buildActivity(JGloginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_id_name)).setText("13800000005");
        ((EditText) login.findViewById(R.id.edit_id_pasWord)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_before_login)).setChecked(true);
        ReflectionHelpers.setStaticField(OnClickUntils.class, "lastClickTime", 0L);
        login.findViewById(R.id.bt_login_show).performClick();
        TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void eachRoleShowsItselfAndOpensTheSettings() {
        HostActivity launcher = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<Intent> starts = new ArrayList<>();
        for (int entry : new int[]{R.id.lly_qy_yh_host, R.id.lly_qx_gl_host, R.id.lly_sj_gl_host,
                R.id.lly_rhjc_rk_host, R.id.lly_ydy_rk_host}) {
            launcher.findViewById(entry).performClick();
            starts.add(shadowOf(launcher).getNextStartedActivity());
        }
        starts.add(personalLogin());

        String[] roles = {"企业用户", "区县用户", "市级用户", "执法用户", "用户类别", "个人用户"};
        for (int i = 0; i < roles.length; i++) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class, starts.get(i)).setup().get();
            assertEquals(home, MainActivity.getInstance());
            assertEquals("当前角色：" + roles[i], ((TextView) home.findViewById(R.id.tv_main_role)).getText().toString());
            home.findViewById(R.id.bt_main_setting).performClick();
            assertEquals(SettingActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
