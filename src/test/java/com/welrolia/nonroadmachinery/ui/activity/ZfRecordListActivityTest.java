/*
 * Covers the paged list of enforcement records opened from the supervisor home. open writes the
 * login prefs for the given level and name, follows the 执法记录 entry and waits for page one.
 * waitForPage is the shared sync point after every page change. The tests cover next, previous,
 * go-to, the bounds on both ends, the city view and a reopened list.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import static com.welrolia.nonroadmachinery.AccountSteps.supervisorHome;
import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.SuperviseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Enforcement records, nine to a page: a county supervisor (userlevel 3) sees the seed's 11 records
 * of his own name, a city supervisor (userlevel 2) all 12.
 */
@RunWith(RobolectricTestRunner.class)
public class ZfRecordListActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** Prefs as the login writes them for the seeded supervisor of that level; the home's 执法记录 entry. */
    private static ActivityController<ZfRecordListActivity> open(String level, String username) {
        // Level 3 with a county name limits the list to that name's records; level 2 gets them
        // all.
        SuperviseActivity home = supervisorHome(level, username);
        home.findViewById(R.id.ly_supervise_zfjl).performClick();
        ActivityController<ZfRecordListActivity> controller = Robolectric.buildActivity(ZfRecordListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Both seeded views have more than nine records, so page one is always full.
        waitForPage(controller.get(), 1, 9);
        return controller;
    }

    private static RecyclerView waitForPage(ZfRecordListActivity list, int page, int rows) {
        RecyclerView rv = list.findViewById(R.id.record_msg_recycler);
        // The page label, the adapter count and laid-out children are all awaited, since the label
        // can change before the new rows are bound.
        TestSupport.idleUntil(() -> text(list, R.id.tv_now_page).equals("当前第 " + page + "页")
                && rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0);
        return rv;
    }

    private static String row(RecyclerView rv, int position, int id) {
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void goTo(ZfRecordListActivity list, String page) {
        ((EditText) list.findViewById(R.id.et_write_page)).setText(page);
        list.findViewById(R.id.tv_goto_page).performClick();
    }

    @Test
    public void ownRecordsPageByNextPreviousAndGoTo() {
        ZfRecordListActivity list = open("3", "襄垣县执法").get();
        // The county's 11 records give two pages: nine rows, then two.
        assertEquals("共计 2页", text(list, R.id.tv_page_sl));
        RecyclerView rv = list.findViewById(R.id.record_msg_recycler);
        // Page one opens with the 2024-04-12 check and page two ends with 2024-03-01, so the
        // records run from the newest check time.
        assertEquals("执法人员：襄垣县执法", row(rv, 0, R.id.tv_item_zfjl_enforcer));
        assertEquals("检查时间：2024-04-12 10:00:00", row(rv, 0, R.id.tv_item_zfjl_time));
        assertEquals("环保标识码：HB20240102000001", row(rv, 0, R.id.tv_item_zfjl_hbbsm));
        assertEquals("执法区域：山西省长治市襄垣县", row(rv, 0, R.id.tv_item_zfjl_area));

        list.findViewById(R.id.tv_page_next).performClick();
        rv = waitForPage(list, 2, 2);
        assertEquals("检查时间：2024-03-01 10:00:00", row(rv, 1, R.id.tv_item_zfjl_time));
        list.findViewById(R.id.tv_page_up).performClick();
        waitForPage(list, 1, 9);
        goTo(list, "2");
        waitForPage(list, 2, 2);
    }

    @Test
    public void pagingStopsAtTheFirstAndLastPage() {
        ZfRecordListActivity list = open("3", "襄垣县执法").get();
        list.findViewById(R.id.tv_page_up).performClick();
        assertEquals("没有上一页！", ShadowToast.getTextOfLatestToast());
        // Page 3 is past the last page of 2.
        goTo(list, "3");
        assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());
        // The same toast text is expected next, so a reset makes sure the next assertion sees a
        // new toast.
        ShadowToast.reset();
        goTo(list, "0");
        assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());
        // A number too large for an int is refused with the same toast.
        goTo(list, "99999999999");
        assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());
        goTo(list, "2");
        waitForPage(list, 2, 2);
        list.findViewById(R.id.tv_page_next).performClick();
        assertEquals("没有下一页！", ShadowToast.getTextOfLatestToast());
        // The refused next leaves the list on page two.
        assertEquals("当前第 2页", text(list, R.id.tv_now_page));
    }

    @Test
    public void allRecordsForTheCitySupervisor() {
        ZfRecordListActivity list = open("2", "长治市监管").get();
        assertEquals("共计 2页", text(list, R.id.tv_page_sl));
        list.findViewById(R.id.tv_page_next).performClick();
        // The city's 12 records give a second page of three rows.
        RecyclerView rv = waitForPage(list, 2, 3);
        // The second row on page two is a record of a different enforcer, which the county view
        // does not show.
        assertEquals("执法人员：长治市执法", row(rv, 1, R.id.tv_item_zfjl_enforcer));
    }

    @Test
    public void reopenedListStartsOnPageOne() {
        ActivityController<ZfRecordListActivity> first = open("3", "襄垣县执法");
        first.get().findViewById(R.id.tv_page_next).performClick();
        waitForPage(first.get(), 2, 2);
        // The first list is left on page two and then destroyed.
        first.get().onBackPressed();
        first.pause().stop().destroy();

        ZfRecordListActivity again = open("3", "襄垣县执法").get();
        // After one next the reopened list is on page two with two rows, so it started on page one
        // and did not carry over the old page.
        again.findViewById(R.id.tv_page_next).performClick();
        waitForPage(again, 2, 2);
    }
}
