/*
 * Tests the construction site's home. Before each test, GdSite.loggedIn() prepares a logged-in
 * site and UnitActivity is built. follow taps an entry, checks the intent, and builds the target
 * from that intent to see that it opens in the right mode. Exit asks through an AlertDialog;
 * answer presses 确定 or 取消 and the test checks the toast each one gives.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import static com.welrolia.nonroadmachinery.AccountSteps.opens;
import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseDTActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.CarTypeInActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.GdSite;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitXgActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The construction site's home after a site login: its four entries and its exit. */
@RunWith(RobolectricTestRunner.class)
public class UnitActivityTest {

    private UnitActivity home;

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        // The logged-in state is set before the activity is built, because setup() runs onCreate
        // straight away.
        GdSite.loggedIn();
        home = Robolectric.buildActivity(UnitActivity.class).setup().get();
    }

    /** Taps an entry, checks the screen and action it asks for, and opens that screen. */
    private <T extends Activity> T follow(int entry, Class<T> target, String action) {
        return Robolectric.buildActivity(target, opens(home, entry, target, action)).setup().get();
    }

    @Test
    public void entriesOpenTheSitesScreens() {
        CarTypeInActivity entry = follow(R.id.llt_unit_gdjl, CarTypeInActivity.class, "cltj");
        assertEquals("添加进出厂车辆", text(entry, R.id.tv_toolbar_cltj));

        UnitTZcheckActivity ledger = follow(R.id.ly_unit_gdtz, UnitTZcheckActivity.class, "gdcljl");
        // The ledger loads from the server, so the test idles until the 暂无数据 toast appears before
        // checking that tj_car_into is visible.
        TestSupport.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())); // this site has no entries yet
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.tj_car_into).getVisibility());

        follow(R.id.tv_gdzx_rk, UnitXgActivity.class, "注销工地账号");
    }

    @Test
    public void mapEntryOpensTheMapScreen() {
        // The map screen, opened with the 低排区管理 action, must show the site ledger's map title and
        // its map container.
        SuperviseDTActivity map = follow(R.id.ly_unit_jxcx, SuperviseDTActivity.class, "低排区管理");
        assertEquals("工地台账地图查询", text(map, R.id.tv_supervise_dt_title));
        assertEquals(View.VISIBLE, map.findViewById(R.id.fl_supervise_dt_map).getVisibility());
    }

    /**
     * Checks that the latest dialog asks 确认退出单位系统？. It presses the positive button for 确定 and the
     * negative one for any other label, then idles so the click's toast and finish run before the
     * caller checks them.
     */
    private static void answer(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出单位系统？", message(dialog));
        dialog.getButton("确定".equals(button) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        // The text is read through android.R.id.message, the view AlertDialog shows its message
        // in.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void exitAsksFirst() {
        home.findViewById(R.id.bt_unit_exit).performClick();
        // Cancelling shows 返回界面 and leaves the home running; only confirming finishes it.
        answer("取消");
        assertEquals("返回界面", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.findViewById(R.id.bt_unit_exit).performClick();
        answer("确定");
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
