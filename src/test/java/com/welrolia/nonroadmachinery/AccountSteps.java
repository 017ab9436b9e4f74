/*
 * Static helpers that the Robolectric screen tests build on. They type into and read TextViews,
 * and they tap buttons with the double-tap guard reset. They then pump the main looper through
 * TestSupport.idleUntil until a server reply has produced a toast, a started intent or list rows.
 * The login helpers chain: fillLogin types and ticks, login taps, and loginOpens builds the screen
 * and returns the home it starts. Toast checks call ShadowToast.reset before the tap, so the
 * latest toast belongs to this action.
 */
package com.welrolia.nonroadmachinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Steps that the screen tests share: typing, reading, tapping, following a screen to the next, SMS
 * codes and the unified login.
 */
public final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * Uses the same application context as the app under test, so values written here are what the
     * activities read on setup.
     */
    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Casts to TextView, so an EditText or Button id works too. The id must exist on the current
     * layout, or findViewById returns null and this throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in a list row (or any view group). */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap that the double-tap guard (OnClickUntils, which counts real time between taps) lets through. */
    public static void tap(Activity activity, int id) {
        // Clearing the static timestamp makes the current time minus 0 exceed 1000 ms. isFastClick
        // therefore accepts this tap even if another tap in the test came moments before.
        ReflectionHelpers.setStaticField(OnClickUntils.class, "lastClickTime", 0L);
        activity.findViewById(id).performClick();
    }

    /** The screen the activity starts next, once the server's replies have arrived. */
    public static Intent nextStarted(Activity activity) {
        // Replies are posted to the main looper, so peeking without idling would see nothing yet.
        // peek leaves the entry in the queue, and get then removes it.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the list shows that many rows (adapter items and laid-out children), and returns it. */
    public static RecyclerView waitForRows(Activity screen, int listId, int rows) {
        RecyclerView rv = screen.findViewById(listId);
        // Both counts must match, because the adapter can hold the data before a layout pass has
        // created the child views that getChildAt lookups need.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows
                && rv.getChildCount() == rows);
        return rv;
    }

    /** The view shows a picture Glide loaded from the server (not a placeholder resource). */
    public static boolean showsLoadedPicture(ImageView view) {
        // getCreatedFromResId is -1 for a drawable not inflated from a resource. A placeholder or
        // error mipmap therefore fails this check, while a decoded download passes.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
    }

    /** Taps a button that the screen or the server refuses, and returns the toast that says so. */
    public static String refused(Activity activity, int button) {
        // Reset first, so the wait below cannot be satisfied by a toast left over from an earlier
        // step.
        ShadowToast.reset();
        tap(activity, button);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refusal must not navigate; any queued started activity makes this fail.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the phone, taps 获取验证码 and returns the code the server texted to that phone. */
    public static String requestCode(Activity activity, int phoneField, int button, String phone) {
        ShadowToast.reset();
        type(activity, phoneField, phone);
        activity.findViewById(button).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Asserts the exact confirmation, so a refused request fails here rather than later when
        // no code is found.
        assertEquals("已发送验证码，5分钟内有效！", ShadowToast.getTextOfLatestToast());
        // Reads the code from the server's record of texted codes, not from anything the app
        // shows.
        return TestSupport.textedCode(phone);
    }

    /** As requestCode; an expired code has then run out on the server (see TestSupport.expireCode). */
    public static String requestCode(Activity activity, int phoneField, int button, String phone, boolean expired) {
        String code = requestCode(activity, phoneField, button, phone);
        if (expired) {
            // The expired code is still returned, so the test can type it and expect the refusal.
            TestSupport.expireCode(phone);
        }
        return code;
    }

    /** Taps the registration button and returns the login screen it opens, after the toast that says so. */
    public static Intent registered(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Intent next = nextStarted(screen);
        // Read after the wait for the started activity, by which time the success toast has been
        // shown.
        assertEquals("注册成功！请登录", ShadowToast.getTextOfLatestToast());
        return next;
    }

    /** The supervisor's home with the prefs the login writes for that level (2 city, 3 county) and name. */
    public static SuperviseActivity supervisorHome(String level, String username) {
        // commit writes synchronously, so the values are in place before SuperviseActivity reads
        // them during setup.
        prefs("SpUserInfo").edit().putString("userType_sp", level).putString("userNewName_sp", username)
                .putString("userCity", "山西省长治市襄垣县").commit();
        return Robolectric.buildActivity(SuperviseActivity.class, new Intent("S").putExtra("messageId", level))
                .setup().get();
    }

    /** Types the credentials and ticks the agreement on a JGloginActivity. */
    private static void fillLogin(JGloginActivity screen, String phone, String password) {
        type(screen, R.id.edit_id_name, phone);
        type(screen, R.id.edit_id_pasWord, password);
        ((CheckBox) screen.findViewById(R.id.cb_before_login)).setChecked(true);
    }

    /** Types the credentials, ticks the agreement and taps 登录 on a JGloginActivity. */
    public static void login(JGloginActivity screen, String phone, String password) {
        fillLogin(screen, phone, password);
        tap(screen, R.id.bt_login_show);
    }

    /** Logs in on the JGloginActivity that the intent starts and returns the home it opens. */
    public static Intent loginOpens(Intent start, String phone, String password) {
        // setup runs create, start and resume, so the login screen is ready for typing.
        JGloginActivity screen = Robolectric.buildActivity(JGloginActivity.class, start).setup().get();
        login(screen, phone, password);
        return nextStarted(screen);
    }

    /**
     * Follows the JGloginActivity that a registration or password change opened: checks its action, the
     * account filled in and the password cleared, logs in there and returns the home it opens.
     */
    public static Intent loginAfter(Intent next, String action, String phone, String password) {
        assertOpens(next, JGloginActivity.class, action);
        JGloginActivity screen = Robolectric.buildActivity(JGloginActivity.class, next).setup().get();
        // Checks the prefilled account and the cleared password before login types over them.
        assertEquals(phone, text(screen, R.id.edit_id_name));
        assertEquals("", text(screen, R.id.edit_id_pasWord));
        login(screen, phone, password);
        return nextStarted(screen);
    }

    public static Intent loginOpens(String phone, String password) {
        return loginOpens(new Intent(RuntimeEnvironment.getApplication(), JGloginActivity.class), phone, password);
    }

    /** Logs in on a new JGloginActivity and returns the toast of the refusal. */
    public static String loginRefused(String phone, String password) {
        JGloginActivity screen = Robolectric.buildActivity(JGloginActivity.class).setup().get();
        fillLogin(screen, phone, password);
        return refused(screen, R.id.bt_login_show);
    }

    /** Taps a view that starts a screen at once; checks the screen and action it asks for, and returns its intent. */
    public static Intent opens(Activity from, int view, Class<?> screen, String action) {
        from.findViewById(view).performClick();
        // Read at once without idling, so only screens started synchronously by the click are
        // seen. A screen started after a server reply would give null here and fail inside
        // assertOpens.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertOpens(next, screen, action);
        return next;
    }

    public static void assertOpens(Intent next, Class<?> screen, String action) {
        // Checks both the class and the action, because one activity is opened with different
        // actions (BlackUserW5Activity is, in the blacklist tests).
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(action, next.getAction());
    }
}
