/*
 * Covers the pie of filed machines per emission stage that opens from the supervisor home.
 * openChart starts the home as the city supervisor and follows its 排放阶段统计 entry. The tests check a
 * filled chart against the seed plus two added filings, an empty seed that shows the empty-state
 * image, and a cut-off reply that closes the dialog with a network toast.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.SuperviseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** The share of filed machines per emission stage, drawn as a pie. */
@RunWith(RobolectricTestRunner.class)
public class SupervisePFJDActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** The home's 排放阶段统计 entry, as the program opens the chart. */
    private static SupervisePFJDActivity openChart() {
        // The home is started with the action and messageId extra it expects, here the level-2
        // supervisor.
        SuperviseActivity home = Robolectric.buildActivity(SuperviseActivity.class,
                new Intent("S").putExtra("messageId", "2")).setup().get();
        home.findViewById(R.id.ly_supervise_pfjd).performClick();
        return Robolectric.buildActivity(SupervisePFJDActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void chartShowsEachStageWithItsCount() throws Exception {
        // The seed holds one 国Ⅲ machine; the car owner files two electric ones.
        for (int i = 0; i < 2; i++) {
            // Only the phone and stage are sent; pfjd D is the stage the chart labels 纯电动.
            TestSupport.post("Cd_data_jxdjxx/insertOne", "sbsyzdwlxfs", "13700000001", "pfjd", "D");
        }
        SupervisePFJDActivity chart = openChart();
        // The chart's data is set only once the reply has been read, so a non-null value means the
        // request finished.
        TestSupport.idleUntil(() -> chart.pChart.getData() != null);

        assertEquals(View.VISIBLE, chart.pChart.getVisibility());
        assertEquals("获取数据成功", ShadowToast.getTextOfLatestToast());
        PieData data = chart.pChart.getData();
        Map<String, Float> slices = new HashMap<>();
        // Slices are collected into a map of label to value so the check does not depend on the
        // order of slices; each label holds the stage, a line break and the count.
        for (Entry e : data.getDataSet().getYVals()) {
            slices.put(data.getXVals().get(e.getXIndex()), e.getVal());
        }
        Map<String, Float> expected = new HashMap<>();
        expected.put("国Ⅲ\n：1辆", 1f);
        expected.put("纯电动\n：2辆", 2f);
        assertEquals(expected, slices);
    }

    @Test
    public void noFiledMachineShowsTheEmptyState() throws Exception {
        // An empty JSON object as the seed leaves the server with no filings at all.
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, "{}");
        // freshServer reads stub.seed while starting. The property is cleared in finally so later
        // tests start from the default seed even if starting fails.
        System.setProperty("stub.seed", seed.toString());
        try {
            TestSupport.freshServer();
        } finally {
            System.clearProperty("stub.seed");
        }
        SupervisePFJDActivity chart = openChart();
        TestSupport.idleUntil(() -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, chart.pChart.getVisibility());
        assertEquals(View.VISIBLE, chart.findViewById(R.id.img_car_pfjd_null_ui).getVisibility());
    }

    @Test
    public void replyCutOffClosesTheDialogAndSaysSo() throws Exception {
        // The body stops partway through the JSON, so parsing fails even though the status is 200.
        TestSupport.replyWith(200, "{\"success\":true,", true);
        openChart();
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请重新获取！", ShadowToast.getTextOfLatestToast());
    }
}
