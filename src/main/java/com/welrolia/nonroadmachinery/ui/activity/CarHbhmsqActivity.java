/*
 * Shows the records registered under the phone number saved in the "UserInfo" preferences. On
 * create, and again when a result for request code 1 comes back, it shows a blocking progress
 * dialog and posts that phone number to url_root plus "Cd_data_jxdjxx/selectBySjh" on a background
 * thread. The raw reply reaches a main-thread Handler as SUCCESS2, which parses the JSON envelope
 * and posts the data array back to itself as SUCCESS, or the server's errorMsg as ERROR_1; an
 * IOException posts ERROR_2. The SUCCESS pass turns each record into a ListText row whose icon and
 * fields depend on its audit and issue states, then binds the rows to the RecyclerView.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.DemoGs;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListEcoNumberAdapter;
import com.welrolia.nonroadmachinery.utils.ListText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the scrolling hint text and the info icon, so onClick
 * switches on the view id to tell the two apart.
 */
public class CarHbhmsqActivity extends AppCompatActivity implements View.OnClickListener {
    //网络请求返回的Message.what
    private static final int SUCCESS2 = 1;
    private ImageView imgTSFHCT;
    private TextView tvPhone, tvTS;
    private RecyclerView recyclerView;
    private ListEcoNumberAdapter listAdapter;
    private String displayRule;
    /**
     * Set only when the launching intent's action is "hbhm"; for any other action it stays null.
     */
    private String resu;
    //服务器请求接口根地址
    private String url_app = "";
    private List<DemoGs.MapBean.DataBean> mGsList = new ArrayList<>();
    private DemoGs mDemoGs;
    private DemoGs.MapBean.DataBean bean;
    //设置程序启动时获取到的SharedPreferences对象
    public SharedPreferences sPreferences;
    //声明从SharedPreferences对象获取到的手机号码信息
    private String userPhone;
    //无数据时显示的图片
    private ImageView imageNull;
    private ScrollView scro_view;
    //排放阶段的显示文字
    private String titlePFJD = null;
    //申明处理网络返回的数据Message.what
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    /**
     * Created in getPhone before any request starts. handleMessage dereferences it for every
     * message, so messages only arrive after getPhone has built it.
     */
    private ProgressDialog progressDialog;

    //声明环保编码，得到集合解析获取到的环保编码
    private String titlePIN;
    protected boolean useThemestatusBarColorr = true;
    /**
     * Flipped on each tap of the hint text. true means the text has been made non-focusable.
     */
    private boolean bPause = false;
    protected boolean useStatusBarColor = true;

    //okhttp交互
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS) //设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS) //设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS) //设置连接超时时间
            .build();

    /**
     * The order matters here: the layout must be set before any findViewById, and both url_app and
     * userPhone must be loaded before getPhone, because the request is built from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_hbhmsq);
        // Loaded once per activity instance. The worker thread reads it later when it builds the
        // URL.
        url_app = getResources().getString(R.string.url_root);
        this.setStatusBar(); //设置状态栏
        this.setToolBar(); //设置标题栏
        tvPhone = findViewById(R.id.tv_car_hbhmsq_phone);
        recyclerView = findViewById(R.id.rv_car_hbhmsq);
        scro_view = findViewById(R.id.scro_car_hbhmsq);
        imageNull = findViewById(R.id.img_car_hbhmsq_null_ui);
        //备案上方滚动文本，
        tvTS = findViewById(R.id.tv_tishi_fhct);
        // Both listeners route to this activity's onClick, which tells the two views apart by id.
        tvTS.setOnClickListener(this);
        imgTSFHCT = findViewById(R.id.img_tishi_fhct);
        imgTSFHCT.setOnClickListener(this);
        //获取手机号
        sPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // A missing key yields null. getPhone then shows a toast instead of sending the request,
        // so the list never loads.
        userPhone = sPreferences.getString("userPhone", null);
        //获取跳转过来携带的信息
        Intent intent = getIntent();
        // Calling equals on the literal keeps a null action safe; such an intent just skips
        // reading the extra.
        if ("hbhm".equals(intent.getAction())) {
            resu = intent.getStringExtra("messageHBHM");
            System.out.println("-------传过来的值:" + resu);
        }
        //开启线程访问网络，获取根据手机号查询cd用户表数据
        getPhone();
    }

    /**
     * Re-runs the whole query when a screen started with request code 1 returns. resultCode and
     * data are ignored, so even a cancelled return triggers a refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other request code leaves the current list untouched.
        if (requestCode == 1) {
            getPhone();
        }
    }

    //查询当前打开的电话号码，获取到后，开启线程查询
    private void getPhone() {
        // With no phone number, no dialog is shown and no request is made, so the screen keeps its
        // initial layout.
        if (userPhone == null) {
            Toast.makeText(this, "没有获取到该用户的手机号", Toast.LENGTH_SHORT).show();
        } else {
            //弹出对话框，查询电话号码的注册情况
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("查询用户的备案信息");
            progressDialog.setMessage("备案的状态查询中...");
            // Not cancelable, so it can only be closed by handleMessage, which dismisses it when
            // the first reply message arrives.
            progressDialog.setCancelable(false); //外部点击不消失
            progressDialog.show();
            // Returns at once after starting the thread. The result comes back later through the
            // handler, on the main thread.
            getPostUrl();
        }
    }

    //设置标题栏
    private void setToolBar() {
        // getSupportActionBar is non-null only after setSupportActionBar, so these two calls must
        // stay in this order.
        Toolbar toolbar = findViewById(R.id.car_hbhmsq_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //设置标题栏不使用文本
    }
    //点击箭头地步，回退

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar reports the id android.R.id.home, and tapping it just
        // finishes the activity. The event is still passed to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //设置沉浸状态栏
    private void setStatusBar() {
        // On Lollipop and later, content is laid out behind the status bar and the bar itself is
        // recoloured. On KitKat a translucent flag is used instead, and older versions only get a
        // toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // insets steady, so the layout must leave its own space for the bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // 判断布尔值
            if (useThemestatusBarColorr) {
                // Chosen by useThemestatusBarColorr, which is true unless a subclass changes it,
                // so the themed colour is the default.
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT); //设置状态栏颜色为透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // ORs the translucent flag into the flags already on the window, so no existing
                // flag is lost.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    //开启线程，网络交互，得到telPho，查询得到一条，还是多条！！！
    private void getPostUrl() {
        // A fresh thread is started on each call because Android does not allow network I/O on the
        // main thread. Every result goes back through the handler, since views may only be touched
        // on the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //组合查询接口url
                String url = (url_app + "Cd_data_jxdjxx/selectBySjh");
                //执行post请求
                try {
                    // Blocks this worker thread. Each connect, read and write phase can wait up to
                    // the 7-second timeouts set on client2.
                    String responseStr = CarHbhmsqActivity.this.post(url);
                    // Message.obtain takes a message from the system pool instead of allocating a
                    // new one.
                    Message message = Message.obtain();
                    message.what = SUCCESS2;
                    //把从服务器得到的结果给 Message 对象
                    message.obj = responseStr;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    //使用okHttp发送post请求
    String post(String url) throws IOException {
        // Sends the saved phone number as the form field sbsyzdwlxfs. getPhone only gets this far
        // when userPhone is non-null.
        FormBody body = new FormBody.Builder()
                .add("sbsyzdwlxfs", userPhone)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // try-with-resources closes the response once its body is read in full. OkHttp does not
        // throw on HTTP error statuses, so an error page's body is returned here and parsed like
        // any other reply.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //对获取的json数据进行解析
    private Handler handler = new Handler() {
        // The Handler is built with no explicit Looper while the activity is being constructed on
        // the main thread, so every message is handled there. Replies are processed in two passes:
        // SUCCESS2 checks the envelope, then SUCCESS or ERROR_1 is posted back to this same
        // handler.
        @Override
        public void handleMessage(Message msg) {
            //关闭提醒框
            if (progressDialog.isShowing()) {
                // The first reply message closes the dialog. When a re-posted SUCCESS or ERROR_1
                // arrives, the dialog is already hidden, so this step is skipped.
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS2:
                    // The raw body text sent by the worker thread; it can be any text the server
                    // returned.
                    String res = (String) msg.obj;
                    //测试打印
                    System.out.println("--解析数据为：" + res);
                    JSONObject jsonObject = null;
                    //设置api调用成功的请求标记是否为true
                    String successCode;
                    try {
                        // Text that is not a JSON object, such as an HTML error page, throws here.
                        // That is caught below, so the dialog closes with no toast and no change
                        // to the views.
                        jsonObject = new JSONObject(res);
                        // All three keys, success, map and errorMsg, must be present, or the
                        // envelope is dropped through the catch. Android's getString turns a JSON
                        // boolean true into the string "true", so the comparison below works for
                        // either form.
                        successCode = jsonObject.getString("success");
                        //测试打印
                        System.out.println("success-code:" + successCode);
                        //获取数据库查询的所有集合信息
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        //获取api调用返回的错误信息
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        // Any success value other than "true" or "false" falls through both
                        // branches, and nothing is shown.
                        if ("true".equals(successCode)) {
                            //解析map集合，按照data集合形式
                            JSONObject mapObject = new JSONObject(map);
                            // data must be an array. Any other type throws JSONException and is
                            // handled like the other parse failures.
                            JSONArray messageDatas = mapObject.getJSONArray("data");
                            //测试打印
                            System.out.println("data数组集合:" + messageDatas);
                            //判断没数据的情况
                            if (messageDatas.length() > 0) {
                                //数据传递信息
                                Message msg2 = Message.obtain();
                                msg2.obj = messageDatas;
                                msg2.what = SUCCESS;
                                handler.sendMessage(msg2);
                            } else {
                                //返回为空的状态
                                Toast.makeText(CarHbhmsqActivity.this, "该用户无环保号码申请！内容为空", Toast.LENGTH_SHORT).show();
                                scro_view.setVisibility(View.GONE);
                                imageNull.setVisibility(View.VISIBLE);
                            }
                        } else if ("false".equals(successCode)) {
                            // Passes the server's own errorMsg on, so the ERROR_1 toast can show
                            // it after the fixed prefix.
                            Message msg3 = Message.obtain();
                            msg3.obj = errorMsg;
                            msg3.what = ERROR_1;
                            handler.sendMessage(msg3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SUCCESS:
                    // Built fresh for each SUCCESS message, so a repeat query replaces the rows
                    // instead of adding to them.
                    List<ListText> listText = new ArrayList<>();
                    //解析数据
                    JSONArray rData = (JSONArray) msg.obj;
                    System.out.println("success收到的数据" + rData);
                    for (int i = 0; i < rData.length(); i++) {
                        try {
                            // Reuses the jsonObject variable from the SUCCESS2 branch; here it
                            // holds the current record.
                            jsonObject = rData.getJSONObject(i);

                            // Needs a numeric id. A missing or non-numeric value throws, and the
                            // catch below skips that whole record.
                            int id = jsonObject.getInt("id");
                            //获取环保编码
                            String hbbsm = jsonObject.getString("hbbsm");
                            //获取联系电话
                            String sbsyzdwlxfs = jsonObject.getString("sbsyzdwlxfs");
                            //获取机械类别
                            String jxlb = jsonObject.getString("jxlb");
                            //获取领取状态
                            String ffzt = jsonObject.getString("ffzt");
                            //审核状态、排放阶段、登记地区
                            String shzt = jsonObject.getString("shzt");
                            // Raw emission-stage code. It is turned into a display label just
                            // below.
                            String pfjd = jsonObject.getString("pfjd");
                            String jxdjqx = jsonObject.getString("jxdjqx");
                            //设置不同的显示规则
                            if ("1".equals(pfjd)) {
                                titlePFJD = "国一";
                            } else if ("2".equals(pfjd)) {
                                titlePFJD = "国二";
                            } else if ("3".equals(pfjd)) {
                                titlePFJD = "国三";
                            } else if ("4".equals(pfjd)) {
                                titlePFJD = "国四";
                            } else if ("5".equals(pfjd)) {
                                titlePFJD = "国五";
                            } else if ("6".equals(pfjd)) {
                                titlePFJD = "国六";
                            } else if ("D".equals(pfjd)) {
                                titlePFJD = "电动";
                            } else if ("T".equals(pfjd)) {
                                titlePFJD = "天然气";
                            } else if ("X".equals(pfjd)) {
                                titlePFJD = "其他";
                            } else {
                                titlePFJD = "-";
                            }
                            //获取登记时间
                            String djrq = jsonObject.getString("djrq");
                            //获取通过时间
                            String shtgsj = jsonObject.getString("shtgsj");
                            //获取领取时间
                            String bsmffsj = jsonObject.getString("bsmffsj");

                            //获取发放标识码
                            String bsmlqm = jsonObject.getString("bsmlqm");

                            //获取可用作编号显示的各个字段
                            String jxccbh = jsonObject.getString("jxccbh");
                            // Android's getString returns the text "null" for a JSON null. That
                            // text is not empty, so it would win the identifier choice below.
                            String jxhbdm = jsonObject.getString("jxhbdm");
                            String fdjccbh = jsonObject.getString("fdjccbh");
                            String fdjxshzhzp = jsonObject.getString("fdjxshzhzp");
                            String otherpermanentcode = jsonObject.getString("otherpermanentcode");
                            // Reads the same jxhbdm key as above, so it always holds the same text
                            // as jxhbdm.
                            String zt = jsonObject.getString("jxhbdm");

                            //获取状态标识码
                            String ztbsm = jsonObject.getString("ztbsm");
                            System.out.println("解析数据为" + hbbsm + "\n" + sbsyzdwlxfs + "\n" + jxlb + "\n" + ffzt + "\n通过时间" + shtgsj + "\n领取时间" + bsmffsj + "\n" + shzt + "\n" + zt + "\n状态标识码" + ztbsm);
                            System.out.println("登记备案时间***********" + djrq + "---------ffzt" + ffzt + "shzt" + shzt);
                            System.out.println("=========一:" + jxccbh + "二：" + jxhbdm + "三：" + fdjccbh + "四：" + fdjxshzhzp + "五：" + otherpermanentcode);
                            // Starts with null text fields and a zero int. A record whose states
                            // or identifiers match no branch below is still added with just these
                            // defaults.
                            ListText entity = new ListText(null, null, null, null, null, null, null, 0);
                            // Reset for each record, so one record's display rule can't leak into
                            // the next.
                            displayRule = null;
                            //判断审核状态，设置显示状态条目
                            if ("待审核".equals(shzt)) {
                                //设置待审核图标
                                entity.setGetStatus(R.mipmap.daishenhe);
                                // Both "待审核" and "退回重填" use rule yes1. It differs only in the icon
                                // and shows the submission fields without check time or issue
                                // code.
                                displayRule = "yes1";
                            } else if ("退回重填".equals(shzt)) {
                                entity.setGetStatus(R.mipmap.tuihui_tb);
                                //设置显示为退回重填
                                displayRule = "yes1";
                            } else if ("通过".equals(shzt)) {
                                // An approved record is split by its issue state: "已领取" gives
                                // yes4, "未领取" gives yes3, and any other value gives yes5 with the
                                // error icon. Any audit state outside the three handled leaves
                                // displayRule null, so the row keeps its defaults.
                                if ("已领取".equals(ffzt)) {
                                    //设置已领取状态图标
                                    entity.setGetStatus(R.mipmap.ylq_64);
                                    displayRule = "yes4";
                                } else if ("未领取".equals(ffzt)) {
                                    entity.setGetStatus(R.mipmap.unclaimed_64);
                                    displayRule = "yes3";
                                } else {
                                    entity.setGetStatus(R.mipmap.error);
                                    displayRule = "yes5";
                                }
                            }
                            //按状态和第一个非空的编号设置条目显示内容
                            if ("yes1".equals(displayRule)) {
                                // The identifier is chosen by priority: jxccbh, then jxhbdm, then
                                // fdjccbh, then otherpermanentcode. For example, jxccbh "" and
                                // jxhbdm "A1" give PIN "A1". If all four are empty, no setter
                                // runs, and fdjxshzhzp is never considered.
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            if (!otherpermanentcode.equals("") && !otherpermanentcode.equals("")) {
                                                //设置其它备案1
                                                titlePIN = otherpermanentcode;
                                                entity.setPinNumber(titlePIN);
                                                entity.setGradeOut(titlePFJD);
                                                entity.setDjbaTime(djrq);
                                                entity.setGetAddress(jxdjqx + "环保分局");
                                                // Only this rule fills the status text and the id.
                                                // The other rules fill check time and issue code
                                                // instead.
                                                entity.setZtbsmNumber(shzt);
                                                entity.setId(id);
                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            //设置发动机编号2
                                            titlePIN = fdjccbh;
                                            entity.setPinNumber(titlePIN);
                                            entity.setGradeOut(titlePFJD);
                                            entity.setDjbaTime(djrq);
                                            entity.setGetAddress(jxdjqx + "环保分局");
                                            entity.setZtbsmNumber(shzt);
                                            entity.setId(id);
                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        //设置备案编号（电子标号）3
                                        titlePIN = jxhbdm;
                                        entity.setPinNumber(titlePIN);
                                        entity.setGradeOut(titlePFJD);
                                        entity.setDjbaTime(djrq);
                                        entity.setGetAddress(jxdjqx + "环保分局");
                                        entity.setZtbsmNumber(shzt);
                                        entity.setId(id);
                                    }
                                } else if (!jxccbh.equals("")) {
                                    //设置车架号码4
                                    titlePIN = jxccbh;
                                    entity.setPinNumber(titlePIN);
                                    entity.setGradeOut(titlePFJD);
                                    entity.setDjbaTime(djrq);
                                    entity.setGetAddress(jxdjqx + "环保分局");
                                    entity.setZtbsmNumber(shzt);
                                    entity.setId(id);
                                }
                            } else if ("yes3".equals(displayRule)) {
                                // Unclaimed after approval. It uses the same identifier priority
                                // as yes1 and adds the approval time and the issue code bsmlqm.
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            if (!otherpermanentcode.equals("") && !otherpermanentcode.equals("")) {
                                                //设置其它备案1
                                                titlePIN = otherpermanentcode;
                                                entity.setPinNumber(titlePIN);
                                                entity.setGradeOut(titlePFJD);
                                                entity.setDjbaTime(djrq);
                                                // For rules yes3, yes4 and yes5, neither the id nor
                                                // the status text is set, so those rows keep 0 and
                                                // null for them.
                                                entity.setCheckTime(shtgsj);
                                                entity.setEnvironmentNumber(bsmlqm);
                                                entity.setGetAddress(jxdjqx + "环保分局");
                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            //设置发动机编号2
                                            titlePIN = fdjccbh;
                                            entity.setPinNumber(titlePIN);
                                            entity.setGradeOut(titlePFJD);
                                            entity.setDjbaTime(djrq);
                                            entity.setCheckTime(shtgsj);
                                            entity.setEnvironmentNumber(bsmlqm);
                                            entity.setGetAddress(jxdjqx + "环保分局");
                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        //设置备案编号（电子标号）3
                                        titlePIN = jxhbdm;
                                        entity.setPinNumber(titlePIN);
                                        entity.setGradeOut(titlePFJD);
                                        entity.setDjbaTime(djrq);
                                        entity.setCheckTime(shtgsj);
                                        entity.setEnvironmentNumber(bsmlqm);
                                        entity.setGetAddress(jxdjqx + "环保分局");
                                    }
                                } else if (!jxccbh.equals("")) {
                                    //设置车架号码4
                                    titlePIN = jxccbh;
                                    entity.setPinNumber(titlePIN);
                                    entity.setGradeOut(titlePFJD);
                                    entity.setDjbaTime(djrq);
                                    entity.setCheckTime(shtgsj);
                                    entity.setEnvironmentNumber(bsmlqm);
                                    entity.setGetAddress(jxdjqx + "环保分局");
                                }
                            } else if ("yes4".equals(displayRule)) {
                                // Already claimed. It fills the same fields as yes3; the two
                                // differ only in the icon set above.
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            if (!otherpermanentcode.equals("") && !otherpermanentcode.equals("")) {
                                                //设置其它备案1
                                                titlePIN = otherpermanentcode;
                                                entity.setPinNumber(titlePIN);
                                                entity.setGradeOut(titlePFJD);
                                                entity.setDjbaTime(djrq);
                                                entity.setCheckTime(shtgsj);
                                                entity.setEnvironmentNumber(bsmlqm);
                                                entity.setGetAddress(jxdjqx + "环保分局");
                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            //设置发动机编号2
                                            titlePIN = fdjccbh;
                                            entity.setPinNumber(titlePIN);
                                            entity.setGradeOut(titlePFJD);
                                            entity.setDjbaTime(djrq);
                                            entity.setCheckTime(shtgsj);
                                            entity.setEnvironmentNumber(bsmlqm);
                                            entity.setGetAddress(jxdjqx + "环保分局");
                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        //设置备案编号（电子标号）3
                                        titlePIN = jxhbdm;
                                        entity.setPinNumber(titlePIN);
                                        entity.setGradeOut(titlePFJD);
                                        entity.setDjbaTime(djrq);
                                        entity.setCheckTime(shtgsj);
                                        entity.setEnvironmentNumber(bsmlqm);
                                        entity.setGetAddress(jxdjqx + "环保分局");
                                    }
                                } else if (!jxccbh.equals("")) {
                                    //设置车架号码4
                                    titlePIN = jxccbh;
                                    entity.setPinNumber(titlePIN);
                                    entity.setGradeOut(titlePFJD);
                                    entity.setDjbaTime(djrq);
                                    entity.setCheckTime(shtgsj);
                                    entity.setEnvironmentNumber(bsmlqm);
                                    entity.setGetAddress(jxdjqx + "环保分局");
                                }
                            } else if ("yes5".equals(displayRule)) {
                                // Approved with an unrecognised issue state. Apart from the error
                                // icon, it fills the same fields as yes3 and yes4.
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            if (!otherpermanentcode.equals("") && !otherpermanentcode.equals("")) {
                                                //设置其它备案1
                                                titlePIN = otherpermanentcode;
                                                entity.setPinNumber(titlePIN);
                                                entity.setGradeOut(titlePFJD);
                                                entity.setDjbaTime(djrq);
                                                entity.setCheckTime(shtgsj);
                                                entity.setEnvironmentNumber(bsmlqm);
                                                entity.setGetAddress(jxdjqx + "环保分局");
                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            //设置发动机编号2
                                            titlePIN = fdjccbh;
                                            entity.setPinNumber(titlePIN);
                                            entity.setGradeOut(titlePFJD);
                                            entity.setDjbaTime(djrq);
                                            entity.setCheckTime(shtgsj);
                                            entity.setEnvironmentNumber(bsmlqm);
                                            entity.setGetAddress(jxdjqx + "环保分局");
                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        //设置备案编号（电子标号）3
                                        titlePIN = jxhbdm;
                                        entity.setPinNumber(titlePIN);
                                        entity.setGradeOut(titlePFJD);
                                        entity.setDjbaTime(djrq);
                                        entity.setCheckTime(shtgsj);
                                        entity.setEnvironmentNumber(bsmlqm);
                                        entity.setGetAddress(jxdjqx + "环保分局");
                                    }
                                } else if (!jxccbh.equals("")) {
                                    //设置车架号码4
                                    titlePIN = jxccbh;
                                    entity.setPinNumber(titlePIN);
                                    entity.setGradeOut(titlePFJD);
                                    entity.setDjbaTime(djrq);
                                    entity.setCheckTime(shtgsj);
                                    entity.setEnvironmentNumber(bsmlqm);
                                    entity.setGetAddress(jxdjqx + "环保分局");
                                }
                            }

                            // Added whether or not any branch filled it in, so every record that
                            // parses gives exactly one row.
                            listText.add(entity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs inside the loop, so a new adapter over the shared list is
                        // attached on every pass. After the last pass, the view shows every
                        // collected row.
                        listAdapter = new ListEcoNumberAdapter(listText, CarHbhmsqActivity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CarHbhmsqActivity.this));
                        recyclerView.setAdapter(listAdapter);
                        // Only hides the empty-state image; the scroll view's visibility is not
                        // changed here.
                        imageNull.setVisibility(View.GONE);
                    }
                    break;
                // The server answered with success "false". Its message is appended to the fixed
                // toast text, and the empty-state view replaces the list.
                case ERROR_1:
                    String str = (String) msg.obj;
                    Toast.makeText(CarHbhmsqActivity.this, "该用户无环保号码申请！" + str, Toast.LENGTH_SHORT).show();
                    scro_view.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;

                // Raised only when the request itself failed. The list is hidden, but unlike the
                // other failure paths the empty-state image is not shown.
                case ERROR_2:
                    Toast.makeText(CarHbhmsqActivity.this, "接口访问失败", Toast.LENGTH_SHORT).show();
                    scro_view.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void setAda() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //设置提示备案成功文字开始滚动，和停止滚动事件
            case R.id.tv_tishi_fhct:
                // Each tap flips bPause. Odd taps make the hint text non-focusable and even taps
                // make it focusable again, which the file's comment ties to stopping and starting
                // the scrolling.
                bPause = !bPause;
                if (bPause) {
                    tvTS.setFocusable(false);
                    tvTS.setFocusableInTouchMode(false);
                } else {
                    tvTS.setFocusable(true);
                    tvTS.setFocusableInTouchMode(true);
                }
                break;
            //-图标的点击
            case R.id.img_tishi_fhct:
                // Explains that the green text can be tapped and how to re-submit from a card. The
                // confirm button's listener is empty; a standard AlertDialog button click just
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：界面上方绿色文字可点击滚动查看");
                builder.setMessage("进行重新备案操作时，直接点击卡片/退回重填图标，即可跳转进入，再次提交时核对好填入的所有信息，确认无误后提交！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
        }
    }
}
