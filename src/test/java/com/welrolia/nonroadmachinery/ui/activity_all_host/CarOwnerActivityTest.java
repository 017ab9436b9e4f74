/*
 * Covers the car owner's home. login gives the intent the home is started with, and each entry is
 * checked to open its activity with the expected action. The exit dialog is then checked both
 * ways. Cancel keeps the activity and the saved filing keys, while confirm finishes the activity,
 * shows a toast and removes only the filing keys, leaving userPhone.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import static com.welrolia.nonroadmachinery.AccountSteps.opens;
import static com.welrolia.nonroadmachinery.ui.carOwnerFragment.FilingSteps.OWNER;
import static com.welrolia.nonroadmachinery.ui.carOwnerFragment.FilingSteps.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The car owner's home: its two entries and the exit. */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /**
     * Each call opens a new exit dialog from the button and returns the latest one, so it must be
     * shown when returned.
     */
    private static AlertDialog exitDialog(CarOwnerActivity home) {
        home.findViewById(R.id.bt_car_owner_exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void homeOpensBothEntriesAndExitClearsTheFilingKeys() throws Exception {
        // Logging in as the owner gives an intent with action Car and the owner's name as
        // messageId.
        Intent login = login(OWNER);
        assertEquals("Car", login.getAction());
        assertEquals("张三", login.getStringExtra("messageId"));
        CarOwnerActivity home = Robolectric.buildActivity(CarOwnerActivity.class, login).setup().get();

        opens(home, R.id.ly_car_over_hbhmsq, CarHbhmsqActivity.class, "hbhm");
        Intent filing = opens(home, R.id.ly_car_over_jxbadj, CarJxbadjActivity.class, "jxba");
        // The filing screen receives the owner's name as well.
        assertEquals("张三", filing.getStringExtra("messageJXBA"));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
        // Filing keys are seeded so the exit has something to clear.
        prefs.edit().putString("userBALX", "正常备案").putString("jxccNumber", "JX1").putString("jcbgTP", "u")
                .putString("jszTP", "u").putBoolean("QTYJXnumber", true).commit();
        exitDialog(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is run so the dialog's click handler finishes before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(home.isFinishing());
        // Cancelling leaves the filing keys in place.
        assertTrue(prefs.contains("jxccNumber"));

        AlertDialog exit = exitDialog(home);
        assertEquals("确认退出车主系统？", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        // Confirming removes every filing key.
        for (String key : new String[]{"userBALX", "jxccNumber", "jcbgTP", "jszTP", "QTYJXnumber"}) {
            assertFalse(key, prefs.contains(key));
        }
        // userPhone is kept after exit.
        assertEquals(OWNER, prefs.getString("userPhone", ""));
    }
}
