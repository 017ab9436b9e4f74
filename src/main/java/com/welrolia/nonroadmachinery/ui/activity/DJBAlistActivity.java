/*
 * Shows one machinery registration record, fetched by id, and lets a reviewer approve it or return
 * it for refilling. onCreate reads the id from the launching Intent, binds the views, then calls
 * getJSON, which posts the id on a worker thread. Each of the three request threads hands the raw
 * reply body to handler, which runs on the main thread. There it fills the text views and Glide
 * image views, or swaps the button pairs after an approve or return reply. The approve and return
 * requests send values taken from the fetched record and from stored preferences.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Acts as its own click listener for the approve and return buttons. getID registers only
 * btBackError and btOK, so clicks on btBackError2 and btOK2 reach no code here; that pair only
 * shows status.
 */
public class DJBAlistActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvTitleName, tvFDJD,tv_edgl;
    private EditText etFHCT_YY;
    /**
     * fhctyyBT holds the record's return reason and sbsyzdwlxfsBT a value from the fetched record
     * that post and post2 send back. shrBT is the user name from preferences, sent by post as
     * "shr". ctyy is the trimmed reason typed for a return, which post2 sends.
     */
    private String fhctyyBT=null,sbsyzdwlxfsBT=null, shrBT=null,ctyy=null;
    /**
     * btBackError and btOK are the active return and approve actions. After any approve or return
     * reply, handler hides them and shows btBackError2 and btOK2 instead, relabelling one of the
     * pair to show the outcome.
     */
    private Button btBackError, btBackError2 ;
    private Button btOK, btOK2;
    private TextView tv_name, tv_phone, tv_jxhbdm, tv_fdjxh, tv_fjxx,tvFDJCCBH,tv_qtyjh,tvJXZZQY;
    private TextView tv_jxccsj, tv_fdjccsj, tv_sydd,tvJXCPGGXH;
    private LinearLayout llyBt;
    /**
     * Replaced with a new dialog for each request. handler dismisses whichever dialog is current
     * when any message arrives.
     */
    private ProgressDialog progressDialog;

    private TextView tvFDJNumber,tvFDJZZQY;
    private TextView tvJXCCBM,tvJXLB,tvJXSSQY,tvRLZL;
    /**
     * resu is the record id from the Intent extra, posted as "id" by all three requests. url_app
     * is the server root read from resources, and each endpoint path is appended to it.
     */
    private String mode,resu,url_app="";
    private TextView tvName,tvXSHZH;
    private TextView tvJcff;
    /**
     * imageNull is shown in place of mScrollView when the fetch fails or the server reports an
     * error.
     */
    private ImageView imgFDJXSHZH, imgFDJMPTP, imgHBXXBQ, imgJXHBDM, imgJCBG, imgJCBG2, imgJCBG3,
                imgJXHGZ,imageNull;
    private ImageView imgJXMPTP, imgSFZZM, imgSFZFM, imgQTYJX, imgSYZZJ,imgJXZM,imgJX45,imgJXBM;
    private ScrollView mScrollView;

    /**
     * Message codes for handler. Worker threads post SUCCESS_1, SUCCESS_2 or SUCCESS_sj with the
     * raw response body as obj, and ERROR_2 or ERROR_3 when a request gets no reply.
     */
    private static final int SUCCESS = 11;
    private static final int SUCCESS_1 = 1;
    private static final int SUCCESS_2 = 2;
    private static final int SUCCESS_sj = 3;
    /**
     * ERROR_1 is posted by handler itself, not by a worker thread, when the fetch reply has
     * success "false"; its obj is the server's errorMsg text.
     */
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int ERROR_3 = 14;

    /**
     * Opened from "SpUserInfo" in onCreate. Only the stored user name is read from it.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, which
     * is the main thread. Worker threads can therefore update views only by posting here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs first for every message, so a request's dialog closes whether the request
            // succeeded or failed. This includes the ERROR_1 message that this handler posts to
            // itself.
            progressDialog.dismiss();

            switch (msg.what) {
                case ERROR_1:
                    // The record layout is replaced by the empty-state image and the server's
                    // message is toasted.
                    String s_error = (String) msg.obj;
                    Toast.makeText(DJBAlistActivity.this, s_error + "", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                // Reached when the fetch threw IOException or its reply could not be parsed as
                // JSON.
                case ERROR_2:
                    Toast.makeText(DJBAlistActivity.this, "接口访问失败", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                // An approve or return request that got no reply: the record and its buttons stay,
                // so the reviewer can send it again.
                case ERROR_3:
                    Toast.makeText(DJBAlistActivity.this, "网络异常，请重新提交！", Toast.LENGTH_SHORT).show();
                    break;
                // Approve reply. Whether success is "true" or "false", the active pair is hidden
                // and the status pair shown; only btOK2's label differs. Any other success value
                // leaves the buttons as they were.
                case SUCCESS_1:
                    String result1 = (String) msg.obj;

                    System.out.println("审核通过详情--解析的数据：" + result1);
                    try {
                        JSONObject jsonObject = new JSONObject(result1);

                        // getString throws JSONException when a key is absent, so a reply lacking
                        // success or errorMsg is only printed and the buttons stay active for
                        // another try.
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");//错误提示
                        System.out.println("错误提示er:" + errorMsg);

                        if ("true".equals(success)) {
                            Toast.makeText(DJBAlistActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btOK2.setText("提交成功");
                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        } else if ("false".equals(success)) {
                            Toast.makeText(DJBAlistActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btOK2.setText("提交完成");
                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Return reply. It mirrors SUCCESS_1 but relabels btBackError2, so the status pair
                // shows which action was taken.
                case SUCCESS_2:
                    String result2 = (String) msg.obj;

                    System.out.println("返回重填详情--解析的数据：" + result2);
                    try {
                        JSONObject jsonObject = new JSONObject(result2);

                        String success = jsonObject.getString("success");


                        String errorMsg = jsonObject.getString("errorMsg");//错误提示
                        System.out.println("错误提示er:" + errorMsg);

                        if ("true".equals(success)) {
                            Toast.makeText(DJBAlistActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btBackError2.setText("提交成功");
                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        } else if ("false".equals(success)) {
                            Toast.makeText(DJBAlistActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btBackError2.setText("提交完成");
                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Fetch reply. The record sits two levels down, under map then data; each level is
                // read as a string and parsed again.
                case SUCCESS_sj:
                    String result_sj = (String) msg.obj;
                    System.out.println("用户详情--解析的数据：" + result_sj);


                    try {
                        JSONObject jsonObject = new JSONObject(result_sj);
                        String success = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        String errorMsg = jsonObject.getString("errorMsg");//错误提示
                        System.out.println("错误提示er:" + errorMsg);

                        if ("true".equals(success)) {
                            progressDialog.dismiss();

                            JSONObject jsonObject_map = new JSONObject(map);
                            String data = jsonObject_map.getString("data");
                            JSONObject jsonObject_data = new JSONObject(data);

                            // Every key is read with getString, so one absent key throws
                            // JSONException and ends in ERROR_2 before the text views are filled.
                            // A JSON null comes back as the text "null" and is shown as such.
                            String badjlrry = jsonObject_data.getString("badjlrry");
                            String badjlrrysjh = jsonObject_data.getString("badjlrrysjh");
                            String jxhbdm = jsonObject_data.getString("jxhbdm");//环保代码
                            String fdjxh = jsonObject_data.getString("fdjxh");//发动机型号
                            String jxccrq = jsonObject_data.getString("jxccrq");
                            String fdjccrq = jsonObject_data.getString("fdjccrq");
                            String gl = jsonObject_data.getString("gl");
                            String usedistrict = jsonObject_data.getString("usedistrict");
                            String otherpermanentcode = jsonObject_data.getString("otherpermanentcode");
                            String attachdescription = jsonObject_data.getString("attachdescription");//附加信息
                            String fdjccbh = jsonObject_data.getString("fdjccbh");
                            String jxccbh = jsonObject_data.getString("jxccbh");
                            String xshzh = jsonObject_data.getString("xshzh");//vin号
                            String pfjd = jsonObject_data.getString("pfjd");//排放阶段，国几
                            String jxlb = jsonObject_data.getString("jxlb");//机型类别
                            String jxdjqx = jsonObject_data.getString("jxdjqx");//机型登记区县
                            String jxcpggxh = jsonObject_data.getString("jxcpggxh");//机型产品规格型号
                            String jxzzqy = jsonObject_data.getString("jxzzqy");//机型制造企业
                            String fdjzzqy = jsonObject_data.getString("fdjzzqy");//发动制造企业
                            String rlzl = jsonObject_data.getString("rlzl");
                            String jcbgzp = jsonObject_data.getString("jcbgzp");//检测报告zp
                            String jcbgzp2 = jsonObject_data.getString("jcbgzp2");//检测报告zp2
                            String jcbgzp3 = jsonObject_data.getString("jcbgzp3");//检测报告zp3
                            String jcffjxdjxx = jsonObject_data.getString("jcffjxdjxx");//检测方法
                            String hgzzp = jsonObject_data.getString("hgzzp");//合格zp
                            String otherzp = jsonObject_data.getString("otherzp");//其他证明zp
                            String jxmpzp = jsonObject_data.getString("jxmpzp");//机型名牌图片
                            String fdjmpzp = jsonObject_data.getString("fdjmpzp");//发动机名牌图片
                            String frzsyyzz = jsonObject_data.getString("frzsyyzz");
                            String jxbody1zp = jsonObject_data.getString("jxbody1zp");//机型正面zp
                            String jxbody2zp = jsonObject_data.getString("jxbody2zp");//机型45度zp
                            String jxbody3zp = jsonObject_data.getString("jxbody3zp");//机型 后ZP
                            String grsfzz = jsonObject_data.getString("grsfzz");//身份证正面zp
                            String grsfzf = jsonObject_data.getString("grsfzf");//身份证反面zp
                            String hbxxbqzp = jsonObject_data.getString("hbxxbqzp");//环保信息zp
                            String hbdmzp = jsonObject_data.getString("hbdmzp");//环保代码zp
                            String fdjxshzhzp = jsonObject_data.getString("fdjxshzhzp");//Vin号zp
                            String shzt = jsonObject_data.getString("shzt");//审核状态

                            // Kept in a field, but put in the reason box only when shzt is "退回重填".
                            // For any other state the box stays empty for the reviewer to type in.
                            fhctyyBT = jsonObject_data.getString("fhctyy");
                            if("退回重填".equals(shzt)){
                                etFHCT_YY.setText(fhctyyBT);
                            }

                            // Stored for the approve and return requests. Both post and post2 send
                            // it as "sbsyzdwlxfs".
                            sbsyzdwlxfsBT = jsonObject_data.getString("sbsyzdwlxfs");



                            tv_name.setText(badjlrry);

                            tv_phone.setText(badjlrrysjh);

                            tv_jxhbdm.setText(jxhbdm);

                            tv_fdjxh.setText(fdjxh);

                            tv_jxccsj.setText(jxccrq);

                            tv_fdjccsj.setText(fdjccrq);

                            tv_edgl.setText(gl);
                            tv_sydd.setText(usedistrict);

                            tv_fjxx.setText(attachdescription);

                            tvFDJCCBH.setText(fdjccbh);
                            tvJXCCBM.setText(jxccbh);
                            tvJXCPGGXH.setText(jxcpggxh);
                            tvXSHZH.setText(xshzh);

                            // This is the only field whose JSON null, read as the text "null", is
                            // shown as an empty string.
                            if("null".equals(otherpermanentcode)){
                                tv_qtyjh.setText("");
                            }else{
                                tv_qtyjh.setText(otherpermanentcode);
                            }

                            // The codes "1" to "4", "D" and "T" each set a label. Any other value,
                            // including "null", leaves tvFDJD with whatever text it already had.
                            if("1".equals(pfjd)){
                                tvFDJD.setText("国一及以前");
                            }else if("2".equals(pfjd)){
                                tvFDJD.setText("国二");
                            }else if("3".equals(pfjd)){
                                tvFDJD.setText("国三");
                            }else if("4".equals(pfjd)){
                                tvFDJD.setText("国四");
                            }
                            else if("D".equals(pfjd)){
                                tvFDJD.setText("电动");
                            }
                            else if("T".equals(pfjd)){
                                tvFDJD.setText("燃气");
                            }

                            tvJXLB.setText(jxlb);
                            tvJXSSQY.setText(jxdjqx);
                            tvJXZZQY.setText(jxzzqy);
                            tvFDJZZQY.setText(fdjzzqy);
                            tvRLZL.setText(rlzl);
                            tvJcff.setText(jcffjxdjxx);

                            //名牌照片
                            Glide.with(DJBAlistActivity.this).load(jxmpzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJXMPTP);

                            Glide.with(DJBAlistActivity.this).load(fdjmpzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgFDJMPTP);

                            //经营资质
                            Glide.with(DJBAlistActivity.this).load(frzsyyzz)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgSYZZJ);

                            //机型 zp
                            Glide.with(DJBAlistActivity.this).load(jxbody1zp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJXZM);

                            Glide.with(DJBAlistActivity.this).load(jxbody2zp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJX45);

                            Glide.with(DJBAlistActivity.this).load(jxbody3zp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJXBM);

                            //代表人信息
                            Glide.with(DJBAlistActivity.this).load(grsfzz)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgSFZZM);
                            Glide.with(DJBAlistActivity.this).load(grsfzf)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgSFZFM);

                            //检测报告
                            Glide.with(DJBAlistActivity.this).load(jcbgzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJCBG);
                            Glide.with(DJBAlistActivity.this).load(jcbgzp2)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJCBG2);
                            Glide.with(DJBAlistActivity.this).load(jcbgzp3)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJCBG3);

                            Glide.with(DJBAlistActivity.this).load(hbxxbqzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgHBXXBQ);

                            Glide.with(DJBAlistActivity.this).load(hbdmzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJXHBDM);

                            Glide.with(DJBAlistActivity.this).load(fdjxshzhzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgFDJXSHZH);

                            //合格证zp
                            Glide.with(DJBAlistActivity.this).load(hgzzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgJXHGZ);

                            //其他zp
                            Glide.with(DJBAlistActivity.this).load(otherzp)
                                    .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(imgQTYJX);

                        } else if ("false".equals(success)) {

                            // A reply with success "false" is reposted as ERROR_1, so it goes
                            // through the same empty-state switch as other errors.
                            Message msgEr = Message.obtain();
                            msgEr.obj = errorMsg;
                            msgEr.what = ERROR_1;
                            handler.sendMessage(msgEr);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply is handled the same way as a request that got no reply
                        // at all.
                        handler.sendEmptyMessage(ERROR_2);
                    }

                    break;
            }
        }
    };


    /**
     * Both flags choose branches in setStatusBar and are true here.
     */
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djbalist);

        // Must be set before getJSON starts its thread, because every request thread builds its
        // URL from this value.
        url_app =getResources().getString(R.string.url_root);

        setStatusBar();
        setToolBar();

        tvTitleName = findViewById(R.id.tv_djba_title_name);

        llyBt = findViewById(R.id.lly_djba_bt_ui);
        getID();

        // shrBT is null when no user name was ever stored under this key.
        preferencs=getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();
        shrBT =preferencs.getString("userNewName_sp",null);

        // The action decides which extra holds the id: "msgXCCX" for the lookup screen, which also
        // sets the title, or "messageBASH" for review. The review branch hides the status pair so
        // that only the active buttons show; the lookup branch leaves the buttons as the layout
        // defines them.
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action.equals("现场抽查用户名/账号详情")) {

            resu = intent.getStringExtra("msgXCCX");
            System.out.println("-------传过来的值:" + resu);

            tvTitleName.setText("用户信息详情");
            mode = "用户名查询";

        } else if (action.equals("备案审核详情")) {

            resu = intent.getStringExtra("messageBASH");
            System.out.println("-------传过来的值:" + resu);

            mode="条件id";
            // Relies on getID having already run; otherwise these fields would still be null here.
            btBackError2.setVisibility(View.GONE);
            btOK2.setVisibility(View.GONE);
        }
            // Runs for either action, after getID, because handler writes to the bound views, and
            // after resu is set, because the fetch posts it.
            getJSON();
    }

    /**
     * Binds every view field. It must run before onCreate touches any button and before any
     * handler message can arrive.
     */
    private void getID() {
        etFHCT_YY = findViewById(R.id.et_djba_fhct_yy);
        tv_name = findViewById(R.id.tv_djba_name);
        tv_phone = findViewById(R.id.tv_djba_phone);
        tv_jxhbdm = findViewById(R.id.tv_djba_jxhbdm);
        tv_fdjxh = findViewById(R.id.tv_djba_fdjxh);

        tv_jxccsj = findViewById(R.id.tv_djba_jxccsj);
        tv_fdjccsj = findViewById(R.id.tv_djba_fdjccsj);
        tv_edgl = findViewById(R.id.tv_djba_fdjedgl);
        tvJXCPGGXH = findViewById(R.id.tv_djba_jxcpggxh);

        tv_sydd = findViewById(R.id.tv_djba_sydd);
        tv_qtyjh = findViewById(R.id.tv_djba_qtyjhm);
        tv_fjxx = findViewById(R.id.tv_djba_fjxx);
        tvFDJCCBH = findViewById(R.id.tv_djba_fdjccbh);
        tvJXCCBM = findViewById(R.id.tv_djba_jxccbh);
        tvXSHZH = findViewById(R.id.tv_djba_xshzh);

        tvFDJD = findViewById(R.id.tv_djba_pfjd);
        tvJXLB = findViewById(R.id.tv_djba_jxlb);
        tvJXSSQY = findViewById(R.id.tv_djba_jxssqx);
        tvJXZZQY = findViewById(R.id.tv_djba_jxzzqy);
        tvFDJZZQY = findViewById(R.id.tv_djba_fdjzzqy);
        tvRLZL = findViewById(R.id.tv_djba_rlzl);
        tvJcff = findViewById(R.id.tv_djba_jcff);

        imgFDJXSHZH = findViewById(R.id.img_djba_list_fdjxshzh_tp);
        imgJXHBDM = findViewById(R.id.img_djba_list_jxhbdmtp);
        imgHBXXBQ = findViewById(R.id.img_djba_list_hbxxtp);
        //机型名牌
        imgJXMPTP = findViewById(R.id.img_djbalist_jxmptp);
        //发动机名牌
        imgFDJMPTP = findViewById(R.id.img_djbalist_fdjmptp);
        //所有制证件
        imgSYZZJ = findViewById(R.id.img_djbalist_frzsyyzz);
        //机型ZP
        imgJXZM = findViewById(R.id.img_djbalist_jxzm);
        imgJX45 = findViewById(R.id.img_djbalist_jx_45);
        imgJXBM = findViewById(R.id.img_djbalist_jx_hm);
        //个人信息
        imgSFZZM = findViewById(R.id.img_djbalist_sfzzm);
        imgSFZFM = findViewById(R.id.img_djbalist_sfzfm);

        //检测zp
        imgJCBG = findViewById(R.id.img_djbalist_jcbg);
        imgJCBG2 = findViewById(R.id.img_djbalist_jcbg2);
        imgJCBG3 = findViewById(R.id.img_djbalist_jcbg3);

        imgQTYJX = findViewById(R.id.img_djbalist_qtyjxhm);
        //合格证zp
        imgJXHGZ = findViewById(R.id.img_djbalist_jxhgz);


        imageNull = findViewById(R.id.img_djbalist_null_ui);
        mScrollView = findViewById(R.id.sv_djbalist_ui);
        btBackError = findViewById(R.id.bt_djbalist_back_error);
        btBackError2 = findViewById(R.id.bt_djbalist_back_error_2);
        btOK = findViewById(R.id.bt_djbalist_ok);
        btOK2 = findViewById(R.id.bt_djbalist_ok_2);

        // Only the active pair gets this listener.
        btBackError.setOnClickListener(this);
        btOK.setOnClickListener(this);


    }

    /**
     * Opens a non-cancelable dialog and fetches the record on a worker thread, since Android does
     * not allow network calls on the main thread. Only the response body is handed to handler, as
     * SUCCESS_sj (ERROR_2 when there is none), and the dialog is closed there.
     */
    private void getJSON() {

        // Non-cancelable, so the reviewer cannot act on the screen until handler dismisses the
        // dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询用户备案信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                super.run();

                // Fetch endpoint, relative to the server root.
                String uploadUrl = url_app + "Cd_data_jxdjxx/selectById";//得到所有信息

                try {
                    // Blocks for up to the 7-second timeouts of client_sj. A timeout is an
                    // IOException and leads to ERROR_2.
                    String response = post_sj(uploadUrl);

                    Message msg = Message.obtain();
                    msg.obj = response;
                    msg.what = SUCCESS_sj;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    //返回事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving with the back key reports RESULT_OK to the caller. The
        // toolbar home button finishes without setting a result, which reaches the caller as
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        // The default handling then finishes the activity, carrying the result set just above.
        return super.onKeyDown(keyCode, event);
    }

    //返回按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to the caller without a result.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //toolbar
    private void setToolBar() {

        // The action bar's own title is hidden, so the only title text is what onCreate sets on
        // tvTitleName.
        Toolbar mToolbar = findViewById(R.id.toolbar_djba_list);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//是否显示返回图标
        getSupportActionBar().setHomeButtonEnabled(true);//设置图标是否可以点击，默认为不能点击
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置标题是否显示
    }

    //状态栏
    private void setStatusBar() {
        // On Lollipop and later, the layout extends under the status bar and the bar is painted
        // either with the date_picker_text_light colour or transparent, depending on
        // useThemestatusBarColorr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //半透明状态栏
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // ORing keeps the window flags already set and adds translucent status.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                // Below KitKat the status bar is left unchanged and only a toast is shown.
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //返回重填
            case R.id.bt_djbalist_back_error:

                // Trimming makes a whitespace-only reason count as empty, and an empty reason is
                // rejected before any request is sent.
                ctyy = etFHCT_YY.getText().toString().trim();
                if (TextUtils.isEmpty(ctyy)) {
                    Toast.makeText(this, "请填写退回重填原因!", Toast.LENGTH_LONG).show();
                }else{

                    // A new dialog replaces the field, so the dismiss in handler closes this one.
                    progressDialog=new ProgressDialog(DJBAlistActivity.this);
                    progressDialog.setTitle("备案操作");
                    progressDialog.setMessage("操作中...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            // Return endpoint. post2 sends the id, the typed reason and the stored
                            // sbsyzdwlxfs value.
                            String uploadUrl = url_app+"Cd_data_jxdjxx/JG/Incorrect";

                            try {
                                String response = post2(uploadUrl);
                                Message msg = Message.obtain();
                                msg.obj=response;
                                msg.what = SUCCESS_2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // ERROR_3 keeps the record and the active buttons on screen so the
                                // return can be sent again.
                                handler.sendEmptyMessage(ERROR_3);
                            }
                        }
                    }.start();
                }

                break;

            //审核通过
            case R.id.bt_djbalist_ok:

                // Approving needs no typed input. post sends the id, the stored user name and the
                // sbsyzdwlxfs value.
                progressDialog=new ProgressDialog(DJBAlistActivity.this);
                progressDialog.setTitle("备案操作");
                progressDialog.setMessage("执行中...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // Approve endpoint, relative to the server root.
                        String uploadUrl = url_app+"Cd_data_jxdjxx/JG/Examine";

                        try {
                            String response = post(uploadUrl);

                            Message msg = Message.obtain();
                            msg.obj=response;
                            msg.what = SUCCESS_1;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // As with a return, a failed approve leaves the buttons active for
                            // another try.
                            handler.sendEmptyMessage(ERROR_3);
                        }
                    }
                }.start();

                break;


        }
    }

    /**
     * Posts the approve form and blocks until the reply arrives, so it must run off the main
     * thread. OkHttp returns the body of a non-2xx reply instead of throwing, so handler decides
     * the outcome from the JSON. try-with-resources closes the response once the body has been
     * read into a string.
     */
    String post(String url) throws IOException {
        FormBody body=new FormBody.Builder()
                .add("id", resu)
                .add("shr", shrBT)
                .add("sbsyzdwlxfs", sbsyzdwlxfsBT)
                .build();

        Request request=new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Connect, read and write each time out after 7 seconds, and a timeout surfaces as an
     * IOException in the calling thread. The field is set when the activity is constructed, before
     * any click can use it.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Posts the return form. ctyy is assigned in onClick before the thread starts, so the reason
     * sent is the one that was just validated.
     */
    String post2(String url) throws IOException {
        FormBody body=new FormBody.Builder()
                .add("id", resu)
                .add("fhctyy", ctyy)
                .add("sbsyzdwlxfs", sbsyzdwlxfsBT)
                .build();

        Request request=new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Same 7-second limits as client, used only by post2.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();


    /**
     * The fetch sends only the id, so it depends on resu having been set in onCreate.
     */
    String post_sj(String url) throws IOException {
        FormBody body=new FormBody.Builder()
                .add("id", resu)
                .build();

        Request request=new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try (Response response = client_sj.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Same 7-second limits again, used only by post_sj for the record fetch.
     */
    OkHttpClient client_sj = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();


}
