/*
 * Tests SettingActivity as reached from MainActivity. openSettings opens the home, clicks its
 * settings button and builds SettingActivity from the intent that click started, keeping the home
 * in a field so tests can see whether logout closes it too. Logout goes over HTTP; one test puts a
 * JDK HttpServer on the port of R.string.url_root that answers code 500 in its body, and expects
 * the screen to stay. Without a network the screen's base shows its own toast while the settings
 * still open.
 */
package com.welrolia.nonroadmachinery.ui.activity_ydy_host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrolia.nonroadmachinery.MainActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** SettingActivity, opened from MainActivity: back, logout (HttpUtils / XiayuCallBack) and the offline start. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Set by openSettings and read after the action, to see whether the home finished as well.
     */
    private MainActivity home;
    /**
     * Only the code-500 test sets it; tearDown stops it so its port is free for the next test.
     */
    private HttpServer other;

    @Rule
    public final TestRule server = TestSupport.server();

    @After
    public void tearDown() {
        if (other != null) {
            // A delay of 0 closes the listener at once without waiting for open exchanges.
            other.stop(0);
        }
    }

    private SettingActivity openSettings() {
        home = Robolectric.buildActivity(MainActivity.class, new Intent().setAction("执法用户")).setup().get();
        home.findViewById(R.id.bt_main_setting).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    @Test
    public void backClosesOnlyTheSettings() {
        SettingActivity setting = openSettings();
        assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
        setting.findViewById(R.id.iv_back).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutClosesTheSettingsAndTheHome() {
        SettingActivity setting = openSettings();
        // Logout answers asynchronously, so the checks below wait until the settings finish.
        setting.findViewById(R.id.tv_logout).performClick();
        TestSupport.idleUntil(setting::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutAnsweredWithAnotherCodeStays() throws Exception {
        // The stand-in always answers 200, so another responder takes its port for this test.
        TestSupport.stopServer();
        AtomicReference<String> asked = new AtomicReference<>();
        // The app builds its requests from url_root, so listening on its port receives them.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_root)).getPort();
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The "/" context matches every path, so whatever the logout calls is recorded and
        // answered.
        other.createContext("/", ex -> {
            asked.set(ex.getRequestURI().toString());
            // The HTTP status is 200 and only the body's code is 500, so the call itself succeeds
            // and the app's reading of the code decides.
            byte[] body = "{\"code\":500,\"message\":\"退出失败\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // Sending the exact length fixes Content-Length; closing the body below ends the
            // exchange.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        other.start();

        SettingActivity setting = openSettings();
        setting.findViewById(R.id.tv_logout).performClick();
        // The progress dialog shows on the click, before any answer arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The dialog closing marks that the answer has been handled.
        TestSupport.idleUntil(() -> !progress.isShowing());
        assertEquals("/ydyuser/ydzf/logout?type=zflr&cz=denglu", asked.get());
        // The 500 code closes neither screen and shows no toast.
        assertFalse(setting.isFinishing());
        assertFalse(home.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoNetworkTheBaseShowsItsMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the screens are built.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingActivity setting = openSettings();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // This toast carries its own view, so the text is read from its android.R.id.message view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("没有网络连接", message.getText().toString());
        assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
    }
}
