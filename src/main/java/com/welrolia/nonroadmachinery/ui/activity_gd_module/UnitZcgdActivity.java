/*
 * Runs a registration screen that requests a phone verification code and then submits a site-unit
 * registration form to the server. onCreate loads the base URL, preferences, toolbar, status bar,
 * views and the two spinners, and onItemSelected records the chosen district and industry. The
 * code button saves the typed phone number to preferences and calls getPostUrl. The submit button
 * checks the fields, the stored phone, the repeated password and isPassword before calling
 * getPostUrl2. Both requests finish on OkHttp threads and post a Message to handler, which closes
 * the progress dialog, reads the JSON "success" and "errorMsg" keys and, after a successful
 * registration, opens JGloginActivity.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工地单位注册
 * */
public class UnitZcgdActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Replaced by a new non-cancelable dialog each time a request starts; handler dismisses it
     * when any reply or failure arrives.
     */
    private ProgressDialog pd;
    private Spinner sp_xz_qx;
    private Spinner sp_xz_hy;
    /**
     * Both spinner values start as null and become "" while the placeholder entry is selected;
     * TextUtils.isEmpty treats both as empty, so submitting is refused until a real entry is
     * picked.
     */
    private String spinnerQx = null;
    private String spinnerHy = null;

    /**
     * Snapshot of the form taken on the submit click; getPostUrl2 reads these fields later on a
     * worker thread.
     */
    private String name_ss;
    private String name_mc;
    private String name_spr;
    private String gdbm_in;
    private EditText fg_unit_zcgd_gdbm;
    private String gzdd;
    private String phone;
    private String password;

    private String idCard;
    /**
     * Number typed when the code was requested; getPostUrl sends it.
     */
    private String phone1;

    private Button bt_unit_zcgd_hq_yzm;
    private Button bt_unit_zcgd_yes;

    private TextView tvTitle;
    private EditText zcgd_name;
    private EditText zcgd_mc;
    private EditText zcgd_sqr;
    private TextView tvPwdMan;
    private EditText zcgd_gzdd;
    private EditText zcgd_passwd;
    private EditText zcgd_passwd02;
    private EditText zcgd_phone;
    private EditText zcgd_yzm;

    private String zcgd_yzm_in;

    /**
     * Message codes: SUCCESS carries the code-request reply, SUCCESS_2 the registration reply, and
     * ERROR marks a transport failure of either request.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int SUCCESS_2 = 11;

    /**
     * Base URL from R.string.url_root, set in onCreate; each request appends its endpoint path to
     * it.
     */
    private String url_app = "";
    /**
     * The "UserInfo" preferences hold "phoneMan_Unit", the number the last code was requested for.
     */
    private SharedPreferences.Editor spEditor;
    private SharedPreferences preferencs;

    //  状态栏相关
    // 是否使用主题颜色来作为状态栏颜色
    protected boolean useThemestatusBarColorr = true;
    // 是否使用状态栏颜色，方便开发只需要实现沉浸式或者状态栏颜色标色就可以了
    protected boolean useStatusBarColor=true;

    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * handleMessage runs on the UI thread, where toasts and startActivity are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Dismissed before looking at the message, because the dialogs are non-cancelable and
            // would otherwise block the screen after any outcome.
            if (pd.isShowing()){
                pd.dismiss();
            }

            switch (msg.what){
                case SUCCESS:
                    String codeReply = (String) msg.obj;
                    try {
                        JSONObject jsonObject  = new JSONObject(codeReply);
                        // Android's getString coerces values to text, so a JSON boolean true also
                        // compares equal to "true"; a missing "success" or "errorMsg" key throws
                        // and lands in the catch.
                        String code_wl = jsonObject.getString("success");
                        System.out.println("code:" + code_wl);
                        String err_wl = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + err_wl);
                        // A "success" value other than "true" or "false" shows nothing.
                        if ("true".equals(code_wl)) {
                            Toast.makeText(UnitZcgdActivity.this, "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();

                        }else if("false".equals(code_wl)){
                            Toast.makeText(UnitZcgdActivity.this, "提示：" + err_wl, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any reply that is not JSON with both keys, such as an HTML error page,
                        // ends up here.
                        showToast("获取验证码失败,请重新获取");
                    }

                    break;

                case ERROR:
                    showToast("网络出了小差，请检查网络或服务器异常");
                    break;

                // Registration reply; a parse failure in this branch is only printed, with no
                // toast.
                case SUCCESS_2:
                    String registerReply = (String) msg.obj;
                    System.out.println("--解析数据为：" +registerReply);
                    try {
                        JSONObject jsonObject23 = new JSONObject(registerReply);
                        String code_wl3 = jsonObject23.getString("success");
                        String err_wl = jsonObject23.getString("errorMsg");
                        System.out.println("错误提示er:" + err_wl);

                        if("true".equals(code_wl3)){
                            Toast.makeText(UnitZcgdActivity.this,"注册成功！请登录",Toast.LENGTH_SHORT).show();

                            // The account number is read from the phone field as it is now, then
                            // passed to the login screen as the "账号" extra together with the
                            // action string.
                            String phoneZh = zcgd_phone.getText().toString();
                            Intent intent = new Intent(UnitZcgdActivity.this, JGloginActivity.class);
                            intent.setAction("工地注册");
                            intent.putExtra("账号", phoneZh);
                            startActivity(intent);

                        }else if("false".equals(code_wl3)){
                            Toast.makeText(UnitZcgdActivity.this,"提示："+err_wl,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reuses one Toast so a new message replaces the visible text instead of queueing; the centre
     * gravity is set only when the toast is first created.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(UnitZcgdActivity.this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * Declared after showToast, which is fine because Java field order does not affect method
     * access.
     */
    private Toast toast = null;

    /**
     * One client shared by both requests; a connect, read or write stall longer than 7 seconds
     * reaches onFailure and shows the ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//读取超时
            .writeTimeout(7,TimeUnit.SECONDS)//写入超时
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时
            .build();

    /**
     * Allows 8 to 18 characters from digits, letters and the listed symbols; the three lookaheads
     * reject text made only of symbols, only of digits or only of letters. For example "abcdefgh"
     * fails, "abcd1234" passes and "ab12" fails on length.
     */
    public boolean isPassword(String value){
        String regex="^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_zcgd);

        // Loaded before any button can be clicked, so both requests always see the real prefix.
        url_app = getResources().getString(R.string.url_root);

        // One editor is kept and reused for every write to these preferences.
        preferencs = getSharedPreferences("UserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();

        //ToolBar相关设置
        setToolbar();
        setStatusBar();

        // Finds the form views and attaches both button listeners.
        idView();

        sp_xz_qx = findViewById(R.id.sp_unit_zcgd_sh_qx);
        sp_xz_hy = findViewById(R.id.sp_unit_zcgd_sh_hy);

        //数据
        String[] stringdata01 = {"选择区县","襄垣县"};
        String[] stringdata02 = {"选择行业","交通","住建","城市管理","水利","规划和自然资源部门","其它"};

        //适配器
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringdata01);
        //设置样式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        //加载适配器
        sp_xz_qx.setAdapter(arrayAdapter);
        // A Spinner reports its initial selection after layout, so onItemSelected sets spinnerQx
        // to "" even without user input.
        sp_xz_qx.setOnItemSelectedListener(this);


        //适配器
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringdata02);
        //设置样式
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //加载适配器
        sp_xz_hy.setAdapter(arrayAdapter2);
        sp_xz_hy.setOnItemSelectedListener(this);
    }

    /**
     * Binds the form views and wires the code button and the submit button.
     */
    private void idView() {

        tvTitle = findViewById(R.id.tv_gdzc_title);
        tvPwdMan = findViewById(R.id.tv_unit_zcgd_password_zt);

        zcgd_name = findViewById(R.id.fg_unit_zcgd_name);
        zcgd_mc = findViewById(R.id.fg_unit_zcgd_mc);
        zcgd_sqr = findViewById(R.id.fg_unit_zcgd_sqr);

        zcgd_gzdd = findViewById(R.id.fg_unit_zcgd_gzdd);
        zcgd_passwd = findViewById(R.id.fg_unit_zcgd_passwd);
        zcgd_passwd02 = findViewById(R.id.fg_unit_zcgd_passwd02);
        zcgd_phone = findViewById(R.id.fg_unit_zcgd_phone);
        zcgd_yzm = findViewById(R.id.fg_unit_zcgd_yzm);

        fg_unit_zcgd_gdbm = findViewById(R.id.fg_unit_zcgd_gdbm);

        bt_unit_zcgd_hq_yzm = findViewById(R.id.bt_unit_zcgd_hq_yzm);
        bt_unit_zcgd_yes = findViewById(R.id.bt_unit_zcgd_yes);

        //获取验证码
        bt_unit_zcgd_hq_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The number is saved under "phoneMan_Unit"; the submit step requires the
                    // phone field to equal this saved value, so the code and the registration
                    // refer to the same number.
                    phone1 = zcgd_phone.getText().toString();
                    if (TextUtils.isEmpty(phone1)){
                        showToast("请输入手机号吗");
                    }else {
                        spEditor.putString("phoneMan_Unit", phone1);
                        // commit writes synchronously, so the submit click that follows reads the
                        // new value.
                        spEditor.commit();

                        pd = new ProgressDialog(UnitZcgdActivity.this);
                        pd.setMessage("获取验证码...");
                        pd.setCancelable(false);
                        pd.show();
                        getPostUrl();
                    }

            }
        });

        //完成注册
        bt_unit_zcgd_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zcgd_yzm_in = zcgd_yzm.getText().toString();

//                进工地所需信息
                name_ss = zcgd_name.getText().toString();
                name_mc = zcgd_mc.getText().toString();
                name_spr = zcgd_sqr.getText().toString();
                gdbm_in = fg_unit_zcgd_gdbm.getText().toString();
                gzdd = zcgd_gzdd.getText().toString();
                phone = zcgd_phone.getText().toString();
                password = zcgd_passwd.getText().toString(); //密码

                //密码
                String password02 = zcgd_passwd02.getText().toString(); //确认密码

                // Falls back to "" when no code was ever requested, so any valid phone fails the
                // match and the mismatch toast is shown.
                String phoneMan = preferencs.getString("phoneMan_Unit", "");

                // Accepts any non-empty number of at least 11 characters; longer input is not
                // rejected here.
                if (TextUtils.isEmpty(phone) || phone.length()<11) {
                    showToast("请输入正确手机号");
                }else{
                    if(phone.equals(phoneMan)){
                        if (TextUtils.isEmpty(zcgd_yzm_in)) {
                            showToast("请获取验证码");
                        } else {
                            // gzdd is not in this list, so an empty position field is sent as "".
                            if (TextUtils.isEmpty(name_ss)
                                    ||TextUtils.isEmpty(name_mc)
                                    ||TextUtils.isEmpty(name_spr)
                                    ||TextUtils.isEmpty(gdbm_in)
                                    ||TextUtils.isEmpty(spinnerHy)
                                    ||TextUtils.isEmpty(spinnerQx)
                                    ||TextUtils.isEmpty(password)
                                    ||TextUtils.isEmpty(password02)
                                    || TextUtils.isEmpty(phone)
                                    || TextUtils.isEmpty(zcgd_yzm_in)) {
                                showToast("请将信息输入完整");
                            } else {
                                // The repeated password must match before strength is tested;
                                // tvPwdMan is updated only when the strength test runs.
                                if(password.equals(password02)){
                                    if (isPassword(password)) {
                                        tvPwdMan.setText("通过");
                                        // 0xff00ff00 is opaque green in ARGB; 0xffff0000 below is
                                        // opaque red.
                                        tvPwdMan.setTextColor(0xff00ff00);

                                        pd = new ProgressDialog(UnitZcgdActivity.this);
                                        pd.setTitle("注册账号");
                                        pd.setMessage("请等待...");
                                        pd.setCancelable(false);
                                        pd.show();

                                        getPostUrl2();

                                    }else{
                                        showToast("密码安全等级不够");
                                        tvPwdMan.setText("不通过");
                                        tvPwdMan.setTextColor(0xffff0000);
                                    }

                                }else{
                                    showToast("两次密码不一致，重新输入");
                                }

                            }
                        }
                    }else{
                        showToast("手机号不匹配,请校对！");
                    }}
            }
        });
    }

    /**
     * Posts the number as "telNumber" to the SMS endpoint; enqueue runs the call on OkHttp's own
     * thread, so the callbacks cannot touch views and forward their result through handler.
     */
    private void getPostUrl() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                String url = url_app+"SMS/ZlwwSMSSendYzm";

                RequestBody formBody = new FormBody.Builder()
                        .add("telNumber", phone1)
                        .build();

                Request request = new Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Message msg = Message.obtain();
                        msg.what =ERROR;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP status with a body, including error statuses, is forwarded as
                        // SUCCESS and judged by the JSON parse in handler.
                        String responseData = response.body().string();

                        Message msg = Message.obtain();
                        msg.what =SUCCESS;
                        msg.obj = responseData;
                        handler.sendMessage(msg);
                    }

                });
            }
        }.start();
    }

    /**
     * Posts the saved form fields and verification code to the registration endpoint and reports
     * through handler with SUCCESS_2 or ERROR.
     */
    private void getPostUrl2() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                String url = url_app+"Cd_user_site/GD/register";

                RequestBody formBody = new FormBody.Builder()
                        .add("phone", phone)
                        .add("password", password)
                        .add("companyName", name_ss)
                        .add("constructionSiteName", name_mc)
                        .add("industry", spinnerHy)
                        .add("position", gzdd)
                        .add("districtCounty", spinnerQx)
                        .add("applicant", name_spr)
                        .add("gdbm", gdbm_in)
                        .add("yzm", zcgd_yzm_in)
                        .build();

                Request request = new Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Message msg = Message.obtain();
                        msg.what =ERROR;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read into memory; handler parses it on the UI thread.
                        String responseData = response.body().string();

                        Message msg = Message.obtain();
                        msg.what =SUCCESS_2;
                        msg.obj = responseData;
                        handler.sendMessage(msg);
                    }

                });
            }
        }.start();
    }

    /**
     * On API 21 and above the content is laid out behind the status bar and the bar is coloured;
     * on KitKat the bar is made translucent instead.
     */
    private void setStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                // useThemestatusBarColorr defaults to true, so the bar takes
                // R.color.date_picker_text_light unless a subclass changes the flag.
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置系那些状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置系那些状态栏颜色
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // Ors the translucent flag into the current window flags so existing flags are
                // kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(UnitZcgdActivity.this,"低于4.4的安卓版本不存在沉浸式状态栏",Toast.LENGTH_SHORT).show();
            }

            // android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes this screen; super is still
     * called for every item.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * setSupportActionBar must come before getSupportActionBar, which would otherwise return null;
     * the up arrow is shown and the title is hidden.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_gd_zc);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Both spinners share this listener and are told apart by view id; the placeholder entry
     * stores "" so the submit check treats it as unset.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String itemAtPosition = parent.getItemAtPosition(position).toString();
        switch (parent.getId()) {
            case R.id.sp_unit_zcgd_sh_qx:
                if ("选择区县".equals(itemAtPosition)) {
                    spinnerQx = "";
                }else {
                    spinnerQx = itemAtPosition;
                }
                break;
            case R.id.sp_unit_zcgd_sh_hy:
                if ("选择行业".equals(itemAtPosition)) {
                    spinnerHy = "";
                }else {
                    spinnerHy = itemAtPosition;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Leaves the last stored value unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
