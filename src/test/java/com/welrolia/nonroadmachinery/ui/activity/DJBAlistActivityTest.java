/*
 * Covers the supervisor's review of a filing found by spot check. fileMachine makes a fresh
 * pending filing through the same upload and insert calls the app uses, and openDetail drives the
 * supervisor home to the detail screen. The review helper clicks approve or return and reads the
 * outcome shown on the disabled button. ownerList and CarTypeInActivity then confirm what the car
 * owner and a site see afterwards. Seed filing 1 is already approved and stands in for the
 * non-pending case, and the server is stopped or given a bad reply for the failure cases.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import static com.welrolia.nonroadmachinery.AccountSteps.supervisorHome;
import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static com.welrolia.nonroadmachinery.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.CarTypeInActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The supervisor's review of a filing found by the spot check: approve, return, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class DJBAlistActivityTest {

    /**
     * The filing's contact phone and the userPhone that ownerList sets, so the filing made here
     * shows in that owner's own list.
     */
    private static final String OWNER = "13700000001";
    /** A 1x1 JPEG. */
    private static final String JPEG = "/9j/4AAQSkZJRgABAQEASABIAAD/2wBDAP//////////////////////////////////////"
            + "////////////////////////////////////////////////wgALCAABAAEBAREA/8QAFBABAAAAAAAAAAAAAAAAAAAAAP/aAAgBAQABPxA=";

    /**
     * Each test gets its own stub server through this rule, so filings and reviews made in one
     * test are not seen by the others.
     */
    @Rule
    public final TestRule server = TestSupport.server();

    /** The car owner uploads a body photo and files a 国四 loader (as FJSCFragment sends it); its id. */
    private static String fileMachine() throws Exception {
        // The photo must be uploaded first, because the filing only holds a link built from the
        // path this upload returns.
        JSONObject up = post("FileController/upload/uploadFile", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "1xc01.jpg", RequestBody.create(Base64.decode(JPEG, 0), MediaType.parse("image/png")))
                .build());
        // Only the last two segments of the returned FilePath are kept, under url_root_tp; a
        // FilePath of x/dir/name.jpg gives url_root_tp + dir/name.jpg.
        String[] seg = up.getJSONObject("map").getString("FilePath").split("/");
        String photo = RuntimeEnvironment.getApplication().getString(R.string.url_root_tp)
                + seg[seg.length - 2] + "/" + seg[seg.length - 1];
        // An empty id makes this an insert, and pfjd 4 is what the detail screen later shows as
        // 国四.
        JSONObject filed = post("Cd_data_jxdjxx/insertOne", "id", "", "sbsyzdw", "张三", "sbsyzdwlxfs", OWNER,
                "badjlrry", "张三", "badjlrrysjh", OWNER, "jxccbh", "JX2024000009", "jxlb", "装载机", "pfjd", "4",
                "rlzl", "柴油", "jxdjqx", "山西省长治市襄垣县", "jxbody1zp", photo);
        // The new id is returned as text because it is typed into the spot-check field as text.
        return String.valueOf(filed.getJSONObject("map").getInt("id"));
    }

    /** Spot check by filing id from the supervisor's home (prefs as the login writes them). */
    private static DJBAlistActivity openDetail(String filingId) {
        // Level 2 is the city supervisor, the one allowed to review here.
        SuperviseActivity home = supervisorHome("2", "长治市监管");
        ((EditText) home.findViewById(R.id.et_supervise_xccc)).setText(filingId);
        home.findViewById(R.id.bt_supervise_baid).performClick();
        // The detail is built from the intent the home actually started, so it gets whatever
        // extras the spot-check click put on it.
        return Robolectric.buildActivity(DJBAlistActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The spot check, with the filing loaded. */
    private static DJBAlistActivity spotCheck(String filingId) {
        DJBAlistActivity detail = openDetail(filingId);
        // Both the filing made here and seed filing 1 carry the name 张三, so this one wait serves
        // every test.
        TestSupport.idleUntil(() -> text(detail, R.id.tv_djba_name).equals("张三"));
        return detail;
    }

    /** The spot check of a filing whose detail does not come: the dialog closes and the empty state says so. */
    private static void detailFails(String filingId) {
        // Toasts are reset so the assertion below can only pass on a toast raised by this opening;
        // the helper runs twice in one test.
        ShadowToast.reset();
        DJBAlistActivity detail = openDetail(filingId);
        // The loading dialog must close on failure too, or the screen would stay blocked.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("接口访问失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_djbalist_null_ui).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sv_djbalist_ui).getVisibility());
    }

    /** Taps a review button and waits for the reply, which swaps in the disabled button with its outcome. */
    private static String review(DJBAlistActivity detail, int button, int outcome) {
        detail.findViewById(button).performClick();
        // Approve and return both end by showing their own outcome button, so waiting on that
        // button covers both.
        TestSupport.idleUntil(() -> detail.findViewById(outcome).getVisibility() == View.VISIBLE);
        // Either outcome also hides the approve button, so a second review cannot be sent from the
        // same screen.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_djbalist_ok).getVisibility());
        return text(detail, outcome);
    }

    /** The car owner's own filings (CarHbhmsqActivity), newest first. */
    private static RecyclerView ownerList() {
        // The owner list queries by userPhone, so it is written before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("userPhone", OWNER).commit();
        CarHbhmsqActivity own = Robolectric.buildActivity(CarHbhmsqActivity.class).setup().get();
        RecyclerView rows = own.findViewById(R.id.rv_car_hbhmsq);
        // Each caller files one machine first, and the list is read only once two rows are shown;
        // row 0, the newest, is the one just filed.
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
        return rows;
    }

    @Test
    public void approvalGivesLabelCodeThatOwnerAndSiteSee() throws Exception {
        DJBAlistActivity detail = spotCheck(fileMachine());
        assertEquals("国四", text(detail, R.id.tv_djba_pfjd));
        assertEquals("JX2024000009", text(detail, R.id.tv_djba_jxccbh));
        ImageView body = detail.findViewById(R.id.img_djbalist_jxzm);
        // The uploaded photo replaces the placeholder (a mipmap) once the server has served it.
        TestSupport.idleUntil(() -> body.getDrawable() instanceof BitmapDrawable && !shadowOf(
                ((BitmapDrawable) body.getDrawable()).getBitmap()).getDescription().contains("mipmap"));

        // A pending filing gives 提交成功, while seed filing 1 in onlyPendingFilingCanBeReviewed gives
        // 提交完成.
        assertEquals("提交成功", review(detail, R.id.bt_djbalist_ok, R.id.bt_djbalist_ok_2));

        String shown = ((TextView) ownerList().getChildAt(0).findViewById(R.id.tv_item_eco_environment_number))
                .getText().toString();
        // The owner row shows the label prefix and then the code; the seed's code HB20240102000001
        // is also 16 characters long.
        String code = shown.substring("环保标识码：".length());
        assertEquals(16, code.length());
        // Location permission is granted up front so the site screen starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The site looks the machine up by the label code alone, and finding the filed 装载机 proves
        // approval linked that code to this filing.
        CarTypeInActivity site = Robolectric.buildActivity(CarTypeInActivity.class,
                new Intent("clxq").putExtra("messageCar", code)).setup().get();
        TestSupport.idleUntil(() -> text(site, R.id.car_gd_jxlb_name).equals("装载机"));
        assertEquals(code, text(site, R.id.car_into_hbbsm));
    }

    @Test
    public void returnWithReasonSendsFilingBackForRefill() throws Exception {
        String id = fileMachine();
        DJBAlistActivity detail = spotCheck(id);
        ((EditText) detail.findViewById(R.id.et_djba_fhct_yy)).setText(" 机身照片不清晰 ");
        assertEquals("提交成功", review(detail, R.id.bt_djbalist_back_error, R.id.bt_djbalist_back_error_2));

        View row = ownerList().getChildAt(0);
        assertEquals("审核状态：退回重填", ((TextView) row.findViewById(R.id.tv_item_eco_ztbsm)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_eco_refill).getVisibility());
        // A fresh spot check shows the stored reason, so the reason is saved on the server and not
        // just left in the field.
        assertEquals("机身照片不清晰", text(spotCheck(id), R.id.et_djba_fhct_yy));
    }

    @Test
    public void emptyReasonIsRefusedBeforeAnythingIsSent() throws Exception {
        String id = fileMachine();
        DJBAlistActivity detail = spotCheck(id);
        ((EditText) detail.findViewById(R.id.et_djba_fhct_yy)).setText("  ");
        detail.findViewById(R.id.bt_djbalist_back_error).performClick();
        assertEquals("请填写退回重填原因!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_djbalist_back_error).getVisibility());
        // The server still reports the filing as pending, so the refusal happened before any
        // request was sent.
        assertEquals("待审核", post("Cd_data_jxdjxx/selectById", "id", id)
                .getJSONObject("map").getJSONObject("data").getString("shzt"));
    }

    @Test
    public void onlyPendingFilingCanBeReviewed() throws Exception {
        // Seed filing 1 is already approved, so it is not pending.
        DJBAlistActivity approved = spotCheck("1");
        assertEquals("提交完成", review(approved, R.id.bt_djbalist_ok, R.id.bt_djbalist_ok_2));
        assertEquals("该备案不是待审核状态", ShadowToast.getTextOfLatestToast());

        DJBAlistActivity again = spotCheck("1");
        ((EditText) again.findViewById(R.id.et_djba_fhct_yy)).setText("退回");
        assertEquals("提交完成", review(again, R.id.bt_djbalist_back_error, R.id.bt_djbalist_back_error_2));
        // Neither the approve nor the return changed the seed filing's state or its label code.
        JSONObject seed = post("Cd_data_jxdjxx/selectById", "id", "1")
                .getJSONObject("map").getJSONObject("data");
        assertEquals("通过", seed.getString("shzt"));
        assertEquals("HB20240102000001", seed.getString("hbbsm"));
    }

    @Test
    public void detailNotReachedOrNotJsonShowsTheEmptyState() throws Exception {
        // With no server at all, the detail request fails outright.
        TestSupport.stopServer();
        detailFails("1");
        // A 500 reply with an HTML body is not JSON, and it must end in the same empty state as an
        // unreachable server.
        TestSupport.replyWith(500, "<html><body>500 Internal Server Error</body></html>", false);
        detailFails("1");
    }

    @Test
    public void reviewNotReachedClosesTheDialogAndKeepsTheButtons() {
        DJBAlistActivity detail = spotCheck("1");
        // The server is stopped only after the detail has loaded, so only the review request
        // fails.
        TestSupport.stopServer();
        detail.findViewById(R.id.bt_djbalist_ok).performClick();
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请重新提交！", ShadowToast.getTextOfLatestToast());
        // The approve button stays visible, so the supervisor can submit again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_djbalist_ok).getVisibility());
    }
}
