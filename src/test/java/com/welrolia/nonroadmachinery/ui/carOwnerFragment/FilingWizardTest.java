/*
 * Tests of the filing wizard against the server: each test logs in, opens a new filing through
 * FilingSteps, walks DJXX and JXXX, fills photo slots on FJSC and submits, then reads back the
 * stored filing with newestFiling and fetch. Whether DJXX numbers were given decides whether FJSC
 * opens on 有铭牌 with the TwoToOne slots or on 无铭牌 with the TwoToTwo slots. Whether the account is a
 * person or an enterprise decides between the ID card rows and the licence row. Uploaded picture
 * URLs and typed values also live in the "UserInfo" preferences, which tests read directly and
 * which finishing the wizard clears.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import static com.welrolia.nonroadmachinery.AccountSteps.showsLoadedPicture;
import static com.welrolia.nonroadmachinery.AccountSteps.text;
import static com.welrolia.nonroadmachinery.AccountSteps.type;
import static com.welrolia.nonroadmachinery.TestSupport.post;
import static com.welrolia.nonroadmachinery.ui.carOwnerFragment.FilingSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The machinery filing wizard (CarJxbadjLcActivity): DJXX → JXXX → FJSC (+ TwoToOne / TwoToTwo) → success. */
@RunWith(RobolectricTestRunner.class)
public class FilingWizardTest {
    /**
     * The two refusals differ only in 有铭牌 or 无铭牌, so the toast shows which set of slots the check
     * counted.
     */
    private static final String NAMEPLATE_RULE = "标注蓝色标题项的照片必填，选择有铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空";
    private static final String NO_NAMEPLATE_RULE = "标注蓝色标题项的照片必填，选择无铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空";

    /**
     * Mode 0 is MODE_PRIVATE; this is the same file the wizard writes its keys to.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);

    @Rule
    public final TestRule server = TestSupport.server();

    /** The newest filing of an owner, as the server stores it. */
    private static JSONObject newestFiling(String phone) throws Exception {
        // Takes element 0 of the owner's list, relying on the server listing the newest filing
        // first.
        return post("Cd_data_jxdjxx/selectBySjh", "sbsyzdwlxfs", phone).getJSONObject("map").getJSONArray("data").getJSONObject(0);
    }

    /** JXXX filled and the next step taken: FJSC. */
    private static void toFjsc(Activity w) {
        fillJxxx(w);
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        // Position 1 of the method spinner; fillEverything picks 2.
        select(w, R.id.sp_jcbg_jcff, 1);
    }

    @Test
    public void newFilingWalksEveryStepAndStoresEveryFieldSent() throws Exception {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        fillEverything(w);
        // A person: the two ID card rows and no licence row; the numbers were given, so 有铭牌.
        assertEquals(View.GONE, w.findViewById(R.id.ll_fjsc_fg_qy).getVisibility());
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_fjsc_fg_gr_z).getVisibility());
        assertTrue(((RadioButton) w.findViewById(R.id.bt_yes_fjsc)).isChecked());
        // A √ mark appears next to a slot once its upload succeeded.
        assertEquals("√", text(w, R.id.tv_success_fjsc_02));
        assertEquals("√", text(w, R.id.tv_success_to_one_js03));
        ImageView report2 = w.findViewById(R.id.img_fjsc_jcbg_2);
        // The picture loads after the upload, so the check waits for it rather than reading the
        // view at once.
        TestSupport.idleUntil(() -> showsLoadedPicture(report2));

        submitAndSucceed(w);
        assertEquals("备案成功", ShadowToast.getTextOfLatestToast());
        JSONObject f = newestFiling(OWNER);
        // Each pair is a stored field and its value; empty strings are slots this filing did not
        // fill, and jxdjqx holds the full region for the county chosen in JXXX.
        String[][] expected = {{"shzt", "待审核"}, {"jcffjxdjxx", "监督抽测"}, {"jxdjqx", "山西省长治市襄垣县"},
                {"jxccbh", "JX2024001"}, {"jxhbdm", "HBDM001"}, {"fdjccbh", "FDJ2024001"}, {"xshzh", "XSHZ001"},
                {"usedistrict", "工地"}, {"pfjd", "3"}, {"jxlb", "挖掘机"}, {"rlzl", "柴油"}, {"jxccrq", "2020-05"},
                {"fdjccrq", "2020-03"}, {"jxzzqy", JXZZQY}, {"jxcpggxh", JXCPGG}, {"fdjxh", FDJXH}, {"fdjzzqy", FDJZZQY},
                {"gl", GL}, {"attachdescription", FJ}, {"otherpermanentcode", ""}, {"sbsyzdw", "张三"},
                {"sbsyzdwlxfs", OWNER}, {"badjlrry", "张三"}, {"badjlrrysjh", OWNER}, {"frzsyyzz", ""},
                {"hgzzp", ""}, {"otherzp", ""}, {"jcbgzp3", ""}, {"fdjmpzp", ""}};
        for (String[] e : expected) {
            // The field name is the message, so a failure names the field.
            assertEquals(e[0], e[1], f.getString(e[0]));
        }
        for (String photo : new String[]{"jcbgzp", "jcbgzp2", "grsfzz", "grsfzf", "jxmpzp", "jxbody1zp", "jxbody2zp", "jxbody3zp"}) {
            // Non-null means the server answered 200 for that picture URL.
            assertNotNull(photo, fetch(f.getString(photo)));
        }
        // jcbgzp2 was taken by camera with picture(), so the served bytes must equal a fresh
        // picture().
        assertArrayEquals(picture(), fetch(f.getString("jcbgzp2")));

        w.findViewById(R.id.bt_success_ok).performClick();
        assertTrue(w.isFinishing());
        // Finishing clears the filing's keys from the preferences but keeps userPhone, so the
        // login survives.
        for (String key : new String[]{"userBALX", "jxccNumber", "fdjedglMsg", "jcbgTP", "sfzzm", "jszTP", "jxmpNewTP"}) {
            assertFalse(key, prefs.contains(key));
        }
        assertEquals(OWNER, prefs.getString("userPhone", ""));
    }

    @Test
    public void jxxxRefusesAMissingRequiredFieldAndBackReturnsToDjxx() {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        // One machine number is enough for 有铭牌, so the other number is not asked for.
        djxx(w, "JX2024001", "", "", "");
        fillJxxx(w);
        // Clearing the rated power after fillJxxx leaves exactly one required field empty.
        type(w, R.id.jxxx_fdjedgl, "");
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        assertEquals("红色提示信息必填，仔细核对下拉框信息", ShadowToast.getTextOfLatestToast());
        // FJSC's submit button is absent, so the wizard stayed on JXXX.
        assertNull(w.findViewById(R.id.bt_fjsc_next));
        assertEquals("*不用填写", text(w, R.id.et_jxxx_over_perpetual_number));

        // The back button returns to DJXX, which still holds the number typed there.
        w.findViewById(R.id.bt_jxxx_last).performClick();
        idle();
        assertNull(w.findViewById(R.id.bt_jxxx_next));
        assertEquals("JX2024001", text(w, R.id.et_djxx_jxcc));
    }

    @Test
    public void withoutNumbersTheOtherNumberIsRequiredAndTheFilingHasNoNameplate() throws Exception {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        djxx(w, "", "", "", "");
        // With no numbers the other number's label turns red, marking it required.
        assertEquals(Color.RED, ((TextView) w.findViewById(R.id.tv_jxxx_fg_qtyjx)).getCurrentTextColor());
        fillJxxx(w);
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        // The first next is refused because that number is still empty.
        assertEquals("红色提示信息必填，仔细核对下拉框信息", ShadowToast.getTextOfLatestToast());
        type(w, R.id.et_jxxx_over_perpetual_number, "QT-0001");
        w.findViewById(R.id.bt_jxxx_next).performClick();
        idle();
        select(w, R.id.sp_jcbg_jcff, 1);

        // No nameplate numbers: the screen opens on 无铭牌 with its own slots.
        assertTrue(((RadioButton) w.findViewById(R.id.bt_no_fjsc)).isChecked());
        // The TwoToOne nameplate slot is not in the layout while 无铭牌 is chosen.
        assertNull(w.findViewById(R.id.img_two_to_one_jxmp));

        camera(w, R.id.img_fjsc_jcbg);
        camera(w, R.id.img_fjsc_jcbg_2);
        camera(w, R.id.img_fjsc_sfz_z);
        camera(w, R.id.img_fjsc_sfz_f);
        camera(w, R.id.img_two_to_two_jszm);
        gallery(w, R.id.img_two_to_two_jsxj45, picture());
        camera(w, R.id.img_two_to_two_jxbm);
        tapGuarded(w, R.id.bt_fjsc_next);
        // Seven photos are not enough on 无铭牌; the other-number photo below lets the submit
        // through.
        assertEquals(NO_NAMEPLATE_RULE, ShadowToast.getTextOfLatestToast());

        camera(w, R.id.img_two_to_two_qtyjxhm);
        assertEquals("√", text(w, R.id.tv_success_to_2));
        submitAndSucceed(w);
        JSONObject f = newestFiling(OWNER);
        // The other number and its photo are stored; the nameplate and certificate fields stay
        // empty.
        assertEquals("QT-0001", f.getString("otherpermanentcode"));
        assertNotNull(fetch(f.getString("otherzp")));
        assertNotNull(fetch(f.getString("jxbody2zp")));
        assertEquals("", f.getString("jxmpzp"));
        assertEquals("", f.getString("hgzzp"));
    }

    @Test
    public void anEnterpriseFilesWithItsLicenceAndANameplatePhoto() throws Exception {
        String phone = "13700000002";
        // js "2" registers an enterprise, unlike the seed owner's "1"; TestSupport.newCode
        // supplies the verification code for this phone.
        post("Mp_dm_beianyh/register", "name", "长治建工集团", "zjh", "91140400MA0000000X", "password", "123456",
                "sjh", phone, "js", "2", "yzm", TestSupport.newCode(phone));
        CarJxbadjLcActivity w = newFiling(login(phone));
        djxx(w, "JX2024009", "", "", "");
        toFjsc(w);
        // An enterprise gets the licence row and neither ID card row.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_fjsc_fg_qy).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_fjsc_fg_gr_z).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_fjsc_fg_gr_f).getVisibility());
        camera(w, R.id.img_fjsc_jcbg);
        camera(w, R.id.img_fjsc_jcbg_2);
        camera(w, R.id.img_two_to_one_jxzm);
        camera(w, R.id.img_two_to_one_jxxj45);
        camera(w, R.id.img_two_to_one_jxbm);
        camera(w, R.id.img_two_to_one_fdjxshzh);
        tapGuarded(w, R.id.bt_fjsc_next);
        // Six photos without the licence are refused.
        assertEquals(NAMEPLATE_RULE, ShadowToast.getTextOfLatestToast());

        // The licence by gallery completes the set; its row shows √.
        gallery(w, R.id.img_fjsc_yyzz, picture());
        assertEquals("√", text(w, R.id.tv_success_fjsc_04));
        submitAndSucceed(w);
        JSONObject f = newestFiling(phone);
        assertEquals("长治建工集团", f.getString("sbsyzdw"));
        assertNotNull(fetch(f.getString("frzsyyzz")));
        assertNotNull(fetch(f.getString("fdjxshzhzp")));
        // The person fields stay empty for an enterprise.
        assertEquals("", f.getString("grsfzz"));
        assertEquals("", f.getString("jxmpzp"));
    }

    @Test
    public void aPersonWithANameplateNeedsBothIdCardSidesAndANameplatePhoto() throws Exception {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        djxx(w, "JX2024001", "", "", "");
        toFjsc(w);
        // 无铭牌 swaps in the certificate slots, 有铭牌 the nameplate slots again.
        w.findViewById(R.id.bt_no_fjsc).performClick();
        idle();
        assertNotNull(w.findViewById(R.id.img_two_to_two_jxhgz));
        assertNull(w.findViewById(R.id.img_two_to_one_jxmp));
        w.findViewById(R.id.bt_yes_fjsc).performClick();
        idle();
        assertNotNull(w.findViewById(R.id.img_two_to_one_jxmp));
        camera(w, R.id.img_fjsc_jcbg);
        camera(w, R.id.img_fjsc_jcbg_2);
        camera(w, R.id.img_fjsc_sfz_z);
        camera(w, R.id.img_two_to_one_jxzm);
        camera(w, R.id.img_two_to_one_jxxj45);
        camera(w, R.id.img_two_to_one_jxbm);
        camera(w, R.id.img_two_to_one_hbxxbq);
        tapGuarded(w, R.id.bt_fjsc_next);
        // The back ID side is missing, so the submit is refused.
        assertEquals(NAMEPLATE_RULE, ShadowToast.getTextOfLatestToast());
        camera(w, R.id.img_fjsc_sfz_f);
        // Deleting the hbxxbq photo after adding the back side brings the refusal back.
        w.findViewById(R.id.img_delete_hbxxbq).performClick();
        settle();
        tapGuarded(w, R.id.bt_fjsc_next);
        assertEquals(NAMEPLATE_RULE, ShadowToast.getTextOfLatestToast());
        // One engine nameplate photo then lets the submit through, and it is stored as fdjmpzp.
        camera(w, R.id.img_two_to_one_fdjmp);
        submitAndSucceed(w);
        assertNotNull(fetch(newestFiling(OWNER).getString("fdjmpzp")));
    }

    @Test
    public void aRefusedUploadMarksTheSlotAndDeletesClearSlotsAndServerFiles() throws Exception {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        djxx(w, "JX2024001", "", "", "");
        toFjsc(w);
        // The camera hands back an empty file: the server refuses the upload.
        camera(w, R.id.img_fjsc_sfz_z, new byte[0]);
        // The slot's mark reads 失败 instead of √.
        assertEquals("失败", text(w, R.id.tv_success_fjsc_05));
        assertEquals("提示：未接收到文件", ShadowToast.getTextOfLatestToast());
        // A refused upload stores no URL under sfzzm.
        assertEquals("", prefs.getString("sfzzm", ""));

        // Deleting an empty slot only shows a toast and opens no dialog, so no settle is needed.
        w.findViewById(R.id.img_delete_jcbg_01).performClick();
        assertEquals("当前位置没有图片", ShadowToast.getTextOfLatestToast());
        w.findViewById(R.id.img_delete_jxmp).performClick();
        assertEquals("当前位置没有图片", ShadowToast.getTextOfLatestToast());

        camera(w, R.id.img_fjsc_jcbg);
        camera(w, R.id.img_two_to_one_jxmp);
        // The URLs are read before deleting, so the files can be checked on the server afterwards.
        String report = prefs.getString("jcbgTP", ""), nameplate = prefs.getString("jxmpNewTP", "");
        assertNotNull(fetch(report));
        w.findViewById(R.id.img_delete_jcbg_01).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        w.findViewById(R.id.img_delete_jxmp).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(w, R.id.tv_success_fjsc_01));
        // The FJSC slot's key is emptied while the TwoToOne key is removed, so the two are checked
        // differently.
        assertEquals("", prefs.getString("jcbgTP", ""));
        assertFalse(prefs.contains("jxmpNewTP"));
        // fetch returns null once the server no longer serves the deleted files.
        assertNull(fetch(report));
        assertNull(fetch(nameplate));
    }

    @Test
    public void reportGalleryAsksForStorageFirstAndOpensThePickerOnceGranted() throws Exception {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        // newFiling granted storage; denying it here sends the gallery through a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        djxx(w, "JX2024001", "", "", "");
        toFjsc(w);
        // FJSC asks for its permissions when it opens; the owner refuses them.
        answerPermissions(w, shadowOf(w).getNextStartedActivityForResult(), false);

        // With storage denied, choose returns the permission request instead of a picker.
        ShadowActivity.IntentForResult asked = choose(w, R.id.img_fjsc_jcbg, false);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(w).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(w, asked, true);
        // Only after the grant does the screen start the picker.
        ShadowActivity.IntentForResult picker = shadowOf(w).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        returnPick(w, picker, picture());
        assertEquals("√", text(w, R.id.tv_success_fjsc_01));
    }

    @Test
    public void aDeleteWithoutNetworkClosesItsDialogAndSaysSo() throws Exception {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        djxx(w, "JX2024001", "", "", "");
        toFjsc(w);
        camera(w, R.id.img_fjsc_jcbg);
        camera(w, R.id.img_two_to_one_jxmp);
        // Both uploads happened while the server ran; the first two deletes meet a stopped server.
        TestSupport.stopServer();
        // A delete on FJSC itself and on 有铭牌 (TwoToOne); then, the server back for the upload, on 无铭牌 (TwoToTwo).
        for (int delete : new int[]{R.id.img_delete_jcbg_01, R.id.img_delete_jxmp, R.id.img_delete_js_two_01}) {
            // Taking the TwoToTwo photo needs the server, so it is stopped again only after the
            // upload and before the delete.
            if (delete == R.id.img_delete_js_two_01) {
                TestSupport.freshServer();
                w.findViewById(R.id.bt_no_fjsc).performClick();
                idle();
                camera(w, R.id.img_two_to_two_jszm);
                TestSupport.stopServer();
            }
            // Clearing the toasts keeps one from an earlier step from satisfying the check.
            ShadowToast.reset();
            w.findViewById(delete).performClick();
            settle();
            assertEquals("提示：网络异常，删除失败！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void everyGalleryPickerListsAllKindsOfImage() {
        CarJxbadjLcActivity w = newFiling(login(OWNER));
        djxx(w, "JX2024001", "", "", "");
        toFjsc(w);
        assertEquals("image/*", choose(w, R.id.img_fjsc_jcbg, false).intent.getType());
        assertEquals("image/*", choose(w, R.id.img_two_to_one_jxxj45, false).intent.getType());
        // The TwoToTwo slots exist only after switching to 无铭牌.
        w.findViewById(R.id.bt_no_fjsc).performClick();
        idle();
        assertEquals("image/*", choose(w, R.id.img_two_to_two_jsxj45, false).intent.getType());
    }
}
