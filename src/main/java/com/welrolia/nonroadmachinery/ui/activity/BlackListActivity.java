/*
 * Shows one machine record fetched from the server and, in one mode, lets the user enter three
 * smoke readings for it and post them back. onCreate binds views and listeners in intID. It then
 * picks mode and resu from the launching Intent's action and extras, and getJSON shows a blocking
 * progress dialog while OkHttpGet posts the query on OkHttp's worker thread. Each network callback
 * turns its outcome into a Message for handler, which runs on the main thread, dismisses the
 * dialog, parses the JSON and fills the text views and Glide photo slots. The parsed record id
 * lands in idNew, and the submit and jump buttons refuse to act until it is set.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class BlackListActivity extends AppCompatActivity {

    /**
     * Message what-codes passed from the OkHttp callbacks to handler: SUCCESS carries the query
     * reply, SUCCESS_YDZ the reply to a reading submission, ERROR a network or body-read failure,
     * and ERROR_1 a server-side refusal together with its message.
     */
    private final static int  SUCCESS = 11;

    private final static int  ERROR_1 = 12;
    private final static int  ERROR_2 = 13;
    private final static int ERROR = 14;
    private final static int SUCCESS_YDZ = 101;
    /**
     * Text slots for the record fields. handleMessage fills them in a fixed order from the "data"
     * object: tv1 to tv9, then tva1 to tva9, then tvb1 to tvb7. intID binds each one to its layout
     * id.
     */
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,
            tva1,tva2,tva3,tva4,tva5,tva6,tva7,tva8,tva9,
            tvb1,tvb2,tvb3,tvb4,tvb5,tvb6,tvb7;
    private ImageView imgJXZM,imgJX45,imgJXBM,imgSFZZM,imgSFZFM;
    private ImageView imgUi;
    private ScrollView svBlackUi;

    private TextView tvTitle;

    /**
     * sbsyzdwlxfsNum keeps the contact value read from the record as well as showing it in tv3.
     */
    private String sbsyzdwlxfsNum,grsfzzNum;

    private Button btIntBlack;

    private Button bt_black_list_ydjc;

    private EditText etMsg;

    private ProgressDialog progressDialog;

    /**
     * One Toast is reused, so a burst of showToast calls replaces the visible text instead of
     * queueing one toast after another.
     */
    private Toast toast = null;

    //烟度

    private TextView tv_ydz_jl;
    private EditText et_first_ydjc,et_second_ydjc,et_third_ydjc,et_ydjc_pjz;
    /**
     * The three typed readings and their average (yd_jcz01 to yd_jcz03, then yd_jcz04) are
     * captured by the submit click and read later by OkHttpCommit. standard holds the last
     * verdict, "合格" or "不合格", set either by the text watcher or by the submit click.
     */
    private String yd_jcz01,yd_jcz02,yd_jcz03,yd_jcz04,standard = null;
    private Button bt_black_ydjc_hg,bt_black_ydjc_bhg;

    private LinearLayout llt_ydz_jl_list,llt_ydz_xc_commit,llt_ydz_xq_list;

    private LinearLayout lly_hmd_yy;

    private TextView tv_hmd_yy;

    private LinearLayout ly_black_bt;

    private LinearLayout llt_hmd_jxzp;

    private LinearLayout llt_hmd_jx_jcbg;

    private LinearLayout llt_hmd_sfz;

    private LinearLayout llt_hmd_yyzz;

    private LinearLayout llt_hmd_jxhgz;

    private LinearLayout llt_hmd_other_yjx;

    private LinearLayout llt_hmd_jxmp;

    private LinearLayout llt_hmd_fdjmp;

    private LinearLayout llt_hmd_hbxxbq;

    private LinearLayout llt_hmd_jxhbdm ;

    private LinearLayout llt_hmd_xshzh ;

    private LinearLayout llt_ydjc_commit;

    private ImageView img_ydjc_list_frzsyyzz,img_ydjc_list_jxhgz,img_ydjc_list_qtyjxhm,img_ydjc_list_jxmptp,img_ydjc_list_fdjmptp,img_ydjc_list_hbxxtp,img_ydjc_list_jxhbdmtp,img_ydjc_list_fdjxshzh_tp;
    private ImageView img_black_list_jcbg01,img_black_list_jcbg02,img_black_list_jcbg03;
    private Button btNoError;

    /**
     * Record id parsed from the last successful query reply. It stays null until then, and both
     * the jump button and the submit button refuse to act while it is null.
     */
    private String idNew = null;
    private Integer ids;

    // 服务器地址
    private String url_app = "";
    private String url_app_bdcs = null;

    /**
     * The screen's mode ("黑", "烟度" or "现"), set once in onCreate.
     */
    private String resu,mode; //获取信息的标识位   /   进入列表详情页面时绑定上一级页面的值
    /**
     * Endpoint chosen by OkHttpGet from mode and rebuilt on each call.
     */
    private String path;//OkHttp判断是黑名单还是设备备案的path

    /**
     * Reason text passed in by the caller in 黑 mode; handleMessage shows it in tv_hmd_yy once the
     * record loads.
     */
    private String msyy; //原因

    //定义颜色
    protected boolean useThemestatusBarColorr = true;
    /**
     * Both flags are read only by setStatusBar. useThemestatusBarColorr picks the themed colour
     * over a transparent bar.
     */
    protected boolean useStatusBarColor = true;// 是否设置沉浸色

    double yzxz = 2.4;//烟度值最大上限

    /**
     * The Handler is created while the activity is constructed on the main thread, so its messages
     * are handled there; this is how results from OkHttp's worker threads reach the views. Each
     * message first dismisses progressDialog, so the dialog has to exist before any message
     * arrives; both request paths create it before sending.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Dismissing before the switch means every outcome, including a reply that fails to
            // parse, ends the blocking dialog.
            progressDialog.dismiss();
            switch (msg.what){
                // Answers the smoke-value submission sent by OkHttpCommit.
                case SUCCESS_YDZ://提交


                    String json1 = (String) msg.obj;
                    System.out.println("返回Json集合:"+json1);

                    try {
                        JSONObject jsonObject = new JSONObject(json1);
                        String   success = jsonObject.getString("success");
                        String   errorMsg = jsonObject.getString("errorMsg");
                        // On a "true" reply the submit button's text becomes "已提交" whatever the
                        // verdict was, and a toast appears only for a "合格" verdict. A "false"
                        // reply shows the server's errorMsg instead. A reply that is not JSON, or
                        // lacks either key, only prints the stack trace.
                        if ("true".equals(success)){

                            if ("不合格".equals(standard)){
                            }else {
                                if ("合格".equals(standard)){

                                    showToast("提交成功");

                                }
                            }

                            bt_black_ydjc_hg.setText("已提交");

                        }else if ("false".equals(success)) {
                            showToast("提示："+errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case SUCCESS:
                    String json = (String) msg.obj;
                    System.out.println("返回Json集合:"+json);

                    try {
                        // Both success and errorMsg must be present. Otherwise the JSONException
                        // catch drops the whole reply, with the dialog already gone and the views
                        // left empty.
                        JSONObject jsonObject = new JSONObject(json);
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);
                        if ("true".equals(success)){
                            JSONObject map = jsonObject.getJSONObject("map");
                            // In 烟度 mode only the single test in map.data is shown, as one block
                            // of text. The early return skips the record fields, the photos and
                            // idNew below, so idNew is not set from this reply.
                            if ("烟度".equals(mode)){
                                JSONObject record = map.getJSONObject("data");
                                String csrq = record.getString("csrq");
                                String ydcsz = record.getString("ydcsz");

                                String ydcszone = record.getString("ydcszone");

                                String ydcsztwo = record.getString("ydcsztwo");

                                String ydcszthree = record.getString("ydcszthree");

                                // The 2.4 in this label matches the upper bound used by the submit
                                // click's verdict.
                                tv_ydz_jl.setText("判定标准-当烟度检测平均值大于2.4时,即判定尾气不合格/烟度超标"+"\n"+"检测日期："+csrq
                                        +"\n"+"烟度检测平均值："+ydcsz
                                        +"\n"+"检测值1："+ydcszone
                                        +"\n"+"检测值2："+ydcsztwo
                                        +"\n"+"检测值3："+ydcszthree
                                );
                                return;
                            }else if ("黑".equals(mode)){
                                // In 黑 mode the caller's reason is shown and parsing carries on
                                // into the full record below.
                                tv_hmd_yy.setText(msyy);
                            }else if ("现".equals(mode)){
                                // In 现 mode map.csz lists the machine's smoke tests. Each entry
                                // becomes a block of date, average and three readings followed by
                                // a dashed separator; for example, two entries give two stacked
                                // blocks in one text. An empty array leaves tv_ydz_jl unchanged.
                                // In either case parsing continues into the record.
                                JSONArray csz = map.getJSONArray("csz");
                                if (csz.length() > 0 ){
                                    String json_cc = "";
                                    for (int i = 0;i < csz.length();i ++){
                                        JSONObject check = csz.getJSONObject(i);
                                        String csrq = check.getString("csrq");
                                        String ydcsz = check.getString("ydcsz");

                                        String ydcszone = check.getString("ydcszone");

                                        String ydcsztwo = check.getString("ydcsztwo");

                                        String ydcszthree = check.getString("ydcszthree");

                                        json_cc = json_cc+"检测日期："+csrq
                                                +"\n"+"烟度检测平均值："+ydcsz
                                                +"\n"+"检测值1："+ydcszone
                                                +"\n"+"检测值2："+ydcsztwo
                                                +"\n"+"检测值3："+ydcszthree
                                                +"\n-----------------"+"\n"
                                        ;

                                    }
                                    tv_ydz_jl.setText(json_cc);
                                }
                            }

                            // map.data is read as a string and parsed again; getString on an
                            // object value yields its JSON text, so this gives the same fields as
                            // getJSONObject. Each getString below throws if its key is missing,
                            // which sends the reply to the catch and leaves every later field and
                            // photo unset.
                            JSONObject record = new JSONObject(map.getString("data"));

                            // Kept as text because it travels on as an Intent extra and as a form
                            // field. The reply's id must be an integer, or getInt throws.
                            idNew = String.valueOf(record.getInt("id"));


                            String badjlrry =  record.getString("badjlrry");
                            String sbsyzdw =  record.getString("sbsyzdw");

                            // Stored in a field as well as in tv3, unlike the other values, which
                            // live only in locals.
                            sbsyzdwlxfsNum =  record.getString("sbsyzdwlxfs");
                            String fdjccbh =  record.getString("fdjccbh");
                            String xshzh =  record.getString("xshzh");
                            String jxccbh =  record.getString("jxccbh");
                            String jxhbdm =  record.getString("jxhbdm");
                            String usedistrict =  record.getString("usedistrict");
                            String jxdjqx =  record.getString("jxdjqx");
                            String pfjd =  record.getString("pfjd");

                            String rlzl =  record.getString("rlzl");
                            String fdjzzqy =  record.getString("fdjzzqy");
                            String fdjccrq =  record.getString("fdjccrq");
                            String fdjxh =  record.getString("fdjxh");
                            String gl =  record.getString("gl");
                            String jxlb =  record.getString("jxlb");
                            String jxzzqy =  record.getString("jxzzqy");
                            String jxccrq =  record.getString("jxccrq");

                            String otherpermanentcode =  record.getString("otherpermanentcode");
                            String attachdescription =  record.getString("attachdescription");
                            String shr =  record.getString("shr");
                            String shtgsj =  record.getString("shtgsj");
                            String hbbsm =  record.getString("hbbsm");
                            String ffr =  record.getString("ffr");
                            String bsmffsj =  record.getString("bsmffsj");

                            String jxbody1zp =  record.getString("jxbody1zp");
                            String jxbody2zp =  record.getString("jxbody2zp");
                            String jxbody3zp =  record.getString("jxbody3zp");
                            String grsfzz =  record.getString("grsfzz");
                            String grsfzf =  record.getString("grsfzf");
                            String hbxxbqzp =  record.getString("hbxxbqzp");
                            String jcbgzp =  record.getString("jcbgzp");
                            String jcbgzp2 =  record.getString("jcbgzp2");
                            String jcbgzp3 =  record.getString("jcbgzp3");
                            String hgzzp =  record.getString("hgzzp");
                            String otherzp =  record.getString("otherzp");
                            String jxmpzp =  record.getString("jxmpzp");
                            String fdjmpzp =  record.getString("fdjmpzp");
                            String frzsyyzz =  record.getString("frzsyyzz");

                            String hbdmzp =  record.getString("hbdmzp");

                            String fdjxshzhzp =  record.getString("fdjxshzhzp");


                            // Values go straight to the views without checks, so a JSON null read
                            // through getString appears as the text "null".
                            tv1.setText(badjlrry);
                            tv2.setText(sbsyzdw);
                            tv3.setText(sbsyzdwlxfsNum);
                            tv4.setText(fdjccbh);
                            tv5.setText(xshzh);
                            tv6.setText(jxccbh);
                            tv7.setText(jxhbdm);
                            tv8.setText(usedistrict);
                            tv9.setText(jxdjqx);

                            tva1.setText(pfjd);
                            tva2.setText(rlzl);
                            tva3.setText(fdjzzqy);
                            tva4.setText(fdjccrq);
                            tva5.setText(fdjxh);
                            tva6.setText(gl);
                            tva7.setText(jxlb);
                            tva8.setText(jxzzqy);
                            tva9.setText(jxccrq);

                            tvb1.setText(otherpermanentcode);
                            tvb2.setText(attachdescription);
                            tvb3.setText(shr);
                            tvb4.setText(shtgsj);
                            tvb5.setText(hbbsm);
                            tvb6.setText(ffr);
                            tvb7.setText(bsmffsj);

                            // Photo sections follow one rule. A URL that is empty or the literal
                            // text "null" hides its section; otherwise Glide loads it with
                            // 10-pixel rounded corners, a loading placeholder and a failure image.
                            // Multi-photo sections need every URL: with jxbody1zp and jxbody2zp
                            // set but jxbody3zp "null", all three body photos stay hidden.
                            if (!TextUtils.isEmpty(jxbody1zp) && !TextUtils.isEmpty(jxbody2zp) && !TextUtils.isEmpty(jxbody3zp)){
                                if ("null".equals(jxbody1zp) || "null".equals(jxbody2zp) ||"null".equals(jxbody3zp)){
                                    llt_hmd_jxzp.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_jxzp.setVisibility(View.VISIBLE);
                                    Glide.with(BlackListActivity.this)
                                            .load(jxbody1zp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(imgJXZM);
                                    Glide.with(BlackListActivity.this)
                                            .load(jxbody2zp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(imgJX45);
                                    Glide.with(BlackListActivity.this)
                                            .load(jxbody3zp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(imgJXBM);
                                }
                            }else {
                                llt_hmd_jxzp.setVisibility(View.GONE);
                            }

                            // Both ID-card sides must be usable; one missing side hides the pair.
                            if (!TextUtils.isEmpty(grsfzz) && !TextUtils.isEmpty(grsfzf)){
                                if ("null".equals(grsfzz) || "null".equals(grsfzf)){
                                    llt_hmd_sfz.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_sfz.setVisibility(View.VISIBLE);
                                    Glide.with(BlackListActivity.this)
                                            .load(grsfzz)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(imgSFZZM);
                                    Glide.with(BlackListActivity.this)
                                            .load(grsfzf)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(imgSFZFM);
                                }
                            }else {
                                llt_hmd_sfz.setVisibility(View.GONE);
                            }

                            // Single-photo sections from here on hide or show only their own slot.
                            if (!TextUtils.isEmpty(frzsyyzz)){
                                if ("null".equals(frzsyyzz)){
                                    llt_hmd_yyzz.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_yyzz.setVisibility(View.VISIBLE);
                                    Glide.with(BlackListActivity.this)
                                            .load(frzsyyzz)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_ydjc_list_frzsyyzz);

                                }
                            }else {
                                llt_hmd_yyzz.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(hgzzp)){
                                if ("null".equals(hgzzp)){
                                    llt_hmd_jxhgz.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_jxhgz.setVisibility(View.VISIBLE);

                                    Glide.with(BlackListActivity.this)
                                            .load(hgzzp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_ydjc_list_jxhgz);

                                }

                            }else {
                                llt_hmd_jxhgz.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(otherzp)){
                                if ("null".equals(otherzp)){
                                    llt_hmd_other_yjx.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_other_yjx.setVisibility(View.VISIBLE);

                                    Glide.with(BlackListActivity.this)
                                            .load(otherzp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_ydjc_list_qtyjxhm);
                                }
                            }else {
                                llt_hmd_other_yjx.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(jxmpzp)){
                                if ("null".equals(jxmpzp)){
                                    llt_hmd_jxmp.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_jxmp.setVisibility(View.VISIBLE);

                                    Glide.with(BlackListActivity.this)
                                            .load(jxmpzp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_ydjc_list_jxmptp);

                                }
                            }else {
                                llt_hmd_jxmp.setVisibility(View.GONE);
                            }


                            // Same rule as the other single-photo sections, written as one
                            // combined condition.
                            if (!TextUtils.isEmpty(fdjmpzp) && !"null".equals(fdjmpzp)){
                                llt_hmd_fdjmp.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(fdjmpzp)
                                        .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_fdjmptp);

                            }else {
                                llt_hmd_fdjmp.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(hbxxbqzp)){
                                if ("null".equals(hbxxbqzp)){
                                    llt_hmd_hbxxbq.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_hbxxbq.setVisibility(View.VISIBLE);



                                    Glide.with(BlackListActivity.this)
                                            .load(hbxxbqzp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_ydjc_list_hbxxtp);

                                }

                            }else {
                                llt_hmd_hbxxbq.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(hbdmzp)){
                                if ("null".equals(hbdmzp)){
                                    llt_hmd_jxhbdm.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_jxhbdm.setVisibility(View.VISIBLE);

                                    Glide.with(BlackListActivity.this)
                                            .load(hbdmzp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_ydjc_list_jxhbdmtp);

                                }
                            }else {
                                llt_hmd_jxhbdm.setVisibility(View.GONE);
                            }


                            if (!TextUtils.isEmpty(fdjxshzhzp)){
                                if ("null".equals(fdjxshzhzp)){
                                    llt_hmd_xshzh.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_xshzh.setVisibility(View.VISIBLE);

                                    Glide.with(BlackListActivity.this)
                                            .load(fdjxshzhzp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_ydjc_list_fdjxshzh_tp);

                                }
                            }else {
                                llt_hmd_xshzh.setVisibility(View.GONE);
                            }


                            // The three test-report photos form one section. As with the body
                            // photos, one unusable URL hides all three.
                            if (!TextUtils.isEmpty(jcbgzp) && !TextUtils.isEmpty(jcbgzp2) && !TextUtils.isEmpty(jcbgzp3)){
                                if ("null".equals(jcbgzp) || "null".equals(jcbgzp2) || "null".equals(jcbgzp3)){
                                    llt_hmd_jx_jcbg.setVisibility(View.GONE);
                                }else {
                                    llt_hmd_jx_jcbg.setVisibility(View.VISIBLE);

                                    Glide.with(BlackListActivity.this)
                                            .load(jcbgzp)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_black_list_jcbg01);
                                    Glide.with(BlackListActivity.this)
                                            .load(jcbgzp2)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_black_list_jcbg02);
                                    Glide.with(BlackListActivity.this)
                                            .load(jcbgzp3)
                                            .apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangc_sb).placeholder(R.mipmap.jiazai))
                                            .into(img_black_list_jcbg03);

                                }
                            }else {
                                llt_hmd_jx_jcbg.setVisibility(View.GONE);
                            }

                        }else if ("false".equals(success)){

                            // A "false" reply is re-sent as ERROR_1 rather than handled here, so
                            // the refusal shares that case's toast and empty-state switch. The
                            // dismiss at the top then runs again on the same dialog.
                            Message msg1 = Message.obtain();
                            msg1.obj = errorMsg;
                            msg1.what = ERROR_1;
                            handler.sendMessage(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case ERROR_1:
                    String errMsg = (String) msg.obj;
                    Toast.makeText(BlackListActivity.this, "信息提示：" + errMsg, Toast.LENGTH_LONG).show();

                    // The detail scroll view is swapped for the empty-state image, so a refused
                    // query shows no blank record.
                    imgUi.setVisibility(View.VISIBLE);
                    svBlackUi.setVisibility(View.GONE);

                    break;
                case ERROR_2:
                    Toast.makeText(BlackListActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();

                    imgUi.setVisibility(View.VISIBLE);
                    svBlackUi.setVisibility(View.GONE);

                    break;
                // Network failures only show a toast. The views keep whatever they showed before
                // the failed call, and no empty-state image appears.
                case ERROR:
                    showToast("网络出了小差~,网络异常或者服务器未响应");
                    break;


            }
        }
    };
    /**
     * Centres the shared toast and shows s for the short duration. The first call creates the
     * toast; later calls reuse it and change only its text, duration and position.
     */
    private void showToast(String s) {
        if (toast != null) {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * One client per activity, with 7-second connect, read and write timeouts. A timeout reaches
     * the callbacks' onFailure and so shows the ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();//用于返回okhttp客户端
    /**
     * Order matters here. The layout must be set before setToolBar and intID look up views.
     * url_app must be read before getJSON builds request paths. intID must run before the action
     * branches touch the sections it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        setStatusBar();//设置沉浸色
        setToolBar();

        url_app =  getResources().getString(R.string.url_root);

        intID();

        Intent intent = getIntent();
        String action = intent.getAction();
        // The Intent action picks the mode. "黑名单列表" gives 黑 with id and reason extras, "烟度值列表"
        // gives 烟度, and "现场抽查的hbbsm" gives 现, keyed by the messageXCCC extra. Any other action
        // sets no mode and sends no request, leaving the layout's default visibility.
        if (action.equals("黑名单列表")){
            resu = intent.getStringExtra("messageBlackList");
            msyy = intent.getStringExtra("黑名单原因");
            System.out.println("-------传过来的值:"+resu);

            tvTitle.setText("黑名单详情信息");

            mode = "黑";

            // The reading-entry section is hidden in 黑 and 烟度 modes. Only 现 mode leaves it as the
            // layout declares it.
            llt_ydz_xc_commit.setVisibility(View.GONE);

            lly_hmd_yy.setVisibility(View.VISIBLE);

            // resu and mode must be set before this call, because OkHttpGet reads both to build
            // the request.
            getJSON();
        }else if (action.equals("烟度值列表")){
            resu = intent.getStringExtra("messageBlackList");
            System.out.println("-------传过来的值:"+resu);
            tvTitle.setText("烟度检测-超标记录");
            mode = "烟度";

            llt_ydz_xc_commit.setVisibility(View.GONE);
            llt_ydz_jl_list.setVisibility(View.VISIBLE);
            // 烟度 mode shows the test text but hides llt_ydz_xq_list.
            llt_ydz_xq_list.setVisibility(View.GONE);

            getJSON();
        }else if (action.equals("现场抽查的hbbsm")){
            resu = intent.getStringExtra("messageXCCC");
            System.out.println("-------传过来的值:"+resu);
            tvTitle.setText("用户详情信息");
            mode = "现";

            llt_ydz_jl_list.setVisibility(View.VISIBLE);

            getJSON();

            // Only 现 mode wires the finish button, so in the other two modes btNoError does
            // nothing when pressed.
            btNoErr();
        }

        // Passes idNew on as the "BlackListActivity" extra; before the detail has loaded, there is
        // none and nothing is opened.
        btIntBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (idNew == null) {
                    showToast("未获取到机械信息");
                    return;
                }
                Intent intent = new Intent(BlackListActivity.this,BlackUserW5Activity.class);
                intent.setAction("黑名单信息");
                intent.putExtra("BlackListActivity",idNew);
                startActivity(intent);
            }
        });
    }

    /**
     * Wires btNoError to end the on-site check by finishing the screen with a closing toast. It is
     * called only from the 现 branch of onCreate.
     */
    private void btNoErr() {
        btNoError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Toast.makeText(BlackListActivity.this, "本次现场检测结束", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view and attaches the submit, fail and text-watcher listeners. setContentView
     * must have run first. This must also run before handleMessage or the mode branches use any
     * view field, which would still be null otherwise.
     */
    private void intID() {
        bt_black_ydjc_hg = findViewById(R.id.bt_black_ydjc_hg);
        bt_black_ydjc_bhg = findViewById(R.id.bt_black_ydjc_bhg);

        //合格
        bt_black_ydjc_hg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The readings are sent for the record idNew, so nothing can be submitted before
                // the machine's detail has loaded.
                if (idNew == null) {
                    showToast("未获取到机械信息，无法提交");
                    return;
                }
                // The four values are copied into shared fields here because OkHttpCommit reads
                // them later, from the dialog's button, not from the views.
                yd_jcz01 = et_first_ydjc.getText().toString();
                yd_jcz02 = et_second_ydjc.getText().toString();
                yd_jcz03 = et_third_ydjc.getText().toString();
                yd_jcz04 = et_ydjc_pjz.getText().toString();

                // All four fields must be non-empty. Only the average is parsed; the three
                // readings are sent exactly as typed, and the average alone decides the verdict.
                if (!TextUtils.isEmpty(yd_jcz01) && !TextUtils.isEmpty(yd_jcz02) && !TextUtils.isEmpty(yd_jcz03) && !TextUtils.isEmpty(yd_jcz04)){

                    Double czjs;
                    try {
                        czjs = Double.valueOf(yd_jcz04);
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的平均值");
                        return;
                    }

                    AlertDialog.Builder dialog = new AlertDialog.Builder(BlackListActivity.this);
                    //设置标题
                    dialog.setTitle("提示");

                    // The verdict range is 0 < average <= 2.4: 2.4 passes, while 0, a negative
                    // value or 2.5 fail. This recomputes standard and overrides the value the text
                    // watcher set. The dialog message, the post-submit toast and the follow-up
                    // jump depend on this value; standard itself is not sent.
                    if (czjs <= 2.4 && czjs >0){

                        standard = "合格";

                        dialog.setMessage("本次烟度检测值-" +standard);
                        //设置对话框确定按钮以及点击方法
                        dialog.setPositiveButton("确定提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                // A new non-cancellable dialog is created for each submission;
                                // handler dismisses it when SUCCESS_YDZ or ERROR comes back.
                                progressDialog = new ProgressDialog(BlackListActivity.this);
                                progressDialog.setMessage("提交信息中...");
                                progressDialog.setCancelable(false);
                                progressDialog.show();

                                // OkHttpCommit returns immediately; the verdict toast and the
                                // button text change arrive later through handler.
                                OkHttpCommit();

                            }
                        });
                    }else {

                        standard = "不合格";

                        dialog.setMessage("本次烟度检测值-" +standard);
                        //设置对话框确定按钮以及点击方法
                        dialog.setPositiveButton("确定提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                progressDialog = new ProgressDialog(BlackListActivity.this);
                                progressDialog.setMessage("提交信息中...");
                                progressDialog.setCancelable(false);
                                progressDialog.show();

                                // On a fail verdict the post is sent and, without waiting for its
                                // reply, BlackUserW5Activity opens with action "烟度值信息" and idNew.
                                // The reply is still handled here by handler when it arrives.
                                OkHttpCommit();
                                dialogInterface.dismiss();

                                //跳转到用户编辑界面
                                Intent intent = new Intent(BlackListActivity.this,BlackUserW5Activity.class);
                                intent.setAction("烟度值信息");
                                intent.putExtra("BlackListActivity",idNew);
                                startActivity(intent);
                            }
                        });
                    }


                    //设置对话框取消按钮以及点击方法
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog is built only after the average parses, so a bad number stops at
                    // the toast with no dialog.
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();

                }else {
                    showToast("请输入检测值、平均值");
                }


            }
        });

        //不合格
        bt_black_ydjc_bhg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        btIntBlack = findViewById(R.id.bt_black_int);
        btNoError = findViewById(R.id.bt_black_no_error);

        llt_hmd_jxzp = findViewById(R.id.llt_hmd_jxzp);
        llt_hmd_jx_jcbg = findViewById(R.id.llt_hmd_jx_jcbg);
        llt_hmd_sfz = findViewById(R.id.llt_hmd_sfz);
        llt_hmd_yyzz = findViewById(R.id.llt_hmd_yyzz);
        llt_hmd_jxhgz = findViewById(R.id.llt_hmd_jxhgz);

        llt_hmd_other_yjx = findViewById(R.id.llt_hmd_other_yjx);
        llt_hmd_jxmp = findViewById(R.id.llt_hmd_jxmp);
        llt_hmd_fdjmp = findViewById(R.id.llt_hmd_fdjmp);
        llt_hmd_hbxxbq = findViewById(R.id.llt_hmd_hbxxbq);
        llt_hmd_jxhbdm  = findViewById(R.id.llt_hmd_jxhbdm) ;

        llt_hmd_xshzh  = findViewById(R.id.llt_hmd_xshzh) ;

        tv_ydz_jl = findViewById(R.id.tv_ydz_jl);
        llt_ydz_jl_list = findViewById(R.id.llt_ydz_jl_list);
        llt_ydz_xc_commit = findViewById(R.id.llt_ydz_xc_commit);
        llt_ydz_xq_list = findViewById(R.id.llt_ydz_xq_list);

        lly_hmd_yy = findViewById(R.id.lly_hmd_yy);
        tv_hmd_yy = findViewById(R.id.tv_hmd_yy);

        ly_black_bt = findViewById(R.id.ly_black_bt);

        llt_ydjc_commit = findViewById(R.id.llt_ydjc_commit);


        imgUi = findViewById(R.id.img_xccc_black_list_null_ui);

        et_first_ydjc = findViewById(R.id.et_first_ydjc);
        et_second_ydjc = findViewById(R.id.et_second_ydjc);
        et_third_ydjc = findViewById(R.id.et_third_ydjc);
        et_ydjc_pjz = findViewById(R.id.et_ydjc_pjz );

        // Only edits to the third reading trigger the average. Changing the first or second
        // reading afterwards leaves the average field as it was until the third changes again.
        et_third_ydjc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                yd_jcz01 = et_first_ydjc.getText().toString();
                yd_jcz02 = et_second_ydjc.getText().toString();

                // Computes only when the first two fields are non-empty and the third has at least
                // one character.
                if (!TextUtils.isEmpty(yd_jcz01) && !TextUtils.isEmpty(yd_jcz02) && et_third_ydjc.getText().length() >= 1){

                    float average;
                    try {
                        // A plain float mean of the three readings: 1.0, 2.0 and 3.0 give 2.0. A
                        // field that is not yet a number, such as "-" alone, stops here with a
                        // toast and no average.
                        average = (Float.parseFloat(et_first_ydjc.getText().toString()) + Float.parseFloat(et_second_ydjc.getText().toString()) + Float.parseFloat(et_third_ydjc.getText().toString())) / 3;
                    } catch (NumberFormatException e) {
                        // A field holding only "." is no number yet.
                        showToast("请输入正确的检测值");
                        return;
                    }


                    // Unlike the submit check, this check has no lower bound. An average of 2.0
                    // gives "合格"; readings of 2.0, 3.0 and 4.0 average 3.0 and give "不合格".
                    if (average <= 2.4f) {
                        standard = "合格";
                        showToast("检测结果合格");
                    }else {
                        standard = "不合格";
                        showToast("检测结果不合格");
                    }

                    // String.valueOf on a float always includes a decimal point, for example
                    // "2.0", which Double.valueOf in the submit click reads back. Writing this
                    // field does not retrigger the watcher, because the watcher listens only on
                    // the third reading.
                    et_ydjc_pjz.setText(String.valueOf(average));


                }


            }
        });


        img_ydjc_list_frzsyyzz = findViewById(R.id.img_ydjc_list_frzsyyzz);
        img_ydjc_list_jxhgz = findViewById(R.id.img_ydjc_list_jxhgz);
        img_ydjc_list_qtyjxhm = findViewById(R.id.img_ydjc_list_qtyjxhm);
        img_ydjc_list_jxmptp = findViewById(R.id.img_ydjc_list_jxmptp);
        img_ydjc_list_fdjmptp = findViewById(R.id.img_ydjc_list_fdjmptp);
        img_ydjc_list_hbxxtp = findViewById(R.id.img_ydjc_list_hbxxtp);
        img_ydjc_list_jxhbdmtp = findViewById(R.id.img_ydjc_list_jxhbdmtp);
        img_ydjc_list_fdjxshzh_tp = findViewById(R.id.img_ydjc_list_fdjxshzh_tp);

        img_black_list_jcbg01 = findViewById(R.id.img_black_list_jcbg01);
        img_black_list_jcbg02 = findViewById(R.id.img_black_list_jcbg02);
        img_black_list_jcbg03 = findViewById(R.id.img_black_list_jcbg03);

        // This scroll view and imgUi are the two states ERROR_1 switches between.
        svBlackUi = findViewById(R.id.sv_black_list_ui);

        imgJXZM = findViewById(R.id.img_black_jxzm);
        imgJX45 = findViewById(R.id.img_black_jx_45);
        imgJXBM = findViewById(R.id.img_black_jx_hm);
        imgSFZZM = findViewById(R.id.img_black_sfzzm);
        imgSFZFM = findViewById(R.id.img_black_sfzfm);

        tvTitle = findViewById(R.id.tv_black_title);

        tv1 = findViewById(R.id.tv_black_bary);
        tv2 = findViewById(R.id.tv_black_sbsyz);
        tv3 = findViewById(R.id.tv_black_sbsyz_phonre);
        tv4 = findViewById(R.id.tv_black_fdjccbh);
        tv5 = findViewById(R.id.tv_black_xshzh);
        tv6 = findViewById(R.id.tv_black_jxccbh);
        tv7 = findViewById(R.id.tv_black_jxhbdm);
        tv8 = findViewById(R.id.tv_black_sydd);
        tv9 = findViewById(R.id.tv_black_djqx);

        tva1 = findViewById(R.id.tv_black_pfjd);
        tva2 = findViewById(R.id.tv_black_rlzl);
        tva3 = findViewById(R.id.tv_black_fdjzzqy);
        tva4 = findViewById(R.id.tv_black_fdjccrq);
        tva5 = findViewById(R.id.tv_black_fdjxh);
        tva6 = findViewById(R.id.tv_black_fdjedgl);
        tva7 = findViewById(R.id.tv_black_jxlb);
        tva8 = findViewById(R.id.tv_black_jxzzqy);
        tva9 = findViewById(R.id.tv_black_jxccrq);

        tvb1 = findViewById(R.id.tv_black_qtyjxh);
        tvb2 = findViewById(R.id.tv_black_fjxx);
        tvb3 = findViewById(R.id.tv_black_shr);
        tvb4 = findViewById(R.id.tv_black_shtgsj);
        tvb5 = findViewById(R.id.tv_black_jxhbbshm);
        tvb6 = findViewById(R.id.tv_black_bhffr);
        tvb7 = findViewById(R.id.tv_black_bhffsj);

    }

    /**
     * Posts the three readings and their average for record idNew; the reply arrives as message
     * SUCCESS_YDZ.
     */
    private void OkHttpCommit() {
//烟度值数据上传
        String path_post = url_app+"Cd_data_dpfcs/JG/insert";

        // Each value maps to a server field name: jxid is idNew, ydcsz is the average, and
        // ydcszone to ydcszthree are the three readings. The submit click sets all five before
        // this runs.
        FormBody formBody = new FormBody.Builder()
                .add("jxid",idNew)
                .add("ydcsz",yd_jcz04)
                .add("ydcszone",yd_jcz01)
                .add("ydcsztwo",yd_jcz02)
                .add("ydcszthree",yd_jcz03)
                .build();

        Request request = new Request.Builder()
                .url(path_post)
                .post(formBody)
                .build();

        // enqueue runs the call off the main thread and returns at once. Both callbacks report
        // back only through handler, never by touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                String responseText;
                try {
                    // The body is read here, inside the callback. A read failure is routed to
                    // onFailure, so it shows the same network-error toast as a failed connection.
                    responseText = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                // Message.obtain takes a pooled message; obj carries the raw reply text for
                // handleMessage to parse.
                Message msg = Message.obtain();
                msg.what = SUCCESS_YDZ;
                msg.obj = responseText;
                handler.sendMessage(msg);

            }
        });

    }

    /**
     * Shows a non-cancellable dialog so the user cannot act on the empty screen while the query
     * runs, then starts the query. handleMessage dismisses the dialog when any reply or failure
     * arrives.
     */
    private void getJSON() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询备案信息");
        progressDialog.setMessage("现场查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        OkHttpGet();
    }

    /**
     * Builds the query from mode and resu, each under url_app: 黑 posts id to
     * "Cd_data_jxdjxx_black/JG/selectById", 烟度 posts jxid to "Cd_data_dpfcs/JG/selectDesc", and 现
     * posts hbbsm to "Cd_data_jxdjxx/JG/selectByhbbsm". For example, mode 黑 with resu "15" posts
     * id=15 to the first path.
     */
    private void OkHttpGet() {

        FormBody requestBody = null;
        if ("黑".equals(mode)){
            path = url_app + "Cd_data_jxdjxx_black/JG/selectById";

            System.out.println("黑名单id："+resu);

            requestBody = new FormBody.Builder()
                    .add("id",resu)
                    .build();
        }else if ("烟度".equals(mode)){
            path = url_app + "Cd_data_dpfcs/JG/selectDesc";

            System.out.println("烟度id："+resu);
            Integer.valueOf(resu);

            requestBody = new FormBody.Builder()
                    .add("jxid",resu)
                    .build();
        }else if ("现".equals(mode)){
            path = url_app + "Cd_data_jxdjxx/JG/selectByhbbsm";

            requestBody = new FormBody.Builder()
                    .add("hbbsm",resu)
                    .build();
        }

        // The request is always a form POST, even for these lookups.
        Request request = new Request.Builder()
                .url(path)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                String res;
                try {
                    // As in OkHttpCommit, a failed body read falls back to onFailure and its ERROR
                    // toast.
                    res = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                // The reply goes out as SUCCESS whatever its content; handleMessage decides
                // between success and refusal from the JSON.
                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = res;
                handler.sendMessage(msg);

            }
        });

    }

    /**
     * Installs the layout's toolbar as the action bar with an up arrow. The action bar's own title
     * is hidden because tvTitle shows the mode's heading instead.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_black_name_list);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware back key sets RESULT_OK, with an empty Intent, before the default
        // handling closes the screen. The toolbar's up arrow finishes without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent back = new Intent();
            setResult(RESULT_OK, back);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理左上角图标点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home because setToolBar enabled it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }





    /**
     * On Android 5.0 and later the content is laid out under the status bar, and the bar takes the
     * theme colour resource or becomes transparent. Android 4.4 gets a translucent bar through the
     * window flags; earlier versions only get a toast.
     */
    private void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));// 设置沉浸式状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The new flag is OR-ed with the existing flags, so other window flags are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {

                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(useStatusBarColor){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置为黑色字体图标
                }
            }
        }

    }




    private void btBlack() {
    }





}
