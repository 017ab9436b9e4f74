/*
 * Tests SiteParameterActivity, opened from the supervisor home that supervisorHome builds. setUp
 * registers three sites and posts one entry of LABEL into GD0001, so every successful query has
 * exactly one expected row. openOnlyRow waits for that single row, checks its name, taps it and
 * verifies the ledger intent started for result; each test then checks the site code that intent
 * carries. The tests also cover the input checks made before searching, the empty state, and a
 * reply cut off mid-body.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import static com.welrolia.nonroadmachinery.AccountSteps.supervisorHome;
import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static com.welrolia.nonroadmachinery.AccountSteps.waitForRows;
import static com.welrolia.nonroadmachinery.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.SuperviseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The supervisor's site queries (by industry in his district, by name, by a machine's label code);
 * a row opens that site's ledger. Three sites are registered: two 交通 ones, one of them in another
 * district, and a 住建 one; the seeded machine has entered the first.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteParameterActivityTest {

    /**
     * Same label as GdSite.HBBSM, and entered into GD0001 only.
     */
    private static final String LABEL = "HB20240102000001";

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws Exception {
        // GD0001 and GD0003 share 交通 but sit in different districts, and GD0002 is 住建. A 交通 query
        // from the 襄垣县 supervisor therefore lists only GD0001.
        register("13600000001", "GD0001", "襄垣县一号工地", "交通", "襄垣县", "李四");
        register("13600000002", "GD0002", "襄垣县二号工地", "住建", "襄垣县", "王五");
        register("13600000003", "GD0003", "潞州区三号工地", "交通", "潞州区", "赵六");
        post("Cd_data_inout/GD/insertInoutCar", "gdbm", "GD0001", "inLatitude", "36.5", "inLongitude", "113.0",
                "envLabel", LABEL);
    }

    /** A site account as UnitZcgdActivity registers it. */
    private static void register(String phone, String gdbm, String name, String industry, String district,
                                 String applicant) throws Exception {
        // Unlike GdSite.loggedIn, the reply is not checked here; position is registered empty.
        post("Cd_user_site/GD/register", "phone", phone, "password", "123456", "companyName", "某建设公司",
                "constructionSiteName", name, "industry", industry, "position", "", "districtCounty", district,
                "applicant", applicant, "gdbm", gdbm, "yzm", TestSupport.newCode(phone));
    }

    /** The home's 工地查询 entry, with the supervisor's prefs as the login writes them. */
    private static SiteParameterActivity open() {
        SuperviseActivity home = supervisorHome("3", "襄垣县执法");
        home.findViewById(R.id.ly_supervise_gdcx).performClick();
        // The screen is built from the exact intent the home's 工地查询 entry started.
        return Robolectric.buildActivity(SiteParameterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps the only row; the ledger it opens for result 1. */
    private static Intent openOnlyRow(SiteParameterActivity screen, String siteName) {
        // Waits for exactly one row; the name check catches a different site being listed in its
        // place.
        View row = waitForRows(screen, R.id.rv_site_parameter, 1).getChildAt(0);
        assertEquals(siteName, text(row, R.id.tv_item_site_name));
        row.performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 1 and action 台账, with the site name in messageTZ; callers check the code
        // carried in 工地编码.
        assertEquals(1, started.requestCode);
        assertEquals(UnitTZcheckActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("台账", started.intent.getAction());
        assertEquals(siteName, started.intent.getStringExtra("messageTZ"));
        return started.intent;
    }

    @Test
    public void industryQueryListsTheDistrictsSitesAndARowOpensItsLedger() {
        SiteParameterActivity screen = open();
        // The industry spinner starts on 交通, so querying without touching it lists 交通 sites.
        assertEquals("交通", ((Spinner) screen.findViewById(R.id.sp_gdtz_sshy)).getSelectedItem());
        screen.findViewById(R.id.tv_cx_gdlx_list).performClick();
        View row = waitForRows(screen, R.id.rv_site_parameter, 1).getChildAt(0);
        assertEquals("状态：在建", text(row, R.id.tv_item_site_state));
        assertEquals("所在区县：襄垣县", text(row, R.id.tv_item_site_country));
        assertEquals("负责人：李四", text(row, R.id.tv_item_site_gdcarmsg));
        Intent ledger = openOnlyRow(screen, "襄垣县一号工地");
        assertEquals("GD0001", ledger.getStringExtra("工地编码"));

        // The ledger built from that intent lists GD0001's single in/out row, labelled with LABEL.
        UnitTZcheckActivity book = Robolectric.buildActivity(UnitTZcheckActivity.class, ledger).setup().get();
        RecyclerView rv = book.findViewById(R.id.rv_unit_tzcheck);
        TestSupport.idleUntil(() -> rv.getChildCount() == 1);
        assertEquals("环保标识码：" + LABEL, text(rv.getChildAt(0), R.id.tv_item_gdtz_hbbsm));
    }

    @Test
    public void nameQueryRowOpensThatSitesLedger() {
        SiteParameterActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_gdtz_search)).setText(" 二号 ");
        screen.findViewById(R.id.image_site_parameter_search).performClick();
        assertEquals("GD0002", openOnlyRow(screen, "襄垣县二号工地").getStringExtra("工地编码"));
    }

    @Test
    public void labelQueryListsTheSitesTheMachineEnteredAndARowOpensItsLedger() {
        SiteParameterActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_cl_hbbsm_gdjl)).setText(LABEL);
        screen.findViewById(R.id.image_cl_hbbsm_search).performClick();
        assertEquals("GD0001", openOnlyRow(screen, "襄垣县一号工地").getStringExtra("工地编码"));
    }

    @Test
    public void queriesCheckTheirInputAndShowTheEmptyState() {
        SiteParameterActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_cl_hbbsm_gdjl)).setText("HB2024");
        screen.findViewById(R.id.image_cl_hbbsm_search).performClick();
        assertEquals("请输入车辆完整环保标识码", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.image_site_parameter_search).performClick();
        assertEquals("搜索栏输入内容为空！", ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.sp_gdtz_sshy)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_cx_gdlx_list).performClick();
        assertEquals("请选择行业类型", ShadowToast.getTextOfLatestToast());

        ((Spinner) screen.findViewById(R.id.sp_gdtz_sshy)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_cx_gdlx_list).performClick();
        TestSupport.idleUntil(() -> screen.findViewById(R.id.img_gdtz_null_ui).getVisibility() == View.VISIBLE);
        assertEquals("未查询到数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyCutOffClosesTheDialogAndSaysSo() throws Exception {
        SiteParameterActivity screen = open();
        // The next reply has status 200 and a JSON body that ends mid-object, so reading it fails.
        TestSupport.replyWith(200, "{\"success\":true,", true);
        screen.findViewById(R.id.tv_cx_gdlx_list).performClick();
        // The progress dialog must close even though the reply could not be read.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络出了小差，请检查网络或者服务器未响应", ShadowToast.getTextOfLatestToast());
        // The empty-state image is shown, as it is for a query with no rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_gdtz_null_ui).getVisibility());
    }
}
