/*
 * Collects the photo attachments for one machinery registration and submits the whole record. Each
 * of six photo slots (three reports, a business licence and two ID card sides) gets a picture from
 * the camera or the gallery. The picture is uploaded as a multipart request, and the returned path
 * becomes a full URL that is saved in the "UserInfo" preferences under that slot's key. Worker
 * threads and network callbacks report back through one main-thread Handler, keyed by message
 * codes. The Next button re-reads every slot and record field from those preferences, checks the
 * required set for the user type and nameplate mode, and posts everything with AsyncHttpClient.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;

import bean.UserBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * 功能描述：附加上传
 */
public class FJSCFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Content type attached to the "file" part of every upload request that putPictuerUril builds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Log tag for the pass or fail outcome of each validation branch in the Next handler.
     */
    private static final String TAG01 = "FJSCFragment";
    /**
     * Created in onCreateView only when still null, so it survives view recreation. The SUCCESS
     * handler stores each uploaded URL in it by slot, then copies all six back into the
     * jcbgNew…card1New fields.
     */
    private UserBean mUserBean;
    private ImageView imgJCBG, imgJCBG2, imgJCBG3, imgQY, imgSFZZ, imgSFZF, imgSet;
    private ImageView img_delete_jcbg_04, img_delete_jcbg_05, img_fjsc_jcbg_4, img_fjsc_jcbg_5;
    private TextView tv_fjsc_jcbg04, tv_fjsc_jcbg05;
    private RadioButton twoOne, twoTwo;
    private RadioGroup twoGroup;
    private LinearLayout llyQY, llyGRZ, llyGRF;
    private View viewQY, viewGR;
    /**
     * Child fragments for the two nameplate modes, hosted in fl_fjsc_layout. The default one is
     * created by setDefaultFragment01 or 02. The other is created lazily on its first radio click,
     * and after that the same instance is swapped back in with replace.
     */
    private TwoToOneFragment mTwoOne;
    private TwoToTwoFragment mTwoTwo;
    /**
     * getUserType fills sfMsgNumber, cqMsgNumber and qxMsgNumber from preferences. putTJBA joins
     * them in that order into the single jxdjqx parameter.
     */
    private String jxdjqx_3, sfMsgNumber, cqMsgNumber, qxMsgNumber;
    private Button btLast, btNext;
    /**
     * These six mirror mUserBean's slot URLs and are refreshed after every successful upload. The
     * submission path reads the _hx copies taken from preferences instead.
     */
    private String jcbgNew = null;
    private String jcbg2New = null;
    private String jcbg3New = null;
    private String yyzzNew = null;
    private String card0New = null;
    private String card1New = null;
    /**
     * Built in putTJBA as the plain string concatenation of three region values. For example "A" +
     * "B" + "C" gives "ABC".
     */
    private String jxdjqx_fjsc3 = null;
    /**
     * One shared progress dialog. Each upload, delete or submit replaces it with a new one, and
     * whichever handler branch finishes next dismisses the current instance.
     */
    private ProgressDialog pd;
    /**
     * Backing store for everything this screen reads or writes: slot URLs, record fields, user
     * type, detection method and the values preloaded for a re-fill. Writes go through
     * spEditor.commit(), so they are on disk before the next read.
     */
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * Read from "id_FHCT" in getUserType and sent as the "id" parameter, which is what updateOne
     * works on for a re-fill.
     */
    private String userID = null;

    /**
     * tv01…tv06 show "√" or "失败" for slots 0–5 in the same order as the slot index the handler
     * receives. The matching delete buttons sit in the next line of fields.
     */
    private TextView tv01, tv02, tv03, tv04, tv05, tv06, tvTSjcbg;
    private ImageView imgTSjcbg, imgJCBG01D, imgJCBG02D, imgJCBG03D, imgQYZZD, imgSFZ01D, imgSFZ02D;
    /**
     * 注册保存的信息
     */
    private String userFFZT = null;
    /**
     * path is set by putTJBA to insertOne or updateOne. url_app and pictuerUrl come from string
     * resources: url_app prefixes every API call and pictuerUrl prefixes stored photo paths.
     */
    private String path = "", url_app = "", pictuerUrl = "";
    /**
     * Record fields loaded from preferences by getUserType and passed to putTJBA as request
     * parameters. Each is "" when its key was never written.
     */
    private String sbsyzdwNumber, sbsyzdwlxfs, jxccNumber, fdjccNumber,
            jxhbNumber, fdjxshzNumber, pfjdMsgNumber, lbMsgNumber, qtyjxMsgNumber, ddMsgNumber;
    private String jxzzqyMsgNumber, fdjzzqyMsgNumber, jxcpggMsgNumber, fjMsgNumber, rllxMsgNumber, fdjedglMsgNumber;
    private String fdjxhMsgNumber, jxccrqMsgNumber, fdjccrqMsgNumber;
    private String pathMsgAll = null;
    private String userLX = null;
    /**
     * pictuerID holds the full URL built by the most recent successful upload. The handler copies
     * it into the bean and into the slot's preference key.
     */
    private String pictuerID, pictuerIDf, pictuerOne, pictuerTwo, pictuerTwoToOne, pictuerTwoToTwo;// 用户分别选择了不同的头像以及返回的ID
    private String userTp = "";
    /**
     * Photo URLs from a returned record, read from the "_FHCT" keys in onCreateView. On a re-fill,
     * SUCCESS_UI displays them and copies them into the working slot keys.
     */
    private String jcbg_tp01 = "", jcbg_tp02 = "", jcbg_tp03 = "", yyzz_tp = "", sfz1_tp = "", sfz2_tp = "";
    /**
     * Snapshot of every photo slot, taken from preferences at each Next press. The validation and
     * putTJBA both use these copies, so a photo uploaded between presses is only seen on the next
     * press.
     */
    private String jcbgNew_hx = "", jcbgNew02_hx = "", jcbgNew03_hx = "", yyzzNew_hx = "", card0New_hx = "", card1New_hx = "";
    private String jszTP_hx = "", jscTP_hx = "", jsbTP_hx = "", jxmpNewTP_hx = "", fdjmpNewTP_hx = "", hbxxbqNewTP_hx = "";
    private String jxhbdmzpNewTP_hx = "", fdjxshzNewTP_hx = "", jxhgzNewTP_hx = "", qtyjxNewTP_hx = "";
    // 选择的照片存放的路径
    private String mPhotoPath;
    // 权限及相册选图的请求码
    public static final int CAMERA_REQUEST_CODE = 0;
    /**
     * Mapping from gallery request code to upload slot: 1→4 (ID front), 2→5 (ID back), 3→3
     * (licence), 4→0, 5→1 and 6→2 (reports 1–3). Camera results use 101–106 for slots 0–5. Code 4
     * also serves as okPut's permission request code.
     */
    public static final int GALLERY_REQUEST_CODE = 1;
    public static final int GALLERY_REQUEST_CODE_2 = 2;
    public static final int GALLERY_REQUEST_CODE_3 = 3;
    public static final int GALLERY_REQUEST_CODE_4 = 4;
    public static final int GALLERY_REQUEST_CODE_5 = 5;
    public static final int GALLERY_REQUEST_CODE_6 = 6;
    /**
     * The file the next putPictuerUril call uploads. It is assigned right before each call, and
     * the upload thread reads this field when it runs, not a copy made at call time.
     */
    private File tempFile;
    // 相册选中图片的URI
    private Uri imageUri;
    //照片存放sd卡的位置
    private File newFile_1, newFile_2, newFile_3, newFile_4, newFile_5, newFile_6;
    /**
     * Full stored URL of the slot being deleted. It is set in onClick before detelePicture, whose
     * worker thread and post2 both read it.
     */
    private String imgToDetele = null;
    /**
     * Holds "有铭牌" or "无铭牌". It selects the validation group used on Next and decides whether the
     * five nameplate photos or the certificate/other-label pair are sent by putTJBA.
     */
    private String commitTPlx = null;//提交时图片的类型：有铭牌、无铭牌
    private LayoutInflater inflater;
    private Context mContext;
    private String jcbgTP, jcbgTP2, jcbgTP3, yyzzTP, sfzzmTP, sfzfmTP, jxhgzNewTP, qtyjxNewTP, jszTP, jscTP, jsbTP, jxmpNewTP, fdjmpNewTP, hbxxbqNewTP, jxhbdmzpNewTP, fdjxshzNewTP;
    /**
     * Counts Next presses refused by the fast-click check. It starts at 0 and is never
     * decremented.
     */
    private int rejectedClicks = 0;
    private Spinner spJcff;
    /**
     * Set by onItemSelected. It is "" while the "请选择" placeholder is selected, and Next refuses to
     * submit in that case.
     */
    private String spinnerJcff = "";
    /**
     * Flips on each tap of tvTSjcbg. When true the text loses focusability, and when false it
     * regains it.
     */
    private boolean bPause = false;
    private Bitmap bit, bitmap2, bitmap3;

    /**
     * Reuses a single Toast so that rapid messages replace the visible text instead of queueing.
     * Gravity is only set when the toast is first created, so later calls keep that same centred
     * instance.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /** A re-fill slot holds no photo: deleted ("") or absent from the returned record ("null"). */
    private static boolean noPhoto(String url) {
        // TextUtils.isEmpty covers null as well as "". For example noPhoto(null) and
        // noPhoto("null") are true, while noPhoto(" ") is false.
        return TextUtils.isEmpty(url) || "null".equals(url);
    }

    private String qtyjxhMsgNumber;//其他机型

    /**
     * Drops the six slot URLs this fragment writes, so the next instance starts with empty report,
     * licence and ID slots. The other photo keys read on Next (body, nameplate, certificate and
     * label) are not removed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        spEditor.remove("jcbgTP");//之前保存的图片地址，执行完之后先清除
        spEditor.remove("jcbgTP2");
        spEditor.remove("jcbgTP3");
        spEditor.remove("yyzzTP");
        spEditor.remove("sfzzm");
        spEditor.remove("sfzfm");
        spEditor.commit();
    }

    /**
     * Preferences must be loaded before intView, because intView reads the saved detection method,
     * the "QTYJXnumber" flag and userLX. getTextColorView must run after intView has looked up the
     * layouts it hides.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mUserBean == null) {
            mUserBean = new UserBean();
        }
        View view = inflater.inflate(R.layout.fragment_fjsc, container, false);
        // url_root prefixes every API endpoint. url_root_tp prefixes the folder/file path that
        // each upload returns.
        url_app = getResources().getString(R.string.url_root);
        pictuerUrl = getResources().getString(R.string.url_root_tp);
        sPreferences = getActivity().getSharedPreferences("UserInfo",
                getActivity().MODE_PRIVATE);
        spEditor = sPreferences.edit();
        // Expected to be "正常备案" or "返回重填备案". For any other value the Next validation matches
        // neither branch, so nothing is submitted, and intView does not preload images.
        userLX = sPreferences.getString("userBALX", "");//获取用户状态
        // Used only when userLX is "返回重填备案", where SUCCESS_UI shows these URLs and copies them
        // into the working slot keys.
        jcbg_tp01 = sPreferences.getString("jcbgzp_FHCT", "");
        jcbg_tp02 = sPreferences.getString("jcbgzp2_FHCT", "");
        jcbg_tp03 = sPreferences.getString("jcbgzp3_FHCT", "");
        yyzz_tp = sPreferences.getString("frzsyyzz_FHCT", "");
        sfz1_tp = sPreferences.getString("grsfzz_FHCT", "");
        sfz2_tp = sPreferences.getString("grsfzf_FHCT", "");
        intView(view);
        // Set after intView, from the default fragment intView added.
        commitTPlx = twoTwo.isChecked() ? "无铭牌" : "有铭牌";
        navBt(view);// 导航栏按钮获取
        // 根据用户类型显示对应的照片项
        getTextColorView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        inflater = LayoutInflater.from(getActivity());

        DongTaiShare();
    }

    /**
     * 设置要显示的图片
     */
    private void setImage() {
        // The message is queued to the main-thread handler, so the SUCCESS_UI branch cannot run
        // until onCreateView has returned and every ImageView it loads into has been looked up.
        new Thread() {

            @Override
            public void run() {
                super.run();
                Message msg = Message.obtain();
                msg.what = SUCCESS_UI;
                handler.sendMessage(msg);
            }

        }.start();
    }

    /**
     * 根据用户类型显示照片项
     */
    private void getTextColorView() {
        // 区分是什么类型的用户
        String userLX = sPreferences.getString("userType", "");
        // The local userLX shadows the field: it reads "userType", while the field holds
        // "userBALX". For "1" only the two ID card rows show. For "2" only the licence row shows,
        // and both dividers are hidden. Any other value leaves the layout's own visibility.
        if (userLX == null) {
            Toast.makeText(getActivity(), "没有获取到该用户的类型",
                    Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("该用户的类型：" + userLX);
            if ("1".equals(userLX)) {
                llyQY.setVisibility(View.GONE);
                viewQY.setVisibility(View.GONE);
                llyGRZ.setVisibility(View.VISIBLE);
                llyGRF.setVisibility(View.VISIBLE);
            } else if ("2".equals(userLX)) {
                llyQY.setVisibility(View.VISIBLE);
                llyGRZ.setVisibility(View.GONE);
                llyGRF.setVisibility(View.GONE);
                viewQY.setVisibility(View.GONE);
                viewGR.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 读取用户备案信息
     */
    private void getUserType() {
        // 填写的用户备案信息
        sbsyzdwNumber = sPreferences.getString("userNewName", "");//单位名称--使用者单位/联系人
        // getUserType copies every record field and photo URL from preferences into fields. The
        // Next handler calls it right before validation so that putTJBA sends the values current
        // at that press. Any key never written yields "".
        sbsyzdwlxfs = sPreferences.getString("userPhone", "");//联系方式
        System.out.println("姓名：" + sbsyzdwNumber + "\n电话: " + sbsyzdwlxfs);
        jxccNumber = sPreferences.getString("jxccNumber", "");
        fdjccNumber = sPreferences.getString("fdjccNumber", "");
        jxhbNumber = sPreferences.getString("jxhbNumber", "");
        fdjxshzNumber = sPreferences.getString("fdjxshzNumber", "");
        sfMsgNumber = sPreferences.getString("sfMsg", "");
        cqMsgNumber = sPreferences.getString("cqMsg", "");
        qxMsgNumber = sPreferences.getString("qxMsg", "");
        qtyjxMsgNumber = sPreferences.getString("qtyjxhMsg", "");
        pfjdMsgNumber = sPreferences.getString("pfjdMsg", "");
        ddMsgNumber = sPreferences.getString("ddMsg", "");//所属区域
        lbMsgNumber = sPreferences.getString("lbMsg", "");
        jxzzqyMsgNumber = sPreferences.getString("jxzzqyMsg", "");
        jxcpggMsgNumber = sPreferences.getString("jxcpggMsg", "");
        jxccrqMsgNumber = sPreferences.getString("jxccrqMsg", "");
        fdjccrqMsgNumber = sPreferences.getString("fdjccrqMsg", "");
        fdjxhMsgNumber = sPreferences.getString("fdjxhMsg", "");
        fdjzzqyMsgNumber = sPreferences.getString("fdjzzqyMsg", "");
        // userID comes from the returned record's id key. It stays "" for a fresh registration.
        userID = sPreferences.getString("id_FHCT", "");
        fdjedglMsgNumber = sPreferences.getString("fdjedglMsg", "");
        rllxMsgNumber = sPreferences.getString("rllxMsg", "");
        fjMsgNumber = sPreferences.getString("fjMsg", "");

        // These reads mirror the _hx snapshot in onClick, but only the _hx copies take part in
        // validation and in the request.
        jcbgTP = sPreferences.getString("jcbgTP", "");//检测报告
        jcbgTP2 = sPreferences.getString("jcbgTP2", "");//检测报告2
        jcbgTP3 = sPreferences.getString("jcbgTP3", "");//检测报告3
        yyzzTP = sPreferences.getString("yyzzTP", "");//营业执照
        sfzzmTP = sPreferences.getString("sfzzm", "");//身份证正面
        sfzfmTP = sPreferences.getString("sfzfm", "");//身份证反面

        jxmpNewTP = sPreferences.getString("jxmpNewTP", "");//机型铭牌
        fdjmpNewTP = sPreferences.getString("fdjmpNewTP", "");//发动机铭牌
        hbxxbqNewTP = sPreferences.getString("hbxxbqNewTP", "");//环保信息标签
        jxhbdmzpNewTP = sPreferences.getString("jxhbdmzpNewTP", "");//机械环保代码照片
        fdjxshzNewTP = sPreferences.getString("fdjxshzNewTP", "");//发动机销售合格证
        jszTP = sPreferences.getString("jszTP", "");//驾驶证
        jscTP = sPreferences.getString("jscTP", "");//驾驶舱
        jsbTP = sPreferences.getString("jsbTP", "");//驾驶身
        qtyjxNewTP = sPreferences.getString("qtyjxNewTP", "");//其他永久性标签
        jxhgzNewTP = sPreferences.getString("jxhgzNewTP", "");//机械合格证

    }

    /**
     * 界面上控件的初始化
     *
     * @param view
     */
    private void intView(View view) {
        //检测方式
        spJcff = view.findViewById(R.id.sp_jcbg_jcff);//检测方式
        // Position 0 is a placeholder, and onItemSelected turns it into an empty spinnerJcff,
        // which blocks submission.
        String[] original = new String[]{"请选择", "自行检测", "监督抽测"};
        ArrayAdapter<String> adapterJcff = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item, original);
        adapterJcff
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spJcff.setAdapter(adapterJcff);
        // The listener is attached before setSelection, so the restored position is reported back
        // through onItemSelected. For example a stored "监督抽测" selects position 2 and spinnerJcff
        // becomes "监督抽测" without a user tap.
        spJcff.setOnItemSelectedListener(this);
        //默认选择上次自己选择的
        String jcff = sPreferences.getString("jcbgJcff_FHCT", "");
        if (TextUtils.isEmpty(jcff) || "".equals(jcff)) {
            spJcff.setSelection(0);
        } else {
            if ("自行检测".equals(jcff)) {
                spJcff.setSelection(1);
            } else if ("监督抽测".equals(jcff)) {
                spJcff.setSelection(2);
            } else {
                spJcff.setSelection(0);
            }
        }


        //检测报告
        imgJCBG01D = view.findViewById(R.id.img_delete_jcbg_01);//检测报告详情-1图片删除
        imgJCBG02D = view.findViewById(R.id.img_delete_jcbg_02);//检测报告详情-2图片删除
        imgJCBG03D = view.findViewById(R.id.img_delete_jcbg_03);//检测报告详情-3图片删除
        imgQYZZD = view.findViewById(R.id.img_delete_04);//营业执照
        imgSFZ01D = view.findViewById(R.id.img_delete_05);//身份证正面
        imgSFZ02D = view.findViewById(R.id.img_delete_06);//身份证反面
        imgJCBG01D.setOnClickListener(this);
        imgJCBG02D.setOnClickListener(this);
        imgJCBG03D.setOnClickListener(this);
        imgQYZZD.setOnClickListener(this);
        imgSFZ01D.setOnClickListener(this);
        imgSFZ02D.setOnClickListener(this);

        /**
         * 上传结果文本
         */
        tv01 = view.findViewById(R.id.tv_success_fjsc_01);
        tv02 = view.findViewById(R.id.tv_success_fjsc_02);
        tv03 = view.findViewById(R.id.tv_success_fjsc_03);
        tv04 = view.findViewById(R.id.tv_success_fjsc_04);
        tv05 = view.findViewById(R.id.tv_success_fjsc_05);
        tv06 = view.findViewById(R.id.tv_success_fjsc_06);

        // Tapping the hint text flips bPause and with it the text's focusability.
        tvTSjcbg = view.findViewById(R.id.tv_tishi_jcbg);
        tvTSjcbg.setOnClickListener(this);
        // 企业
        llyQY = view.findViewById(R.id.ll_fjsc_fg_qy);
        // 个人
        llyGRZ = view.findViewById(R.id.ll_fjsc_fg_gr_z);
        llyGRF = view.findViewById(R.id.ll_fjsc_fg_gr_f);
        // 分割线
        viewQY = view.findViewById(R.id.view_fjsc_qy);
        viewGR = view.findViewById(R.id.view_fjsc_gr);
        // 照片显示
        // 营业执照
        imgQY = view.findViewById(R.id.img_fjsc_yyzz);
        // 身份证正面
        imgSFZZ = view.findViewById(R.id.img_fjsc_sfz_z);
        // 联网地址设置
        imgSet = view.findViewById(R.id.img_set_http_url);
        //点击检测报告提示
        imgTSjcbg = view.findViewById(R.id.img_tishi_jcbg);
        imgTSjcbg.setOnClickListener(this);
        // 身份证反面
        imgSFZF = view.findViewById(R.id.img_fjsc_sfz_f);

        // 检测报告
        imgJCBG = view.findViewById(R.id.img_fjsc_jcbg);
        imgJCBG2 = view.findViewById(R.id.img_fjsc_jcbg_2);
        imgJCBG3 = view.findViewById(R.id.img_fjsc_jcbg_3);
        // Tapping any slot image opens the camera-or-gallery dialog for that slot.
        imgJCBG.setOnClickListener(this);
        imgJCBG2.setOnClickListener(this);
        imgJCBG3.setOnClickListener(this);
        // 营业执照点击事件
        imgQY.setOnClickListener(this);
        // 身份证正面的点击事件
        imgSFZZ.setOnClickListener(this);
        // 身份证反面的点击事件
        imgSFZF.setOnClickListener(this);
        // 照片选择
        twoOne = view.findViewById(R.id.bt_yes_fjsc);
        // Both radio buttons also route through onClick, which swaps the child fragment. The group
        // listener below only records commitTPlx.
        twoTwo = view.findViewById(R.id.bt_no_fjsc);
        twoOne.setOnClickListener(this);
        twoTwo.setOnClickListener(this);

        // When the key is missing it defaults to true, which shows the no-nameplate fragment. Only
        // a stored false starts in nameplate mode.
        boolean bMK = sPreferences.getBoolean("QTYJXnumber", true);
        if (bMK) {
            // 其他永久性标签
            setDefaultFragment02();
        } else {
            // 设置默认的Fragment机身和中间的
            setDefaultFragment01();
        }
        // The listener is attached after the default fragment has already checked a radio, so that
        // first check never reaches it. This is why onCreateView derives commitTPlx separately
        // from twoTwo.
        twoGroup = view.findViewById(R.id.rg_fjsf_radioGroup);
        twoGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Only commitTPlx changes here. The fragment swap and the text colours are
                        // handled by the radio buttons' onClick cases.
                        switch (checkedId) {
                            // 有铭牌
                            case R.id.bt_yes_fjsc:
                                Log.i("sex",
                                        "当前用户选择" + twoOne.getText().toString());
                                commitTPlx = "有铭牌";
                                break;
                            // 无铭牌
                            case R.id.bt_no_fjsc:
                                Log.i("sex",
                                        "当前用户选择" + twoTwo.getText().toString());
                                commitTPlx = "无铭牌";
                                break;
                        }
                    }
                });
        // 设置图片
        if ("返回重填备案".equals(userLX)) {
            setImage();
        }
    }

    /**
     * 照片获取,默认选择
     */
    private void setDefaultFragment01() {

        // Adds the nameplate child fragment and checks its radio button. White text marks the
        // active choice and black the other, the same convention onClick keeps on later toggles.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mTwoOne = new TwoToOneFragment();
        transaction.add(R.id.fl_fjsc_layout, mTwoOne).commit();
        twoOne.setChecked(true);// 有铭牌
        twoOne.setTextColor(getResources().getColor(R.color.white));
        twoTwo.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 设置默认的Fragment机身号没有
     */
    private void setDefaultFragment02() {

        // Counterpart of setDefaultFragment01 for the no-nameplate fragment: it adds mTwoTwo,
        // checks twoTwo and swaps the colours.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mTwoTwo = new TwoToTwoFragment();
        transaction.add(R.id.fl_fjsc_layout, mTwoTwo).commit();
        twoTwo.setChecked(true);// 无铭牌
        twoTwo.setTextColor(getResources().getColor(R.color.white));
        twoOne.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 下一页点击事件
     *
     * @param view
     */
    private void navBt(View view) {
        // Next runs the validation and submit path in onClick, and Last navigates back to
        // JXXXFragment.
        btNext = view.findViewById(R.id.bt_fjsc_next);
        btLast = view.findViewById(R.id.bt_fjsc_last);
        btNext.setOnClickListener(this);
        btLast.setOnClickListener(this);
    }

    /**
     * Every click opens a child FragmentTransaction that is committed at the end. Only the two
     * radio cases add operations to it. The returns inside the Next branch leave it uncommitted,
     * and it holds nothing at that point.
     */
    @Override
    public void onClick(View view) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.bt_fjsc_last:
                // Navigates through the navigation graph to the JXXXFragment destination, not by
                // popping the back stack.
                Navigation.findNavController(view).navigate(R.id.JXXXFragment);
                break;
            // 提示文字点击：切换滚动
            case R.id.tv_tishi_jcbg:
                bPause = !bPause;
                if (bPause) {
                    tvTSjcbg.setFocusable(false);
                    tvTSjcbg.setFocusableInTouchMode(false);
                } else {
                    tvTSjcbg.setFocusable(true);
                    tvTSjcbg.setFocusableInTouchMode(true);
                }
                break;
            // 检测报告提示点击事件
            case R.id.img_tishi_jcbg:
                // 提示框
                AlertDialog.Builder builder01 = new AlertDialog.Builder(getActivity());
                builder01.setTitle("提示：界面上方文字可以点击滚动查看");
                builder01.setMessage("电动的和燃气的非道路移动机械，在上传检测报告的位置上传一张能够证明其是电动或燃气的照片（或盖章的说明）！");
                builder01.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                builder01.show();
                break;
            // 检测报告详情-1点击添加
            case R.id.img_fjsc_jcbg:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //权限判断
                        okPut();
                    }
                })
                        .create()
                        .show();
                break;
            // 检测报告详情-2点击添加
            case R.id.img_fjsc_jcbg_2:
                // Built on mContext, which onActivityCreated assigns.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                builder2.setTitle("选择上传方式");
                builder2.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera02();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto5();
                    }
                })
                        .create()
                        .show();
                break;
            // 检测报告详情-3点击添加
            case R.id.img_fjsc_jcbg_3:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(mContext);
                builder3.setTitle("选择上传方式");
                builder3.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto6();
                    }
                })
                        .create()
                        .show();
                break;
            // 点击删除按钮 检测报告详情1
            case R.id.img_delete_jcbg_01:
                imgToDetele = sPreferences.getString("jcbgTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    spEditor.putString("jcbgTP", "");
                    spEditor.commit();
                    tv01.setText("");
                    imgJCBG.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            // 点击删除按钮 检测报告详情2
            case R.id.img_delete_jcbg_02:
                // Same pattern as the report 1 delete, applied to "jcbgTP2", tv02 and imgJCBG2.
                imgToDetele = sPreferences.getString("jcbgTP2", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    spEditor.putString("jcbgTP2", "");
                    spEditor.commit();
                    tv02.setText("");
                    imgJCBG2.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            // 点击删除按钮 检测报告详情3
            case R.id.img_delete_jcbg_03:
                // Same pattern for report 3: "jcbgTP3", tv03 and imgJCBG3.
                imgToDetele = sPreferences.getString("jcbgTP3", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    spEditor.putString("jcbgTP3", "");
                    spEditor.commit();
                    tv03.setText("");
                    imgJCBG3.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            // 点击删除按钮 营业执照
            case R.id.img_delete_04:
                // Same pattern for the licence: "yyzzTP", tv04 and imgQY.
                imgToDetele = sPreferences.getString("yyzzTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    spEditor.putString("yyzzTP", "");
                    spEditor.commit();
                    tv04.setText("");
                    imgQY.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            // 点击删除按钮 身份证正面
            case R.id.img_delete_05:
                // Same pattern for the ID card front: "sfzzm", tv05 and imgSFZZ.
                imgToDetele = sPreferences.getString("sfzzm", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    spEditor.putString("sfzzm", "");
                    spEditor.commit();
                    tv05.setText("");
                    imgSFZZ.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            // 点击删除按钮 身份证反面
            case R.id.img_delete_06:
                // Same pattern for the ID card back: "sfzfm", tv06 and imgSFZF.
                imgToDetele = sPreferences.getString("sfzfm", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    spEditor.putString("sfzfm", "");
                    spEditor.commit();
                    tv06.setText("");
                    imgSFZF.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            // 营业执照的点击事件
            case R.id.img_fjsc_yyzz:
                // The licence slot uses camera code 104 or gallery code 3, and both end in upload
                // slot 3.
                AlertDialog.Builder builder04 = new AlertDialog.Builder(getActivity());
                builder04.setTitle("选择上传方式");
                builder04.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera04();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto3();
                    }
                })
                        .create()
                        .show();
                break;
            // 身份证正面的点击事件
            case R.id.img_fjsc_sfz_z:
                // The ID front slot uses camera code 105 or gallery code 1, and both end in upload
                // slot 4.
                AlertDialog.Builder builder05 = new AlertDialog.Builder(getActivity());
                builder05.setTitle("选择上传方式");
                builder05.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera05();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto();
                    }
                })
                        .create()
                        .show();
                break;
            // 身份证反面的点击事件
            case R.id.img_fjsc_sfz_f:
                // The ID back slot uses camera code 106 or gallery code 2, and both end in upload
                // slot 5.
                AlertDialog.Builder builder06 = new AlertDialog.Builder(getActivity());
                builder06.setTitle("选择上传方式");
                builder06.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera06();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto2();
                    }
                })
                        .create()
                        .show();
                break;
            // 点击了有铭牌时执行的操作
            case R.id.bt_yes_fjsc:
                // The cached instance is reused, so repeated toggling swaps the same two child
                // fragments in and out instead of creating new ones.
                if (mTwoOne == null) {
                    mTwoOne = new TwoToOneFragment();
                }
                transaction.replace(R.id.fl_fjsc_layout, mTwoOne);
                twoOne.setTextColor(getResources().getColor(R.color.white));
                twoTwo.setTextColor(getResources().getColor(R.color.black));
                break;
            // 点击了没有铭牌时执行的操作
            case R.id.bt_no_fjsc:
                if (mTwoTwo == null) {
                    mTwoTwo = new TwoToTwoFragment();
                }
                transaction.replace(R.id.fl_fjsc_layout, mTwoTwo);
                twoOne.setTextColor(getResources().getColor(R.color.black));
                twoTwo.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.bt_fjsc_next:
                // "userType" drives both the required set (ID card sides for "1", licence for "2")
                // and which of those parameters putTJBA sends.
                userTp = sPreferences.getString("userType", "");  //1为个人  2为企业登陆
                // Every photo URL is re-read from preferences at each press. This includes keys
                // this fragment never writes, such as the body, nameplate and label photos.
                jcbgNew_hx = sPreferences.getString("jcbgTP", "");
                jcbgNew02_hx = sPreferences.getString("jcbgTP2", "");
                jcbgNew03_hx = sPreferences.getString("jcbgTP3", "");
                yyzzNew_hx = sPreferences.getString("yyzzTP", "");
                card0New_hx = sPreferences.getString("sfzzm", "");
                card1New_hx = sPreferences.getString("sfzfm", "");

                jszTP_hx = sPreferences.getString("jszTP", "");//驾驶证
                jscTP_hx = sPreferences.getString("jscTP", "");//驾驶舱
                jsbTP_hx = sPreferences.getString("jsbTP", "");//驾驶身

                jxmpNewTP_hx = sPreferences.getString("jxmpNewTP", "");//机型铭牌
                fdjmpNewTP_hx = sPreferences.getString("fdjmpNewTP", "");//发动机铭牌
                hbxxbqNewTP_hx = sPreferences.getString("hbxxbqNewTP", "");//环保信息标签
                jxhbdmzpNewTP_hx = sPreferences.getString("jxhbdmzpNewTP", "");//机械环保代码照片
                fdjxshzNewTP_hx = sPreferences.getString("fdjxshzNewTP", "");//发动机销售合格证
                jxhgzNewTP_hx = sPreferences.getString("jxhgzNewTP", "");//机械合格证
                qtyjxNewTP_hx = sPreferences.getString("qtyjxNewTP", "");//其他永久性标签
                // Submission goes ahead only when OnClickUntils.isFastClick() returns true.
                // Otherwise the press is counted in rejectedClicks. From the third counted press on, every
                // rejected press shows the toast, because rejectedClicks is not reset here.
                if (!OnClickUntils.isFastClick()) {
                    rejectedClicks++;
                    if (rejectedClicks >= 3) {
                        showToast("按钮点击过于频繁!");
                    }
                } else {
                    if (userTp == null || TextUtils.isEmpty(userTp) || "".equals(userTp)) {
                        showToast("用类型获取失败");
                        return;
                    } else {
                        //检测方式
                        if (TextUtils.isEmpty(spinnerJcff)) {
                            showToast("提示：请选择检测方法！");
                            return;
                        }
                        // For type "1" the required set is reports 1 and 2, both ID card sides and
                        // the three body photos, plus one mode-dependent group. Report 3 and the
                        // licence are never required here. Only the block whose text matches
                        // commitTPlx runs.
                        if ("1".equals(userTp)) {//登陆的类型是企业还是个人
                            getUserType();
                            Log.e("提交的", "上传铭牌选择：" + commitTPlx);
                            if ("有铭牌".equals(commitTPlx)) {
                                if ("返回重填备案".equals(userLX)) {
                                    // On a re-fill a slot is rejected when its stored text is
                                    // empty (deleted) or "null" (absent from the returned record).
                                    // The last line is one &&-group, so it fails only when all
                                    // five nameplate photos are missing.
                                    if (noPhoto(jcbgNew_hx) ||
                                            noPhoto(jcbgNew02_hx) ||
                                            noPhoto(card0New_hx) ||
                                            noPhoto(card1New_hx) ||
                                            noPhoto(jszTP_hx) ||
                                            noPhoto(jscTP_hx) ||
                                            noPhoto(jsbTP_hx) ||
                                            noPhoto(jxmpNewTP_hx) && noPhoto(fdjmpNewTP_hx) && noPhoto(hbxxbqNewTP_hx) && noPhoto(jxhbdmzpNewTP_hx) && noPhoto(fdjxshzNewTP_hx)) {
                                        Log.e(TAG01, "个人车主用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择有铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJBA();
                                    }
                                } else if ("正常备案".equals(userLX)) {
                                    // Fresh-registration variant: TextUtils.isEmpty alone decides,
                                    // so the text "null" counts as present. Example: all seven
                                    // singles stored, jxmpNewTP empty and fdjmpNewTP set gives
                                    // false for every OR term, so putTJBA runs.
                                    if (TextUtils.isEmpty(jcbgNew_hx) ||
                                            TextUtils.isEmpty(jcbgNew02_hx) ||
                                            TextUtils.isEmpty(card0New_hx) ||
                                            TextUtils.isEmpty(card1New_hx) ||
                                            TextUtils.isEmpty(jszTP_hx) ||
                                            TextUtils.isEmpty(jscTP_hx) ||
                                            TextUtils.isEmpty(jsbTP_hx) ||
                                            TextUtils.isEmpty(jxmpNewTP_hx) && TextUtils.isEmpty(fdjmpNewTP_hx) && TextUtils.isEmpty(hbxxbqNewTP_hx) && TextUtils.isEmpty(jxhbdmzpNewTP_hx) && TextUtils.isEmpty(fdjxshzNewTP_hx)) {
                                        Log.e(TAG01, "个人车主用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择有铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJBA();
                                    }
                                }
                            }
                            if ("无铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    // No-nameplate fresh registration. It passes when the seven
                                    // singles are present and at least one of jxhgzNewTP and
                                    // qtyjxNewTP is stored.
                                    if (TextUtils.isEmpty(jcbgNew_hx) ||
                                            TextUtils.isEmpty(jcbgNew02_hx) ||
                                            TextUtils.isEmpty(card0New_hx) ||
                                            TextUtils.isEmpty(card1New_hx) ||
                                            TextUtils.isEmpty(jszTP_hx) ||
                                            TextUtils.isEmpty(jscTP_hx) ||
                                            TextUtils.isEmpty(jsbTP_hx) ||
                                            TextUtils.isEmpty(jxhgzNewTP_hx) && TextUtils.isEmpty(qtyjxNewTP_hx)) {
                                        Log.e(TAG01, "个人车主用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择无铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJBA();
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    // Re-fill variant of the no-nameplate check. Empty or "null"
                                    // text counts as missing, and the final &&-group needs both
                                    // certificate and other-label to be missing before it
                                    // rejects.
                                    if (noPhoto(jcbgNew_hx) ||
                                            noPhoto(jcbgNew02_hx) ||
                                            noPhoto(card0New_hx) ||
                                            noPhoto(card1New_hx) ||
                                            noPhoto(jszTP_hx) ||
                                            noPhoto(jscTP_hx) ||
                                            noPhoto(jsbTP_hx) ||
                                            noPhoto(jxhgzNewTP_hx) && noPhoto(qtyjxNewTP_hx)) {
                                        Log.e(TAG01, "个人车主用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择无铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJBA();
                                    }
                                }

                            }
                        } else if ("2".equals(userTp)) {
                            getUserType();//获取数据
                            if ("有铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {//备案类型：正常备案
                                    // Example: reports 1 and 2, licence and three body photos
                                    // stored, all five nameplate photos empty. The final &&-group
                                    // is true, so the press is rejected with the long toast.
                                    if (TextUtils.isEmpty(jcbgNew_hx) ||
                                            TextUtils.isEmpty(jcbgNew02_hx) ||
                                            TextUtils.isEmpty(yyzzNew_hx) ||
                                            TextUtils.isEmpty(jszTP_hx) ||
                                            TextUtils.isEmpty(jscTP_hx) ||
                                            TextUtils.isEmpty(jsbTP_hx) ||
                                            TextUtils.isEmpty(jxmpNewTP_hx) && TextUtils.isEmpty(fdjmpNewTP_hx) && TextUtils.isEmpty(hbxxbqNewTP_hx) && TextUtils.isEmpty(jxhbdmzpNewTP_hx) && TextUtils.isEmpty(fdjxshzNewTP_hx)) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择有铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJBA();
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    // Enterprise re-fill: empty or "null" marks a missing slot. The
                                    // licence replaces the ID card sides.
                                    if (noPhoto(jcbgNew_hx) ||
                                            noPhoto(jcbgNew02_hx) ||
                                            noPhoto(yyzzNew_hx) ||
                                            noPhoto(jszTP_hx) ||
                                            noPhoto(jscTP_hx) ||
                                            noPhoto(jsbTP_hx) ||
                                            noPhoto(jxmpNewTP_hx) && noPhoto(fdjmpNewTP_hx) && noPhoto(hbxxbqNewTP_hx) && noPhoto(jxhbdmzpNewTP_hx) && noPhoto(fdjxshzNewTP_hx)) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择有铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJBA();
                                    }
                                }
                            }

                            if ("无铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    // Enterprise, no nameplate, fresh registration. At least one
                                    // of the certificate and other-label photos must be present
                                    // besides the six singles.
                                    if (TextUtils.isEmpty(jcbgNew_hx) ||
                                            TextUtils.isEmpty(jcbgNew02_hx) ||
                                            TextUtils.isEmpty(yyzzNew_hx) ||
                                            TextUtils.isEmpty(jszTP_hx) ||
                                            TextUtils.isEmpty(jscTP_hx) ||
                                            TextUtils.isEmpty(jsbTP_hx) ||
                                            TextUtils.isEmpty(jxhgzNewTP_hx) && TextUtils.isEmpty(qtyjxNewTP_hx)) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择无铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJBA();
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    // Enterprise re-fill without nameplate; same slots as above,
                                    // tested with noPhoto.
                                    if (noPhoto(jcbgNew_hx) ||
                                            noPhoto(jcbgNew02_hx) ||
                                            noPhoto(yyzzNew_hx) ||
                                            noPhoto(jszTP_hx) ||
                                            noPhoto(jscTP_hx) ||
                                            noPhoto(jsbTP_hx) ||
                                            noPhoto(jxhgzNewTP_hx) && noPhoto(qtyjxNewTP_hx)) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，选择无铭牌- 请上传至少2张该模块相关图片，且3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJBA();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
        transaction.commit();
    }

    /**
     * If storage permission is granted, the picker for report 1 opens with GALLERY_REQUEST_CODE_4.
     * Otherwise this fragment requests WRITE_EXTERNAL_STORAGE with GALLERY_REQUEST_CODE_4, and
     * onRequestPermissionsResult opens the picker once it is granted.
     */
    private void okPut() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            GALLERY_REQUEST_CODE_4);
        } else {
            choosePhoto4();

        }
    }

    /**
     * 相机获取图片
     */
    private void getPicFromCamera() {
        // 用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //跳转到 ACTION_IMAGE_CAPTURE
        String path = patrUri(System.currentTimeMillis() + "_1");
        newFile_1 = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_1));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));
        }

        startActivityForResult(intent, 101);
    }

    /**
     * Report 2 capture. The "_2" file is held in newFile_2 and the result comes back as code 102
     * for slot 1.
     */
    private void getPicFromCamera02() {
        // 用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //跳转到 ACTION_IMAGE_CAPTURE
        String path = patrUri(System.currentTimeMillis() + "_2");
        newFile_2 = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_2));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));
        }
        startActivityForResult(intent, 102);
    }

    /**
     * Report 3 capture. The "_3" file is held in newFile_3 and the result comes back as code 103
     * for slot 2.
     */
    private void getPicFromCamera03() {
        // 用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //跳转到 ACTION_IMAGE_CAPTURE
        String path = patrUri(System.currentTimeMillis() + "_3");
        newFile_3 = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_3));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));
        }
        startActivityForResult(intent, 103);
    }

    /**
     * Licence capture. The "_4" file is held in newFile_4 and the result comes back as code 104
     * for slot 3.
     */
    private void getPicFromCamera04() {
        // 用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //跳转到 ACTION_IMAGE_CAPTURE
        String path = patrUri(System.currentTimeMillis() + "_4");
        newFile_4 = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_4));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));
        }
        startActivityForResult(intent, 104);
    }

    /**
     * ID front capture. The "_5" file is held in newFile_5 and the result comes back as code 105
     * for slot 4.
     */
    private void getPicFromCamera05() {
        // 用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //跳转到 ACTION_IMAGE_CAPTURE
        String path = patrUri(System.currentTimeMillis() + "_5");
        newFile_5 = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_5));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));
        }
        startActivityForResult(intent, 105);
    }

    /**
     * ID back capture. The "_6" file is held in newFile_6 and the result comes back as code 106
     * for slot 5.
     */
    private void getPicFromCamera06() {
        // 用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //跳转到 ACTION_IMAGE_CAPTURE
        String path = patrUri(System.currentTimeMillis() + "_6");
        newFile_6 = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryxy.simplephoto.fileprovider", newFile_6));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_6));
        }
        startActivityForResult(intent, 106);
    }

    /**
     * 删除图片
     */
    private void detelePicture() {
        // imgToDetele must be set before calling, because the worker thread reads it. It is
        // appended to the delete URL as the url query value. A network error or timeout is sent as
        // ERROR_1, which closes pd and toasts.
        pd = new ProgressDialog(mContext);
        // The dialog cannot be cancelled with Back. It stays up until the handler receives
        // SUCCESS_2 or ERROR_1 from the worker thread.
        pd.setTitle("删除图片");
        pd.setMessage("删除中...");
        pd.setCancelable(false);// 设置进度条是否可以按退回键取消
        pd.show();

        // post2 runs a blocking OkHttp call, which must stay off the main thread. The result goes
        // back through the handler so that UI work happens on the main thread.
        new Thread() {

            @Override
            public void run() {
                super.run();
                //url删除图片
                String postUrl02 = url_app + "FileController/upload/deleteFile?url=" +
                        imgToDetele;
                try {
                    String result02 = post2(postUrl02);
                    // 结果交给主线程处理
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;//22
                    msg.obj = result02;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR_1;//12
                    msg.obj = "网络异常，删除失败！";
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 上传信息
     */
    private void putTJBA() {
        // Runs only from the Next handler, after getUserType has filled these fields, so the
        // concatenation uses the values current at that press.
        jxdjqx_fjsc3 = sfMsgNumber + cqMsgNumber + qxMsgNumber;
        // 提交对话框
        pd = new ProgressDialog(mContext);
        pd.setTitle("上传用户备案信息");
        pd.setMessage("提交中...");
        pd.setCancelable(false);// 设置进度条是否可以按退回键取消
        pd.show();
        // putTJBA is reached only inside branches that already matched one of these two values, so
        // path is always set to updateOne for a re-fill or insertOne for a fresh registration.
        if ("返回重填备案".equals(userLX)) {
            path = url_app + "Cd_data_jxdjxx/updateOne";
        } else if ("正常备案".equals(userLX)) {
            path = url_app + "Cd_data_jxdjxx/insertOne";
        }
        // AsyncHttpClient delivers its callbacks on the looper of the calling thread, here the
        // main thread. That lets the response handler dismiss the dialog, toast and navigate
        // directly.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params02 = new RequestParams();
        params02.put("id", userID);
        params02.put("jcffjxdjxx",spinnerJcff);//检测方式
        params02.put("jxdjqx", jxdjqx_fjsc3);
        params02.put("fdjzzqy", fdjzzqyMsgNumber);
        params02.put("fdjxh", fdjxhMsgNumber);
        params02.put("fdjccbh", fdjccNumber);
        params02.put("xshzh", fdjxshzNumber);
        params02.put("jxhbdm", jxhbNumber);
        params02.put("jxccbh", jxccNumber);
        params02.put("rlzl", rllxMsgNumber);
        params02.put("jxzzqy", jxzzqyMsgNumber);
        params02.put("jxccrq", jxccrqMsgNumber);
        params02.put("fdjccrq", fdjccrqMsgNumber);
        params02.put("gl", fdjedglMsgNumber);
        params02.put("sbsyzdw", sbsyzdwNumber);
        params02.put("sbsyzdwlxfs", sbsyzdwlxfs);
        params02.put("usedistrict", ddMsgNumber);
        params02.put("attachdescription", fjMsgNumber);
        params02.put("jxlb", lbMsgNumber);
        params02.put("otherpermanentcode", qtyjxMsgNumber);
        params02.put("pfjd", pfjdMsgNumber);
        params02.put("badjlrry", sbsyzdwNumber);// jbr
        params02.put("badjlrrysjh", sbsyzdwlxfs);// jbrdh
        params02.put("jxcpggxh", jxcpggMsgNumber);
        // 判断用户类型
        if ("1".equals(userTp)) {
            params02.put("grsfzz", card0New_hx);
            params02.put("grsfzf", card1New_hx);
        } else if ("2".equals(userTp)) {
            params02.put("frzsyyzz", yyzzNew_hx);
        }

        // 三张检测报告
        params02.put("jcbgzp", jcbgNew_hx);
        params02.put("jcbgzp2", jcbgNew02_hx);
        params02.put("jcbgzp3", jcbgNew03_hx);

        // 三张机身照
        params02.put("jxbody1zp", jszTP_hx);
        params02.put("jxbody2zp", jscTP_hx);
        params02.put("jxbody3zp", jsbTP_hx);

        // 有铭牌就传；无铭牌不传
        if ("有铭牌".equals(commitTPlx)) {
            params02.put("fdjmpzp", fdjmpNewTP_hx);
            params02.put("jxmpzp", jxmpNewTP_hx);
            params02.put("hbxxbqzp", hbxxbqNewTP_hx);
            params02.put("hbdmzp", jxhbdmzpNewTP_hx);
            params02.put("fdjxshzhzp", fdjxshzNewTP_hx);
        }
        // 无铭牌时上传合格证和其他照片
        if ("无铭牌".equals(commitTPlx)) {
            params02.put("hgzzp", jxhgzNewTP_hx);
            params02.put("otherzp", qtyjxNewTP_hx);
        }
        // A "true" success field toasts and navigates to successFragment. A "false" one routes
        // errorMsg through ERROR_1 for a toast. A response that cannot be parsed is only printed,
        // after the dialog has already been dismissed.
        client.post(path, params02, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The library calls onSuccess for any 2xx status, so a 2xx other than 200 takes
                // the "上传失败" branch.
                if (statusCode == 200) {
                    pd.dismiss();
                    String text = null;
                    try {
                        text = new String(responseBody, "UTF-8");
                        System.out.println("返回重填-返回字符串：" + text);
                        JSONObject jsonObject = new JSONObject(text);
                        String success = jsonObject.getString("success");//获取数据--true
                        System.out.println("success-code:" + success);
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {
                            Toast.makeText(mContext, "备案成功", Toast.LENGTH_SHORT).show();
                            Navigation.findNavController(getView()).navigate(R.id.successFragment);
                        } else if ("false".equals(success)) {
                            Message msg = Message.obtain();
                            msg.obj = errorMsg;
                            msg.what = ERROR_1;
                            handler.sendMessage(msg);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pd.dismiss();
                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                    try {
                        String text = new String(responseBody, "UTF-8");
                        pd.dismiss();
                        System.out.println("错误statusCode字符串：" + text);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                pd.dismiss();
                Toast.makeText(mContext, "服务器连接失败", Toast.LENGTH_SHORT).show();

            }
        });
        client.setConnectTimeout(2000);//设置链接超时
        client.setResponseTimeout(2000); //设置接收数据的超时时间
    }


    /**
     * 上传图片地址/照片路径
     *
     * @param pictureType
     */
    private void putPictuerUril(final int pictureType) {
        // pictureType is the slot index 0–5. It travels in msg.arg1 to the handler, which picks
        // the view, bean setter and preference key from it. The request carries one multipart part
        // named "file", using tempFile's own name.
        pd = new ProgressDialog(getActivity());
        pd.setTitle("上传图片");
        pd.setMessage("上传图片中...");
        pd.setCancelable(false);// 设置进度条是否可以按退回键取消
        pd.show();
        new Thread() {

            @Override
            public void run() {
                super.run();
                String postUrl = url_app + "FileController/upload/uploadFile";
                try {
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), fileBody)
                            .build();

                    Request request = new Request.Builder()
                            .url(postUrl)
                            .post(requestBody)
                            .build();
                    // enqueue runs the call on OkHttp's own threads, and its callbacks arrive
                    // there too. For that reason both outcomes are posted to the handler instead
                    // of touching views directly.
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message msg = Message.obtain();
                            msg.what = ERROR_2;//13
                            msg.arg1 = pictureType;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is forwarded whatever the HTTP status. A body that is not
                            // the expected JSON fails parsing in the handler and shows "请求异常"
                            // followed by the raw text.
                            String text = response.body().string();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;//11
                            msg.obj = text;
                            msg.arg1 = pictureType;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. All
     * upload, delete, submit-error and re-fill display results are handled here, keyed by the
     * constants declared below.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Upload result for slot msg.arg1. The JSON carries success, map and errorMsg. On
                // success, map holds FilePath, which is rebuilt into a full URL.
                case SUCCESS:// 11
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    String text = (String) msg.obj;
                    System.out.println("上传照片的内容：" + text);
                    int type = msg.arg1;//得到类型：
//                    0：检测报告1
//                    1：检测报告2
//                    2：检测报告3
//                    3：企业营业执照
//                    4：身份证正面
//                    5：身份证反面
                    try {
                        JSONObject json = new JSONObject(text);
                        String success = json.getString("success");//获取数据--true
                        System.out.println("success-code:" + success);
                        String map = json.getString("map");
                        System.out.println("map集合:" + map);
                        String errorMsg = json.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {
                            JSONObject mapJson = new JSONObject(map);
                            String FilePath = mapJson.getString("FilePath");
                            System.out.println("接口返回的图片路径:" + FilePath);
                            // Only the last two path segments are kept and prefixed with
                            // url_root_tp. For example FilePath "x/y/dir/p.png" gives "dir/p.png",
                            // then pictuerUrl + "dir/p.png". FilePath must contain at least one
                            // '/'. With none, segments.length - 2 is -1 and the index throws, which the
                            // JSONException catch does not cover.
                            String[] segments = FilePath.split("/");
                            String folder = segments[segments.length - 2];
                            String fileName = segments[segments.length - 1];
                            String pictuerIDhx = folder + "/" + fileName;// 取路径的最后两段
                            pictuerID = pictuerUrl + pictuerIDhx;
                            System.out.println("完整的图片路径:" + pictuerID);
                            showToast("上传成功");
                            // For each slot, the bean setter, the "√" mark, the image and the
                            // preference key are updated together. The keys are "jcbgTP",
                            // "jcbgTP2", "jcbgTP3", "yyzzTP", "sfzzm" and "sfzfm" for slots 0–5,
                            // the same keys that Next reads, delete clears and onDestroy removes.
                            if (mUserBean != null) {
                                switch (type) {
                                    case 0:// 检测报告1
                                        mUserBean.setJcbg(pictuerID);//照片路径
                                        tv01.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(imgJCBG);
                                        spEditor.putString("jcbgTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 1:// 检测报告2
                                        mUserBean.setJcbg_2(pictuerID);
                                        tv02.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(imgJCBG2);
                                        spEditor.putString("jcbgTP2", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 2:// 检测报告3
                                        mUserBean.setJcbg_3(pictuerID);
                                        tv03.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(imgJCBG3);
                                        spEditor.putString("jcbgTP3", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 3:// 营业执照-企业
                                        mUserBean.setYyzz(pictuerID);
                                        tv04.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(imgQY);
                                        spEditor.putString("yyzzTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 4:// 身份证正面
                                        mUserBean.setCard0(pictuerID);
                                        tv05.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(imgSFZZ);
                                        spEditor.putString("sfzzm", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 5:// 身份证反面
                                        mUserBean.setCard1(pictuerID);
                                        tv06.setText("√");
                                        Glide.with(getActivity()).load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(imgSFZF);
                                        spEditor.putString("sfzfm", pictuerID);
                                        spEditor.commit();
                                        break;
                                }
                            }
                            // mUserBean is created in onCreateView before any upload can start, so
                            // these getters read the bean that the switch above just updated.
                            jcbgNew = mUserBean.getJcbg();
                            jcbg2New = mUserBean.getJcbg_2();
                            jcbg3New = mUserBean.getJcbg_3();
                            yyzzNew = mUserBean.getYyzz();
                            card0New = mUserBean.getCard0();
                            card1New = mUserBean.getCard1();
                            System.out.println("得到图片:" + jcbgNew + yyzzNew
                                    + card0New + card1New);
                        } else if ("false".equals(success)) {
                            if (mUserBean != null) {
                                switch (type) {
                                    case 0://检测报告
                                        imgJCBG.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv01.setText("失败");
                                        break;
                                    case 1:// 检测报告2
                                        imgJCBG2.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv02.setText("失败");
                                        break;
                                    case 2:// 检测报告3
                                        imgJCBG3.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv03.setText("失败");
                                        break;
                                    case 3:// 营业执照
                                        imgQY.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv04.setText("失败");
                                        break;
                                    case 4://身份证-正面
                                        imgSFZZ.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv05.setText("失败");
                                        break;
                                    case 5://身份证--反面
                                        imgSFZF.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv06.setText("失败");
                                        break;
                                }
                            }
                            Toast.makeText(getActivity(), "提示：" + errorMsg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        showToast("请求异常" + text);
                    }
                    break;
                // Transport failure from OkHttp. It marks the slot as failed in the same way as a
                // server rejection and shows a generic network-or-image toast.
                case ERROR_2:// 13  图片上传失败
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    int pictureType = msg.arg1;
                    if (mUserBean != null) {
                        switch (pictureType) {
                            case 0://检测报告
                                imgJCBG.setImageResource(R.mipmap.shanchuan_shibai);
                                tv01.setText("失败");
                                break;
                            case 1:// 检测报告2
                                imgJCBG2.setImageResource(R.mipmap.shanchuan_shibai);
                                tv02.setText("失败");
                                break;
                            case 2:// 检测报告3
                                imgJCBG3.setImageResource(R.mipmap.shanchuan_shibai);
                                tv03.setText("失败");
                                break;
                            case 3:// 营业执照
                                imgQY.setImageResource(R.mipmap.shanchuan_shibai);
                                tv04.setText("失败");
                                break;
                            case 4://身份证-正面
                                imgSFZZ.setImageResource(R.mipmap.shanchuan_shibai);
                                tv05.setText("失败");
                                break;
                            case 5://身份证--反面
                                imgSFZF.setImageResource(R.mipmap.shanchuan_shibai);
                                tv06.setText("失败");
                                break;
                        }
                    }
                    Toast.makeText(getActivity(), "上传异常！网络或者图片问题，请重新上传", Toast.LENGTH_SHORT).show();
                    break;
                // Shared error path for a failed delete request and for a submission the server
                // rejects. msg.obj carries the text that is shown.
                case ERROR_1:// 12
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    String error = (String) msg.obj;
                    //提交信息失败提醒
                    Toast.makeText(mContext, "提示：" + error, Toast.LENGTH_SHORT).show();
                    break;
                // Delete result. The preference key was already cleared before the request was
                // sent, so a failure only shows errorMsg and leaves the slot empty.
                case SUCCESS_2:// 22  图片删除
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    String imgResult = (String) msg.obj;
                    System.out.println("删除照片的结果：" + imgResult);
                    try {
                        JSONObject json = new JSONObject(imgResult);
                        String success = json.getString("success");//获取数据--true
                        String map = json.getString("map");
                        String errorMsg = json.getString("errorMsg");
                        if ("true".equals(success)) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        } else if ("false".equals(success)) {
                            Toast.makeText(getActivity(), "删除失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        showToast("请求异常" + imgResult);
                    }
                    break;
                case SUCCESS_3:// 33  提交备案的返回结果
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    String commitResult = (String) msg.obj;
                    System.out.println("提交备案返回：" + commitResult);
                    try {
                        JSONObject json = new JSONObject(commitResult);
                        String success = json.getString("success");
                        json.getString("map");
                        String errorMsg = json.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {
                            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                            Navigation.findNavController(getView()).navigate(R.id.successFragment);
                        } else if ("false".equals(success)) {
                            Message errorMessage = Message.obtain();
                            errorMessage.obj = errorMsg;
                            errorMessage.what = ERROR_1;
                            handler.sendMessage(errorMessage);
                        }
                    } catch (JSONException e) {
                        showToast("请求异常" + commitResult);
                    }
                    break;
                // 返回重填时显示已上传的图片
                case SUCCESS_UI:// 44
                    Glide.with(getContext()).load(jcbg_tp01)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG);
                    Glide.with(getContext()).load(jcbg_tp02)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG2);
                    Glide.with(getContext()).load(jcbg_tp03)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG3);
                    Glide.with(getContext()).load(yyzz_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgQY);
                    Glide.with(getContext()).load(sfz1_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgSFZZ);
                    Glide.with(getContext()).load(sfz2_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgSFZF);
                    //存储用户备案上传的图片信息
                    spEditor.putString("jcbgTP", jcbg_tp01);
                    spEditor.putString("jcbgTP2", jcbg_tp02);
                    spEditor.putString("jcbgTP3", jcbg_tp03);
                    spEditor.putString("yyzzTP", yyzz_tp);
                    spEditor.putString("sfzzm", sfz1_tp);
                    spEditor.putString("sfzfm", sfz2_tp);
                    spEditor.commit();
                    break;
            }
        }

    };

    /**
     * Created lazily by showToast and reused for later messages.
     */
    private Toast toast = null;
    /**
     * Used for photo uploads. Read, write and connect each time out after 7 seconds, and a timeout
     * reaches onFailure, which becomes ERROR_2.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    /**
     * Used only by post2 for deletes, with the same 7-second limits. A timeout there throws an
     * IOException that detelePicture maps to ERROR_1.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Message codes shared by the worker threads, network callbacks and the handler's switch.
     */
    private final static int SUCCESS_UI = 44, ERROR_1 = 12, ERROR_2 = 13, SUCCESS = 11, SUCCESS_3 = 33, SUCCESS_2 = 22;

    /**
     * 打开系统相册选取图片
     */
    private void choosePhoto() {
        // 启动Android上所装其他软件的意图
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 设置意图的数据和类型
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // 开始跳转
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * 选择身份证反面
     */
    private void choosePhoto2() {
        // 启动Android上所装其他软件的意图
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 设置意图的数据和类型
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // 开始跳转（选择照片）
        startActivityForResult(intent, GALLERY_REQUEST_CODE_2);
    }

    /**
     * Licence gallery picker. Its result code 3 is uploaded as slot 3.
     */
    private void choosePhoto3() {
        // 启动Android上所装其他软件的意图
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 设置意图的数据和类型
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // 开始跳转
        startActivityForResult(intent, GALLERY_REQUEST_CODE_3);
    }

    /**
     * Report 1 gallery picker, reached through okPut once permission is granted. Its result code 4
     * is uploaded as slot 0.
     */
    private void choosePhoto4() {
        // 启动Android上所装其他软件的意图
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 设置意图的数据和类型
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // 开始跳转
        startActivityForResult(intent, GALLERY_REQUEST_CODE_4);
    }

    /**
     * 打开系统相册选取图片
     */
    private void choosePhoto5() {
        // 启动Android上所装其他软件的意图
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 设置意图的数据和类型
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // 开始跳转
        startActivityForResult(intent, GALLERY_REQUEST_CODE_5);
    }

    /**
     * 打开系统相册选取图片
     */
    private void choosePhoto6() {
        // 启动Android上所装其他软件的意图
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 设置意图的数据和类型
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // 开始跳转
        startActivityForResult(intent, GALLERY_REQUEST_CODE_6);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker or camera does nothing. Gallery results are
     * re-encoded to a downscaled local JPEG before upload, while camera results upload the
     * captured file as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            // inSampleSize 4 takes every fourth pixel in each direction. For
                            // example a 4000×3000 image decodes to 1000×750, one sixteenth of the
                            // pixels.
                            BitmapFactory.Options options01 = new BitmapFactory.Options();
                            // 宽高缩小为原来的四分之一
                            options01.inSampleSize = 4;
                            // decodeStream returns null for an undecodable stream. saveFile then
                            // catches the failed compress and returns an empty file, and the
                            // length check below turns that into "获取图片失败".
                            Bitmap bitmap02 = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri), null,
                                    options01);
                            Log.i("bit", String.valueOf(bitmap02));
                            // A timestamp plus a slot suffix keeps each saved copy distinct within
                            // the MyCarPhoto folder.
                            String patrUri = patrUri(System.currentTimeMillis() + "sfz");
                            tempFile = saveFile(bitmap02, patrUri);
                            // A null or zero-length file stops here, so no empty upload starts and
                            // no progress dialog is shown.
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("正面文件2:" + tempFile.getAbsolutePath());
                            putPictuerUril(4);//4==身份证正面
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_2:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options01 = new BitmapFactory.Options();
                            // 宽高缩小为原来的四分之一
                            options01.inSampleSize = 4;
                            Bitmap bitmap02 = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri), null,
                                    options01);
                            String patrUri = patrUri(System.currentTimeMillis() + "sfb");
                            tempFile = saveFile(bitmap02, patrUri);
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("背面文件3:" + tempFile.getAbsolutePath());
                            putPictuerUril(5);//5==身份证反面
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_3:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options01 = new BitmapFactory.Options();
                            // 宽高缩小为原来的四分之一
                            options01.inSampleSize = 4;
                            Bitmap bitmap02 = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri), null,
                                    options01);
                            String patrUri = patrUri(System.currentTimeMillis() + "qyzz");
                            tempFile = saveFile(bitmap02, patrUri);
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("企业营业执照文件:" + tempFile.getAbsolutePath());
                            putPictuerUril(3);//3==营业执照
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }

                    break;
                case GALLERY_REQUEST_CODE_4:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options01 = new BitmapFactory.Options();
                            // 宽高缩小为原来的四分之一
                            options01.inSampleSize = 4;
                            Bitmap bitmap02 = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri), null,
                                    options01);
                            String patrUri = patrUri(System.currentTimeMillis() + "jcbg01");
                            tempFile = saveFile(bitmap02, patrUri);
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-1:" + tempFile.getAbsolutePath());
                            putPictuerUril(0);//0==检测报告1
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_5:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options01 = new BitmapFactory.Options();
                            // 宽高缩小为原来的四分之一
                            options01.inSampleSize = 4;
                            Bitmap bitmap02 = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri), null,
                                    options01);
                            String patrUri = patrUri(System.currentTimeMillis() + "jcbg_2");
                            tempFile = saveFile(bitmap02, patrUri);
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-2:" + tempFile.getAbsolutePath());
                            //获取图片压缩之后的文件
                            putPictuerUril(1);//1==检测报告2
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_6:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options01 = new BitmapFactory.Options();
                            // 宽高缩小为原来的四分之一
                            options01.inSampleSize = 4;
                            Bitmap bitmap02 = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri), null,
                                    options01);
                            String patrUri = patrUri(System.currentTimeMillis() + "jcbg_3");
                            tempFile = saveFile(bitmap02, patrUri);
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-3:" + tempFile.getAbsolutePath());
                            putPictuerUril(2);//2==检测报告3
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The camera wrote straight into newFile_1, whose path was chosen before the
                // capture started. tempFile is pointed at it and uploaded as slot 0, with no
                // decode or size check.
                case 101:
                    tempFile = newFile_1;
                    putPictuerUril(0);//0==检测报告1
                    break;
                case 102:
                    tempFile = newFile_2;
                    putPictuerUril(1);//1==检测报告2
                    break;
                case 103:
                    tempFile = newFile_3;
                    putPictuerUril(2);//2==检测报告3
                    break;
                case 104:
                    tempFile = newFile_4;
                    putPictuerUril(3);//3==营业执照
                    break;
                case 105:
                    tempFile = newFile_5;
                    putPictuerUril(4);//4==身份证正面
                    break;
                case 106:
                    tempFile = newFile_6;
                    putPictuerUril(5);//5==身份证反面
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩图片
     *
     * @param path
     * @param targetWidth
     * @param targetHeight
     * @return
     */
    private Bitmap compressBySize(String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息，包含宽高等；
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // 得到图片的宽，高
        int imgWidth = opts.outWidth;
        int imgHeight = opts.outHeight;
        // 分别计算图片宽，高与目标宽，高的比例；取大于该比例的最小整数；
        int widthRatio = (int) Math.ceil(imgWidth / (float) targetWidth);
        int heightRatio = (int) Math.ceil(imgHeight / (float) targetHeight);
        opts.inSampleSize = 1;
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                opts.inSampleSize = widthRatio;
            } else {
                opts.inSampleSize = heightRatio;
            }
        }
        // 设置好缩放比例后，加载图片进内容；
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, opts);
        return bitmap;
    }

    /**
     * Any existing file at the path is deleted first, then the bitmap is written as JPEG at
     * quality 100. A failure inside compress is swallowed, so the caller may receive an empty
     * file, which it detects by length. A failure to open the stream throws to the caller.
     */
    private File saveFile(Bitmap bm, String filePath) throws IOException {
        File oldfile = new File(filePath);
        if (oldfile.exists()) {
            oldfile.delete();
        }
        File myCaptureFile = new File(filePath);
        System.out.println("--------------filePath2-----------" + filePath);
        FileOutputStream fos = new FileOutputStream(myCaptureFile);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // 压缩失败时仍返回文件
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myCaptureFile;
    }

    private File saveFile02(Bitmap bm, String filePath) throws IOException {
        File oldfile = new File(filePath);
        if (oldfile.exists()) {
            oldfile.delete();
        }
        File myCaptureFile = new File(filePath);
        System.out.println("--------------filePath相机-----------" + filePath);
        FileOutputStream fos = new FileOutputStream(myCaptureFile);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // 压缩失败时仍返回文件
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myCaptureFile;
    }

    /**
     * 根据当时的时间作为文件名，返回照片的存储路径
     *
     * @param timeSrc
     * @return
     */
    private String patrUri(String timeSrc) {
        // Example: timeSrc "T_1" gives "<external storage>/MyCarPhoto/T_1.jpg". The folder is
        // created on first use. The path is also kept in mPhotoPath as a side effect.
        String photoName = timeSrc + ".jpg";
        String tempPath01 = Environment.getExternalStorageDirectory()
                .getPath() + "/MyCarPhoto/";
        File photoDir = new File(tempPath01);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        mPhotoPath = tempPath01 + photoName;
        return mPhotoPath;
    }

    /**
     * 请求系统权限结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request codes 1–6 reopen the matching picker once granted; okPut asks with 4. Other codes
        // reach only super.
        if (requestCode == GALLERY_REQUEST_CODE) {
            // A grant reopens the matching gallery picker, so the user does not have to tap the
            // slot again. A denial only toasts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {
                Toast.makeText(mContext,
                        "Permission Denied(没有权限)",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto2();
            } else {
                Toast.makeText(mContext,
                        "Permission Denied(没有权限)",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto3();
            } else {
                Toast.makeText(mContext,
                        "Permission Denied(没有权限)",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto4();
            } else {
                Toast.makeText(mContext,
                        "Permission Denied(没有权限)",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto5();
            } else {
                Toast.makeText(mContext,
                        "Permission Denied(没有权限)",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto6();
            } else {
                Toast.makeText(mContext,
                        "Permission Denied(没有权限)",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Called after the six code checks, so that codes outside 1–6 still reach the default
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 发送删除图片的GET请求
     *
     * @throws Exception
     */
    String post2(String url)
            throws Exception {
        new FormBody.Builder().add("url", imgToDetele).build();

        // This is a blocking GET on client2, and try-with-resources closes the response after the
        // body has been read. The body is returned for any HTTP status. An IOException from the
        // call propagates to detelePicture, which turns it into ERROR_1.
        try (Response response = client2.newCall(new Request.Builder()
                .url(url).get()
                .build()).execute()) {

            return response.body().string();
        }
    }

    /**
     * Runs only on API 23 and later, where runtime permissions exist. The request is made on the
     * host activity with code 123, so its result goes to the activity's callback and not to this
     * fragment's onRequestPermissionsResult.
     */
    private void DongTaiShare() {
        boolean isPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isPermission) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
                    Manifest.permission.CAMERA
            };
            ActivityCompat.requestPermissions(getActivity(), permissions, 123);

        }
    }

    /****************************检测方式选择******************************/
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The switch on the view id limits handling to the detection-method spinner. Choosing the
        // placeholder stores "", and any other item stores its text as shown, such as "自行检测".
        String str = parent.getItemAtPosition(position).toString();

        switch (parent.getId()) {
            case R.id.sp_jcbg_jcff:
                if (str.equals("请选择")) {
                    spinnerJcff = "";
                } else {
                    spinnerJcff = str;
                }
                break;
        }
    }

    /**
     * spinnerJcff keeps its last value when the selection disappears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
