/*
 * Registers a testing-company account in two network steps: the user requests an SMS code for a
 * phone number, then submits the phone, code, company name, district and a password entered twice.
 * Both steps are asynchronous OkHttp POSTs whose callbacks pass the raw reply to the handler,
 * which dismisses the progress dialog and reads the JSON on the main thread. The phone used for
 * the code is saved in SharedPreferences, and submitting is refused unless the typed phone still
 * matches it. A successful registration closes this screen and opens the login screen with the
 * phone as the account.
 */
package com.welrolia.nonroadmachinery.ui.activity_jcgs_module;

import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 注册检测公司
 */
public class ZcjcgsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * Message codes: SUCCESS carries the SMS-code reply, SUCCESS_2 carries the registration reply,
     * and ERROR means either request failed before any response arrived.
     */
    private static final int  SUCCESS = 1, SUCCESS_2 = 11, ERROR = 2;
    /**
     * Filled from the input fields at click time; phone1 feeds the SMS request, and the others
     * feed the registration form body, which is built on the main thread before the call is
     * queued.
     */
    String password,phone,phone1,gdbm_in,zcgdYzm;
    Button bt_yzm,btCommit;
    EditText zcgd_phone, zcgd_passwd, fg_unit_zcgd_gdbm, zcgd_passwd02, zcgd_yzm;
    TextView tvPwdMan;
    SharedPreferences preferencs;
    SharedPreferences.Editor spEditor;
    ProgressDialog progressDialog;
    Spinner spQx;
    /**
     * Empty means the placeholder entry is selected, which the submit check rejects as incomplete
     * input.
     */
    String spinnerQx="";
    /**
     * Set from a string resource in onCreate; each request appends its endpoint path directly,
     * with no separator added.
     */
    String url_app = "";

    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and can
     * show toasts, finish, and start activities for replies from OkHttp's background threads.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message dismisses the dialog; this relies on both button handlers creating and
            // showing a new dialog before starting their request.
            progressDialog.dismiss();
            String js1 ;
            switch (msg.what) {
                case SUCCESS:
                    js1 = (String) msg.obj;
                    try {
                        JSONObject jsonObject2 = new JSONObject(js1);
                        // getString throws if a key is absent, so a reply without either "success"
                        // or "errorMsg" falls to the catch block even when the request worked.
                        String succes = jsonObject2.getString("success");
                        System.out.println("code:"+succes);
                        String er= jsonObject2.getString("errorMsg");
                        System.out.println("错误提示er:"+er);
                        // Only the values "true" and "false" produce feedback; any other value
                        // leaves the user with the dialog closed and no message.
                        if("true".equals(succes)){
                            Toast.makeText(ZcjcgsActivity.this,"已发送验证码，5分钟内有效！",Toast.LENGTH_SHORT).show();

                        }else if("false".equals(succes)){
                            Toast.makeText(ZcjcgsActivity.this,"提示："+er,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("获取验证码失败,请重新获取");
                    }

                    break;
                case ERROR:
                    showToast("网络出了小差，请检查网络或服务器异常");
                    break;
                case SUCCESS_2:
                    js1 = (String) msg.obj;
                    System.out.println("--解析数据为：" + js1);
                    try {
                        JSONObject jsonObject2 = new JSONObject(js1);
                        String succes = jsonObject2.getString("success");
                        String er= jsonObject2.getString("errorMsg");
                        System.out.println("错误提示er:"+er);
                        if("true".equals(succes)){
                            Toast.makeText(ZcjcgsActivity.this,"注册成功！请登录"+"",Toast.LENGTH_SHORT).show();
                            // finish only schedules destruction, so the following lines still run
                            // and open the login screen with the typed phone as the account.
                            finish();
                            String account = zcgd_phone.getText().toString();
                            Intent intent = new Intent(ZcjcgsActivity.this, JGloginActivity.class);
                            intent.setAction("检测公司注册");
                            intent.putExtra("账号",account);
                            startActivity(intent);
                        }else if("false".equals(succes)){
                            Toast.makeText(ZcjcgsActivity.this,"提示："+er,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Unlike the SMS case, an unreadable registration reply shows no toast.
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    //验证密码为8~18位，且不能只由数字、字母或符号中的一种组成
    public boolean isPassword(String password) {
        // The three lookaheads reject strings made only of symbols, only of digits, or only of
        // letters; the class then requires 8 to 18 characters from digits, letters and the listed
        // symbols. For example, "abcdefgh" fails the letters-only check, "abc12345" passes, and
        // "abc 1234" fails because a space is not allowed.
        String pattern = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(password);
        return m.matches();

    }

    /**
    * @brief 显示Toast，复用同一个Toast实例
    */
    private Toast toast = null;// 在初始值将toast初始化为空
    /**
     * One Toast is kept and its text replaced, so quick repeated messages replace each other
     * instead of queuing; the centred gravity is set only when the toast is first created.
     */
    private void showToast(String msg) {
        if (toast != null) { // 判断是否为空.
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);// 修改为短暂显示.
            toast.show();
        } else {
            toast = Toast.makeText(ZcjcgsActivity.this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);// 起点位置为中间
            toast.show();
        }
    }

    //设置超时
    OkHttpClient client = new OkHttpClient.Builder()
            //设置读取超时时间
            .readTimeout(7, TimeUnit.SECONDS)
            //设置写的超时时间
            .writeTimeout(7, TimeUnit.SECONDS)
            //设置连接超时时间
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    //初始化界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolbar and intentId look up their views.
        setContentView(R.layout.activity_zcjcgs);

        url_app = getResources().getString(R.string.url_root);

        // The "phoneMan_jcgs" entry written by the code button is later read back by the submit
        // check.
        preferencs = getSharedPreferences("UserInfo",
                Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        setToolbar();
        setStatusBar();


        /*
         获取布局中控件id
         */
        intentId();
        //地区下拉
        spQx = findViewById(R.id.sp_unit_zc_jcgs_sh_qx);

        /*
        为地区下拉填充具体内容
         */
        String[] spinner = new String[]{"选择区县","襄垣县"};
        // Index 0 is a placeholder that onItemSelected maps to an empty district, so the form
        // counts as incomplete until a real county is picked.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQx.setAdapter(adapter);
        // The spinner reports its initial selection through this listener, so spinnerQx starts
        // from the placeholder.
        spQx.setOnItemSelectedListener(ZcjcgsActivity.this);
    }

    /*
     获取布局中控件id
     */
    private void intentId() {
        tvPwdMan = findViewById(R.id.tv_unit_zc_jcgs_password_zt);
        zcgd_passwd = findViewById(R.id.fg_unit_zc_jcgs_passwd);
        zcgd_passwd02 = findViewById(R.id.fg_unit_zc_jcgs_passwd02);
        zcgd_phone = findViewById(R.id.fg_unit_zc_jcgs_phone);
        zcgd_yzm = findViewById(R.id.fg_unit_zc_jcgs_yzm);
        fg_unit_zcgd_gdbm = findViewById(R.id.fg_unit_zc_jcgs_gdbm);
        bt_yzm = findViewById(R.id.bt_unit_zc_jcgs_hq_yzm);
        btCommit = findViewById(R.id.bt_unit_zc_jcgs_yes);

        //验证码
        bt_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only checks for empty input; the length check applies later, at submit.
                phone1 = zcgd_phone.getText().toString();
                if(TextUtils.isEmpty(phone1)){
                    showToast("请输入手机号吗");
                }else {
                    //将手机号保存
                    spEditor.putString("phoneMan_jcgs", phone1);
                    // commit writes synchronously, so the submit check can read the phone at once.
                    // The phone is saved before the request, so it stays stored even if the SMS
                    // request then fails.
                    spEditor.commit();

                    // A new dialog is made for each request because the handler dismisses
                    // whichever dialog the field holds when the reply arrives.
                    progressDialog = new ProgressDialog(ZcjcgsActivity.this);
                    progressDialog.setMessage("获取验证码...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    getPostUrl();
                }
            }
        });

        //注册检测公司
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zcgdYzm = zcgd_yzm.getText().toString();//验证码
                gdbm_in = fg_unit_zcgd_gdbm.getText().toString();//用户输入的公司名称
                phone = zcgd_phone.getText().toString();//注册手机号
                password = zcgd_passwd.getText().toString();//注册密码
                String pw02 = zcgd_passwd02.getText().toString();//二次确认密码
                // Defaults to "" if no code was ever requested, which can never equal the
                // non-empty phone required below.
                String phone_zc = preferencs.getString("phoneMan_jcgs","");//获取验证码时保存的手机号

                // Checks run in this order: phone present, at least 11 characters, same as the
                // phone that received the code, code present, all fields filled including a
                // district, passwords equal, then password strength. A 10-digit number such as
                // "1380013800" stops at the length check; longer input still passes it.
                if(!TextUtils.isEmpty(phone)){
                    if(phone.length()>= 11){//避免输入其他内容
                        if(phone.equals(phone_zc)){
                            if(TextUtils.isEmpty(zcgdYzm)){
                                showToast("请获取验证码");
                            }else{
                                if(!TextUtils.isEmpty(gdbm_in) && !TextUtils.isEmpty(spinnerQx)&& !TextUtils.isEmpty(password) && !TextUtils.isEmpty(pw02) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(zcgdYzm)){
                                    if(password.equals(pw02)){

                                        // The strength label is updated only after the two
                                        // passwords are found equal.
                                        if(isPassword(password)){//验证密码复杂程度

                                            tvPwdMan.setText("通过");
                                            tvPwdMan.setTextColor(Color.GREEN);

                                            //转圈等待操作
                                            progressDialog = new ProgressDialog(ZcjcgsActivity.this);
                                            progressDialog.setTitle("注册账号");
                                            progressDialog.setMessage("请等待...");
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();

                                            //注册
                                            getPostUrl2();
                                        }else{
                                            showToast("密码安全等级不够");
                                            tvPwdMan.setText("不通过");
                                            tvPwdMan.setTextColor(Color.RED);
                                        }

                                    }else{
                                        showToast("两次密码不一致，重新输入");
                                    }
                                }else {
                                    showToast("请将信息输入完整");//提示输入完整
                                }
                            }
                        }else{
                            showToast("手机号不匹配,请校对！");
                        }
                    }else{
                        showToast("请输入正确手机号");
                    }
                }else {
                    showToast("请输入正确手机号");
                }
            }
        });
    }

    /**
     * 注册账号
     */
    private void getPostUrl2() {
        // Province and city are always sent as fixed values; only the district comes from the
        // spinner.
        String url2 = url_app + "Cd_sys_usern/JG/insertOne";//地址
        //FormBody.Builder 加入对应路径值需要的参数
        FormBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .add("username", gdbm_in)
                .add("province", "山西省")
                .add("city", "长治市")
                .add("district", spinnerQx)
                .add("yzm", zcgdYzm)
                .build();
        //步骤3：创建 Request 对象，设置URL地址，将RequestBody作为post方法的参数传入
        Request request = new Request.Builder()
                .url(url2)
                .post(requestBody)
                .build();
        //步骤4：创建 Call 对象，调用它的 enqueue 方法
        client.newCall(request).enqueue(new okhttp3.Callback() {
            // Runs on an OkHttp thread for connection errors and for the 7-second connect, read
            // and write timeouts set on the client, so it only posts ERROR for the handler to
            // show.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Message msg2 = Message.obtain();
                msg2.what = ERROR;
                handler.sendMessage(msg2);//发送message信息

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, so a non-JSON error page reaches the
                // handler and fails JSON parsing there.
                String js2 = response.body().string();
                Message msg2 = Message.obtain();
                msg2.what = SUCCESS_2;
                msg2.obj = js2;
                handler.sendMessage(msg2);//发送message信息
            }
        });
    }

    /*
    *获取请求数据
     */
    private void getPostUrl() {
        // Sends only the phone number; the reply's success flag decides which toast the handler
        // shows.
        String url2 = url_app + "SMS/ZlwwSMSSendYzm";//地址
        //FormBody.Builder 加入对应路径值需要的参数
        FormBody requestBody = new FormBody.Builder()
                .add("telNumber", phone1)
                .build();
        //步骤3：创建 Request 对象，设置URL地址，将RequestBody作为post方法的参数传入
        Request request = new Request.Builder()
                .url(url2)
                .post(requestBody)
                .build();
        //步骤4：创建 Call 对象，调用它的 enqueue 方法
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Message msg2 = Message.obtain();
                msg2.what = ERROR;
                handler.sendMessage(msg2);//发送message信息

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // Same hand-off as registration, tagged SUCCESS so the handler uses the SMS-code
                // messages.
                String js2 = response.body().string();
                Message msg2 = Message.obtain();
                msg2.what = SUCCESS;
                msg2.obj = js2;
                handler.sendMessage(msg2);//发送message信息
            }
        });
    }

    private void setStatusBar() {
        // From Android 5.0, content is laid out behind the status bar and the bar is painted
        // either the theme colour or transparent, as the field flag chooses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上，判断安卓版本
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//全屏状态
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.theme_blue));//公司项目状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明状态栏
            }
        } else {
            // On Android 4.4 the translucent status flag is added to the existing window flags
            // instead of replacing them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上，判断安卓版本
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(ZcjcgsActivity.this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home id comes from the toolbar's up arrow, which setToolbar turns on.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     *使用toolbar替换ActionBar
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_zc_jcgs);
        //将toolbar与ActionBar关联
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//添加默认的返回图标
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);//去掉默认标题

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item is compared as text, so the placeholder is recognised by its label, not by its
        // position.
        String dq = parent.getItemAtPosition(position).toString();//获取Spinner控件当前选中选项
        // Switching on the view id limits this to the district spinner, the only spinner this
        // activity registers.
        switch (parent.getId()) {
            case R.id.sp_unit_zc_jcgs_sh_qx:
                if ("选择区县" .equals(dq)){
                    spinnerQx = "";
                }else {
                    spinnerQx = dq;
                }
                break;
        }
    }

    /**
     * With nothing selected, spinnerQx keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
