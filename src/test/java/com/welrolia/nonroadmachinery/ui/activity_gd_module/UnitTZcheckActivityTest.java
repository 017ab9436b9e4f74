/*
 * Drives UnitTZcheckActivity under Robolectric against the test server from TestSupport.server().
 * Before each scenario, GdSite logs a site in and seeds some visits. Each test opens the ledger
 * with an action intent, waits for its query's progress dialog to close, and then reads the list
 * adapter, the page labels and the toasts. The helpers share one pattern: click a view, let the
 * main looper or idleUntil run the reply, then assert. Pages hold ten rows, so eleven visits give
 * two pages, with one row on the second.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The site's in/out ledger: dates, pages, rows that open the machine, and the supervisor's 台账 mode. */
@RunWith(RobolectricTestRunner.class)
public class UnitTZcheckActivityTest {

    /**
     * The rule is applied around every test, so setUp and every request made by the screens run
     * while it is in force.
     */
    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the ledger's first query is made as a logged-in site.
        GdSite.loggedIn();
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rv_unit_tzcheck);
    }

    private static int rowCount(Activity a) {
        RecyclerView.Adapter<?> adapter = rows(a).getAdapter();
        // A list that has no adapter attached counts as zero rows, so a list that was never filled
        // compares equal to an empty one.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits until the reply to the last query has been shown (its progress dialog is gone). */
    private static void answered() {
        // Precondition: the latest dialog must be the progress dialog opened by the last click; if
        // a query showed none, this would wait on whatever dialog was shown before.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static UnitTZcheckActivity openLedger() {
        // The ledger queries on its own during setup, so waiting here is enough to have the first
        // page's rows.
        UnitTZcheckActivity a = Robolectric.buildActivity(UnitTZcheckActivity.class, new Intent("gdcljl"))
                .setup().get();
        answered();
        return a;
    }

    /** Picks a date in the picker that a date field opens. */
    private static void pick(Activity a, int field, Calendar day) {
        a.findViewById(field).performClick();
        // The click must have shown a DatePickerDialog as the latest dialog, or this cast throws.
        // Calendar months and updateDate months are both zero-based, so the fields pass through
        // unchanged.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's effect reach the field before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year; for example, -1 on the 1st gives the
        // last day of the previous month.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    private static void query(Activity a) {
        // Toasts are cleared first so that an older toast cannot satisfy an assertion about this
        // query's reply.
        ShadowToast.reset();
        a.findViewById(R.id.llt_car_time_sj).performClick();
        answered();
    }

    /** Lays the list out and returns its first row view. */
    private static View firstRow(RecyclerView rv) {
        // Views are laid out here only on request, so the list is measured and laid out at 1080 by
        // 1920 to create its row views; otherwise getChildAt(0) would have nothing to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }

    @Test
    public void todaysEntriesAreListedAndARowOpensTheMachine() throws Exception {
        GdSite.visits(1);
        UnitTZcheckActivity a = openLedger();
        assertEquals(1, rowCount(a));
        // The start field defaults to today in the same yyyy-MM-dd form, which keeps today's
        // single visit in range.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.star_time_search));
        assertEquals("当前第 1页", text(a, R.id.tv_now_page_gd_jl));
        assertEquals("共计 1页", text(a, R.id.tv_page_sl_gd_jl));
        View row = firstRow(rows(a));
        assertEquals("环保标识码：" + GdSite.HBBSM, text(row, R.id.tv_item_gdtz_hbbsm));
        assertEquals("机械类型：挖掘机", text(row, R.id.tv_item_gdtz_type));
        // startsWith is used because the times carry a clock part after the date.
        assertTrue(text(row, R.id.tv_item_gdtz_enter).startsWith("进场时间：" + today));
        assertTrue(text(row, R.id.tv_item_gdtz_exit).startsWith("出场时间：" + today));

        // The row starts CarTypeInActivity with action clxq, and that intent is then used to build
        // the detail screen.
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CarTypeInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("clxq", next.getAction());
        // Detail mode, on a device that never granted location: the machine is shown read-only.
        CarTypeInActivity detail = Robolectric.buildActivity(CarTypeInActivity.class, next).setup().get();
        // The machine type arrives with a reply, so the test waits for it before checking the
        // title and the hidden panels.
        TestSupport.idleUntil(() -> text(detail, R.id.car_gd_jxlb_name).equals("挖掘机"));
        assertEquals("车辆进出工地详情", text(detail, R.id.tv_toolbar_cltj));
        assertEquals(View.GONE, detail.findViewById(R.id.llt_tjcl_head).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.lly_gdjl_car_button).getVisibility());
    }

    @Test
    public void dateQueryListsOnlyEntriesOfThoseDays() throws Exception {
        GdSite.visits(1);
        UnitTZcheckActivity a = openLedger();

        // A range of three days ago to yesterday excludes today's visit, so the query reports 暂无数据
        // and the list empties.
        pick(a, R.id.star_time_search, daysFromToday(-3));
        pick(a, R.id.end_time_search, daysFromToday(-1));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(daysFromToday(-1).getTime()),
                text(a, R.id.end_time_search));
        query(a);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rowCount(a));

        // Moving the end date to today brings the visit back into range.
        pick(a, R.id.end_time_search, daysFromToday(0));
        query(a);
        assertEquals(1, rowCount(a));
    }

    @Test
    public void pagesTurnOnlyWithinThePageCount() throws Exception {
        // Eleven visits at ten rows a page: page one holds 10 rows and page two holds 1, so the
        // count reads 共计 2页.
        GdSite.visits(11);
        UnitTZcheckActivity a = openLedger();
        assertEquals(10, rowCount(a));
        assertEquals("共计 2页", text(a, R.id.tv_page_sl_gd_jl));

        // On page one the up button refuses with a toast and sends no query, so no answered() wait
        // follows it.
        a.findViewById(R.id.tv_page_up_gd_jl).performClick();
        assertEquals("没有上一页！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_page_next_gd_jl).performClick();
        answered();
        assertEquals(1, rowCount(a));
        assertEquals("当前第 2页", text(a, R.id.tv_now_page_gd_jl));
        // On the last page the next button refuses in the same way, again with no query.
        a.findViewById(R.id.tv_page_next_gd_jl).performClick();
        assertEquals("没有下一页！", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_write_page_gd_jl)).setText("3");
        a.findViewById(R.id.tv_goto_page_gd_jl).performClick();
        assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_write_page_gd_jl)).setText("1");
        a.findViewById(R.id.tv_goto_page_gd_jl).performClick();
        answered();
        assertEquals(10, rowCount(a));
        assertEquals("当前第 1页", text(a, R.id.tv_now_page_gd_jl));
    }

    @Test
    public void aNewDateQueryStartsOnPageOne() throws Exception {
        GdSite.visits(11);
        UnitTZcheckActivity a = openLedger();
        a.findViewById(R.id.tv_page_next_gd_jl).performClick();
        answered();
        assertEquals(1, rowCount(a));

        // A query made from page two starts again on page one: the full ten rows come back and the
        // label reads page 1.
        query(a);
        assertEquals(10, rowCount(a));
        assertEquals("当前第 1页", text(a, R.id.tv_now_page_gd_jl));
    }

    @Test
    public void aFailedPageTurnHidesTheListOnlyUntilAPageLoads() throws Exception {
        GdSite.visits(11);
        UnitTZcheckActivity a = openLedger();
        // With the server stopped, the page turn fails with the network-error toast.
        TestSupport.stopServer();
        a.findViewById(R.id.tv_page_next_gd_jl).performClick();
        answered();
        assertEquals("请求异常！网络或服务器异常", ShadowToast.getTextOfLatestToast());

        // The new server starts empty, so the login and the eleven visits are seeded again before
        // turning back a page.
        TestSupport.freshServer();
        GdSite.loggedIn();
        GdSite.visits(11);
        a.findViewById(R.id.tv_page_up_gd_jl).performClick();
        answered();
        assertEquals(10, rowCount(a));
        // Once a page loads, the list container shows again and the no-data image is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sc_unit_ui_msg).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_gdtz_msg_null_ui).getVisibility());
    }

    @Test
    public void supervisorsSiteListOpensTheSitesLedger() throws Exception {
        // Another site is registered and its code is left under UnitGdbm, so the two rows seen
        // later can come only from the site code carried in the intent.
        GdSite.visits(2);
        // A supervisor's device: another site code was left in the preferences.
        TestSupport.post("Cd_user_site/GD/register", "phone", "13600000002", "password", "123456", "gdbm", "GD20240002",
                "constructionSiteName", "其他工地", "yzm", TestSupport.newCode("13600000002"));
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit().putString("UnitGdbm", "GD20240002").commit();
        SiteParameterActivity sites = Robolectric.buildActivity(SiteParameterActivity.class).setup().get();
        ((EditText) sites.findViewById(R.id.et_gdtz_search)).setText("一号工地");
        sites.findViewById(R.id.image_site_parameter_search).performClick();
        RecyclerView list = sites.findViewById(R.id.rv_site_parameter);
        // Waits until the search reply leaves exactly one matching site.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        firstRow(list).performClick();
        Intent next = shadowOf(sites).getNextStartedActivity();
        // The 台账 action and the 工地编码 extra carry the chosen site into the ledger.
        assertEquals("台账", next.getAction());
        assertEquals(GdSite.GDBM, next.getStringExtra("工地编码"));

        UnitTZcheckActivity a = Robolectric.buildActivity(UnitTZcheckActivity.class, next).setup().get();
        answered();
        assertEquals(2, rowCount(a));
        // In this mode both the in and out buttons are hidden, and building the ledger starts no
        // other screen.
        assertEquals(View.GONE, a.findViewById(R.id.tj_car_into).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tj_car_leave).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
