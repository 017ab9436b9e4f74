/*
 * Checks the vehicle owner's filing list and the refill of a returned filing, end to end. Filings
 * are created and returned directly on the server with post, and the list is reached through the
 * owner home. Rows are read by forcing a layout at each position. A returned row's card or refill
 * icon loads the record and starts CarJxbadjLcActivity for result 1. The refill tests walk the
 * wizard's pages, where fields and photos are prefilled from the stored filing, and submit. They
 * then check both the server record and the list once the result has returned.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import static com.welrolia.nonroadmachinery.AccountSteps.showsLoadedPicture;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static com.welrolia.nonroadmachinery.TestSupport.post;
import static com.welrolia.nonroadmachinery.ui.carOwnerFragment.FilingSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.AccountSteps;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_all_host.CarOwnerActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The owner's filings (CarHbhmsqActivity, ListEcoNumberAdapter) and the refill of a returned one. */
@RunWith(RobolectricTestRunner.class)
public class CarHbhmsqActivityTest {

    @Rule
    public final TestRule server = TestSupport.server();

    /** A picture uploaded as the photo screens upload one; its URL as they store it. */
    private static String photo() throws Exception {
        // Sends a multipart upload the way the photo screens send one; the reply's map.FilePath
        // begins with upload/.
        String path = post("FileController/upload/uploadFile", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "p.jpg", RequestBody.create(picture(), MediaType.parse("image/jpeg"))).build())
                .getJSONObject("map").getString("FilePath");
        // Drops the upload/ prefix and puts url_root_tp in front, giving the URL form that filings
        // store. The substring call assumes the prefix is present.
        return RuntimeEnvironment.getApplication().getString(R.string.url_root_tp) + path.substring("upload/".length());
    }

    /** A filing of the seed owner sent as FJSCFragment sends one (one picture in every required slot); returns its id. */
    private static int file(String jxccbh, String fdjccbh, String pfjd) throws Exception {
        String p = photo();
        // Every required photo slot gets the same URL, and both phone fields carry OWNER so that
        // the filing shows in the seed owner's list.
        return post("Cd_data_jxdjxx/insertOne", "jcbgzp", p, "jcbgzp2", p, "grsfzz", p, "grsfzf", p, "jxmpzp", p,
                "hgzzp", p, "jxbody1zp", p, "jxbody2zp", p, "jxbody3zp", p,
                "sbsyzdwlxfs", OWNER, "badjlrrysjh", OWNER, "sbsyzdw", "张三",
                "badjlrry", "张三", "jxccbh", jxccbh, "fdjccbh", fdjccbh, "pfjd", pfjd, "jcffjxdjxx", "自行检测",
                "jxdjqx", "山西省长治市襄垣县", "usedistrict", "港口", "jxlb", "装载机", "rlzl", "柴油", "jxccrq", "2021-06",
                "fdjccrq", "2021-04", "jxzzqy", "柳工", "fdjzzqy", "玉柴", "gl", "75").getJSONObject("map").getInt("id");
    }

    /** A supervisor returns the filing for refill (Cd_data_jxdjxx/JG/Incorrect). */
    private static void returnForRefill(int id, String reason) throws Exception {
        // fhctyy is the reason that the refill test later expects to survive resubmission.
        assertEquals("true", post("Cd_data_jxdjxx/JG/Incorrect", "id", String.valueOf(id), "fhctyy", reason,
                "sbsyzdwlxfs", OWNER).getString("success"));
    }

    /** Owner home → "环保号码申请": the owner's filings, loaded. */
    private static CarHbhmsqActivity list(Intent home) {
        CarOwnerActivity owner = Robolectric.buildActivity(CarOwnerActivity.class, home).setup().get();
        owner.findViewById(R.id.ly_car_over_hbhmsq).performClick();
        CarHbhmsqActivity list = Robolectric.buildActivity(CarHbhmsqActivity.class,
                shadowOf(owner).getNextStartedActivity()).setup().get();
        // settle then idle wait for the list query and its progress dialog to finish; both helpers
        // come from FilingSteps.
        settle();
        idle();
        return list;
    }

    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_car_hbhmsq);
        // Scrolling, then an explicit measure and layout, makes RecyclerView bind this position. A
        // row that is off screen has no view holder, and findViewHolderForAdapterPosition would
        // return null for it.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView tv = row.findViewById(id);
        // Hidden text reads as null, so a test can assert that a field is absent with
        // assertEquals(null, …).
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    private static int icon(View row) {
        // Identifies the status icon by the resource id read back from the drawable's shadow.
        return shadowOf(((ImageView) row.findViewById(R.id.img_item_eco_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEachFilingWithItsStateAndOnlyAReturnedCardStartsTheRefill() throws Exception {
        // jxccbh and fdjccbh are left empty in turn: each row's number shows whichever of the two
        // is present, as r0 and r1 below show.
        int pending = file("JX-P-001", "", "4");
        int returned = file("", "FDJ-R-001", "D");
        returnForRefill(returned, "请补充发动机铭牌照片");
        CarHbhmsqActivity list = list(login(OWNER));

        // Rows come newest first: the returned filing, then the pending one, then the seed filing.
        View r0 = row(list, 0), r1 = row(list, 1), r2 = row(list, 2);
        assertEquals(R.mipmap.tuihui_tb, icon(r0));
        assertEquals("编号：FDJ-R-001", text(r0, R.id.tv_item_eco_number));
        assertEquals("排放阶段：电动", text(r0, R.id.tv_item_eco_grade));
        assertEquals("审核状态：退回重填", text(r0, R.id.tv_item_eco_ztbsm));
        assertEquals("备案编号：" + returned, text(r0, R.id.tv_item_eco_baid));
        assertEquals("退回重填", text(r0, R.id.tv_item_eco_refill));
        assertEquals(R.mipmap.daishenhe, icon(r1));
        assertEquals("编号：JX-P-001", text(r1, R.id.tv_item_eco_number));
        assertEquals("审核状态：待审核", text(r1, R.id.tv_item_eco_ztbsm));
        assertEquals("备案编号：" + pending, text(r1, R.id.tv_item_eco_baid));
        assertEquals(null, text(r1, R.id.tv_item_eco_refill));
        // The seed filing: approved, label not yet collected; it carries no id.
        assertEquals(R.mipmap.unclaimed_64, icon(r2));
        assertEquals("编号：JX2020000001", text(r2, R.id.tv_item_eco_number));
        assertEquals("排放阶段：国三", text(r2, R.id.tv_item_eco_grade));
        assertEquals("受理单位：山西省长治市襄垣县环保分局", text(r2, R.id.tv_item_eco_address));
        assertEquals("环保标识码：HB20240102000001", text(r2, R.id.tv_item_eco_environment_number));
        assertEquals("审核通过时间：2024-01-02 10:00:00", text(r2, R.id.tv_item_eco_check_time));
        assertEquals(null, text(r2, R.id.tv_item_eco_baid));
        assertEquals(null, text(r2, R.id.tv_item_eco_refill));

        // The cards of the pending and the approved filing start nothing (no reviewer's DJBAlistActivity).
        shadowOf(list).clearNextStartedActivities();
        // After the clear, a start from either tap would be the next activity reported.
        r1.performClick();
        r2.performClick();
        settle();
        assertNull(shadowOf(list).getNextStartedActivity());
        // The card of the returned one starts the refill, as its "退回重填" icon does.
        refill(list, r0);
    }

    @Test
    public void aQueryWithoutNetworkClosesItsDialogAndSaysSo() {
        // Login happens before the server stops, so only the list query fails.
        Intent home = login(OWNER);
        TestSupport.stopServer();
        list(home);
        assertEquals("接口访问失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnerWithoutFilingsSeesTheEmptyState() throws Exception {
        // Registers a second owner directly, using an SMS code fetched from the server, so that
        // this owner's list query finds no filings.
        post("Mp_dm_beianyh/register", "name", "李四", "zjh", "140423199202022345", "password", "123456",
                "sjh", "13700000003", "js", "1", "yzm", TestSupport.newCode("13700000003"));
        CarHbhmsqActivity list = list(login("13700000003"));
        assertEquals("该用户无环保号码申请！暂无备案记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_car_hbhmsq_null_ui).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.scro_car_hbhmsq).getVisibility());
    }

    /** A tap on a returned row's card or its "退回重填": the record is loaded and the wizard starts for result 1. */
    /** The owner's list, then the wizard that its first row's 退回重填 icon starts. */
    private static CarJxbadjLcActivity refillWizard() {
        // The first row is the returned filing, because it is the newest.
        CarHbhmsqActivity list = list(login(OWNER));
        return Robolectric.buildActivity(CarJxbadjLcActivity.class,
                refill(list, row(list, 0).findViewById(R.id.tv_item_eco_refill)).intent).setup().get();
    }

    private static ShadowActivity.IntentForResult refill(Activity list, View tapped) {
        tapped.performClick();
        // The wizard starts once the record has loaded and the progress dialog closed. (Waiting for any
        // started-for-result entry would not do: the owner home's start of this list stays in that queue.)
        settle();
        // Checks the component and request code 1, the code under which the list expects the
        // wizard's result.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CarJxbadjLcActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        return started;
    }

    private static int selected(Activity w, int spinnerId) {
        return ((Spinner) w.findViewById(spinnerId)).getSelectedItemPosition();
    }

    @Test
    public void aReturnedFilingIsRefilledPrefilledAndListedAsPendingAgain() throws Exception {
        Intent home = login(OWNER);
        CarJxbadjLcActivity first = newFiling(home);
        fillEverything(first);
        submitAndSucceed(first);
        first.findViewById(R.id.bt_success_ok).performClick();
        JSONObject before = post("Cd_data_jxdjxx/selectBySjh", "sbsyzdwlxfs", OWNER)
                .getJSONObject("map").getJSONArray("data").getJSONObject(0);
        // The id comes from the owner's first listed record, which is the filing just made.
        int id = before.getInt("id");
        returnForRefill(id, "发动机额定功率填写错误");

        CarHbhmsqActivity list = list(home);
        ShadowActivity.IntentForResult started = refill(list, row(list, 0).findViewById(R.id.tv_item_eco_refill));
        // Filing mode is read from the UserInfo prefs, where the refill path records it before the
        // wizard starts.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
        assertEquals("返回重填备案", prefs.getString("userBALX", ""));
        CarJxbadjLcActivity w = Robolectric.buildActivity(CarJxbadjLcActivity.class, started.intent).setup().get();
        // The first page is prefilled from the filing that fillEverything stored.
        assertEquals("JX2024001", AccountSteps.text(w, R.id.et_djxx_jxcc));
        assertEquals("XSHZ001", AccountSteps.text(w, R.id.et_djxx_fdjxshz));
        w.findViewById(R.id.bt_djxx_next).performClick();
        idle();
        assertEquals(GL, AccountSteps.text(w, R.id.jxxx_fdjedgl));
        assertEquals(FDJZZQY, AccountSteps.text(w, R.id.jxxx_fdjzzqy));
        assertEquals("2020-05", AccountSteps.text(w, R.id.tv_jx_date_of_production));
        // Compares spinner positions, not texts, for the district, emission stage and fuel.
        assertEquals(1, selected(w, R.id.sp_jxxx_qx));
        assertEquals(3, selected(w, R.id.sp_jxxx_pfjd));
        assertEquals(1, selected(w, R.id.sp_jxxx_rlzl));
        // Changes only the rated power, so the server record must show 110 while every other field
        // keeps its earlier value.
        type(w, R.id.jxxx_fdjedgl, "110");
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        assertEquals(2, selected(w, R.id.sp_jcbg_jcff));
        ImageView report = w.findViewById(R.id.img_fjsc_jcbg), nameplate = w.findViewById(R.id.img_two_to_one_jxmp);
        // Waits until the stored report and nameplate photos have loaded from the server rather
        // than showing placeholders.
        TestSupport.idleUntil(() -> showsLoadedPicture(report) && showsLoadedPicture(nameplate));

        submitAndSucceed(w);
        JSONObject after = filing(id);
        // Resubmission puts the filing back to pending but keeps the return reason.
        assertEquals("待审核", after.getString("shzt"));
        assertEquals("110", after.getString("gl"));
        assertEquals("发动机额定功率填写错误", after.getString("fhctyy"));
        // Photos and untouched fields must match the record from before the refill; the field name
        // serves as the failure message.
        for (String kept : new String[]{"jcbgzp", "grsfzz", "jxmpzp", "jxbody3zp", "jxccbh", "usedistrict"}) {
            assertEquals(kept, before.getString(kept), after.getString(kept));
        }
        w.findViewById(R.id.bt_success_ok).performClick();
        assertTrue(w.isFinishing());
        // RESULT_CANCELED with request code 1 still makes the list reload, as the refreshed row
        // shows.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        settle();
        idle();
        assertEquals(R.mipmap.daishenhe, icon(row(list, 0)));
        assertEquals("审核状态：待审核", text(row(list, 0), R.id.tv_item_eco_ztbsm));
        assertEquals(null, text(row(list, 0), R.id.tv_item_eco_refill));
    }

    @Test
    public void aFilingNoLongerReturnedCannotBeRefilled() throws Exception {
        int id = file("JX-R-002", "", "2");
        returnForRefill(id, "请核对出厂日期");
        CarJxbadjLcActivity w = refillWizard();
        // Meanwhile the filing is resubmitted from another device.
        assertEquals("true", post("Cd_data_jxdjxx/updateOne", "id", String.valueOf(id), "sbsyzdwlxfs", OWNER,
                "jxccrq", "2021-07").getString("success"));

        // The wizard loaded while the filing was still returned; its pages are now stepped through
        // unchanged.
        w.findViewById(R.id.bt_djxx_next).performClick();
        idle();
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        tapGuarded(w, R.id.bt_fjsc_next);
        // Waits for a server refusal toast that begins with the hint prefix, skipping any earlier
        // toast.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("提示："));
        assertEquals("提示：该备案不是退回重填状态", ShadowToast.getTextOfLatestToast());
        // The submit button still exists, so the wizard did not move on to the success page.
        assertNotNull(w.findViewById(R.id.bt_fjsc_next));
        // The change made from the other device stays in place.
        assertEquals("2021-07", filing(id).getString("jxccrq"));
    }

    @Test
    public void aRefillWithARequiredPhotoDeletedIsRefused() throws Exception {
        int id = file("JX-R-003", "", "3");
        returnForRefill(id, "请重新上传检测报告");
        CarJxbadjLcActivity w = refillWizard();
        w.findViewById(R.id.bt_djxx_next).performClick();
        idle();
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        // Deletes the first report photo; the deletion itself reports success.
        w.findViewById(R.id.img_delete_jcbg_01).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        tapGuarded(w, R.id.bt_fjsc_next);
        // Refused on the device, with a toast that names the required photos.
        assertEquals("标注蓝色标题项的照片必填，选择有铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空",
                ShadowToast.getTextOfLatestToast());
        // The record stays in its returned state.
        assertEquals("退回重填", filing(id).getString("shzt"));
    }
}
