/*
 * Runs the login screen for the jg system. Login has two stages. First the account and password go
 * as JSON to a shared ddlogin endpoint. The reply's system and userlevel fields then choose a
 * second, role-specific call (supervisor, vehicle owner, site, testing company or enforcement),
 * and that call reads the phone and password the first reply stored under ddLoginPhone and
 * ddLoginPassword. Every OkHttp callback only posts a Message carrying a code and the raw body.
 * The main-thread handler closes the shared progress dialog, parses the JSON, writes preferences
 * and opens the next screen.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.welrolia.nonroadmachinery.MainActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManZCActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitXgActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitZcgdActivity;
import com.welrolia.nonroadmachinery.ui.activity_jcgs_module.MsgListActivity;
import com.welrolia.nonroadmachinery.ui.activity_jcgs_module.ZcjcgsActivity;
import com.welrolia.nonroadmachinery.ui.activity_ydy.new_ydy_zf.IndexHostActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Descriptions：jg系统登陆页面
 */


public class JGloginActivity extends AppCompatActivity {

    /**
     * Log tag used only for the Log.d calls in the handler's system branches.
     */
    private static final String TAG = "JGloginActivity";
    /**
     * Read by setStatusBar on Lollipop and later: true paints the status bar with
     * R.color.blue_title, false makes it transparent. Nothing in this class changes it from true.
     */
    protected boolean useThemestatusBarColorr = true;
    /**
     * Read by setStatusBar together with the API level to decide whether to request dark status
     * bar text.
     */
    protected boolean useStatusBarColor=true;
    /**
     * Views are bound in intentId, so onCreate must call it before getPassword or the prefill
     * branches touch them.
     */
    EditText et_name,et_password;
    Button bt_login;
    CheckBox checkRemember,cb_before_login;
    TextView tv_bbh,zc_user,forget_pwd,tv_mingcheng,tv_ysxy;
    ImageView img_lly_tb;
    /**
     * One dialog field shared by every request. Each request method replaces it with a new dialog,
     * and the handler closes whichever is current when any reply arrives. In a chained login, the
     * handler therefore closes the first dialog before the second call creates its own.
     */
    ProgressDialog pd;
    /**
     * Base address read from R.string.url_root in onCreate. Each endpoint path is appended to it
     * by plain string concatenation.
     */
    String url_app = "";

    /**
     * SpUserInfo holds the remembered credentials, the agreement flag sfCheck, the ddLogin phone
     * and password, and the supervisor profile. ydyUserInfo holds the enforcement profile.
     * UserInfo holds the site code and the vehicle owner profile.
     */
    SharedPreferences preferencs,preferencsYdy,preferencsGd,preferencsCz,preferencsJc;
    /**
     * Editors are created once in onCreate and reused for the life of the activity. Every write
     * goes through commit(), so the value is on disk before the next line runs.
     */
    SharedPreferences.Editor spEditor,spEditorYdy,spEditorGd,spEditorCz,spEditorJc;

    /**
     * Message codes passed from the network callbacks to the handler. Each request posts its own
     * success code, and all six requests share ERROR for transport failures. A code with no case
     * in the handler's switch gets only the dialog dismissal.
     */
    private static final int ERROR= 2;
    private static final int SUCCESS = 1;
    private static final int SUCCESS_FDL = 1000;
    private static final int SUCCESS_FDL_CZ = 2000;
    private static final int SUCCESS_FDL_GD = 3000;
    private static final int SUCCESS_FDL_JCGS = 4000;
    private static final int SUCCESS_YDY_ZF = 1001;
    private static final int SUCCESS_YDY_SJ = 1002;
    private static final int SUCCESS_YDY_QX = 1003;
    private static final int SUCCESS_YDY_GR = 1004;
    private static final int SUCCESS_2 = 1010;
    private static final int SUCCESS_YDY_ZF_COMMIT = 1020;

    /**
     * Kept so repeated messages replace the text of one toast instead of queuing several toasts
     * one after another.
     */
    private Toast toast = null;
    /**
     * Reuses the existing toast when there is one, resetting its text, duration and centered
     * gravity. Otherwise it creates a toast the first time. Either way the message appears
     * centered on the screen.
     */
    private void showToast(String s) {
        if (toast != null) {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT); //如果不设置时长，在有些机型上会不停的显示，设置之后则可以生效
            toast.setGravity(Gravity.CENTER, 0, 0); //设置显示的位置
            toast.show();
        } else {
            toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0); //设置显示的位置
            toast.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jglogin);
        setStatusBar();//设置状态栏颜色
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

            // The indentation differs, but this is still the body of onCreate.
            url_app = getResources().getString(R.string.url_root);
            preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
            preferencsYdy = getSharedPreferences("ydyUserInfo", MODE_PRIVATE);
            preferencsGd = getSharedPreferences("UserInfo", MODE_PRIVATE);
            spEditor = preferencs.edit();
            spEditor.apply();
            spEditorYdy = preferencsYdy.edit();
            spEditorYdy.apply();
            spEditorGd = preferencsGd.edit();
            spEditorGd.apply();

            //获取绑定的的Id
            intentId();
            // The registration and password-change screens return here with an action and an "账号"
            // extra. In those five cases the account is prefilled and the password cleared, and
            // getPassword is skipped. That means neither the remembered credentials nor the saved
            // agreement state are restored, so both checkboxes keep their layout defaults.
            Intent intent = getIntent();
            String bjAction = intent.getAction();
            if ("车主注册".equals(bjAction)) {
                et_name.setText(intent.getStringExtra("账号"));
                et_password.setText("");

            } else if ("工地注册".equals(bjAction)) {
                et_name.setText(intent.getStringExtra("账号"));
                et_password.setText("");
            } else if ("检测公司注册".equals(bjAction)) {
                et_name.setText(intent.getStringExtra("账号"));
                et_password.setText("");
            } else if ("车主修改密码".equals(bjAction)) {
                et_name.setText(intent.getStringExtra("账号"));
                et_password.setText("");
            } else if ("工地修改密码".equals(bjAction)) {
                et_name.setText(intent.getStringExtra("账号"));
                et_password.setText("");
            } else {
                //获取本地存储的的密码和账号
                getPassword();
            }

        }


    /**
     * Formats with the pattern yyyy-MM-dd HH:mm:ss and 24-hour hours, so 3:05:09 pm on a day gives
     * that date followed by 15:05:09.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Second-stage login for enforcement users (system "3", userlevel "1"). Unlike the other calls
     * it sends a GET with the credentials in the query string. The reply is posted as
     * SUCCESS_YDY_ZF_COMMIT, and its envelope uses code/message rather than success/errorMsg.
     */
    private void YdyzfJcLogin() {
        pd = new ProgressDialog(this);
        pd.setTitle("提交信息中...");
        pd.setCancelable(false);
        pd.show();

        // Both values were written by the handler's SUCCESS case with commit() just before this
        // method was called, so they hold the phone and password from the first-stage reply.
        String username =preferencs.getString("ddLoginPhone","") ;
        String password= preferencs.getString("ddLoginPassword","");

        new Thread() {
            @Override
            public void run() {
                // Uri.encode escapes each value, so a space becomes %20 and an ampersand becomes
                // %26. This keeps a password from splitting into extra query parameters.
                String url = url_app+"ydyuser/ydzf/login"+"?"+"username="+Uri.encode(username)+"&"+"password="+Uri.encode(password);
                final Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                //创建一个 call
                Call call = client.newCall(request);
                //异步请求，结果在callback中返回
                call.enqueue(new Callback() {
                    // Runs on an OkHttp thread, so it must not touch views. It only posts ERROR,
                    // and the handler shows the toast on the main thread.
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Message msg = Message.obtain();
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                    }

                    // The body is read whatever the HTTP status is. A non-JSON error page reaches
                    // the handler and ends in its JSONException branch, which shows "服务器响应失败".
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //获取数据
                        String s = response.body().string();

                        Message msg = Message.obtain();
                        msg.what = SUCCESS_YDY_ZF_COMMIT;
                        msg.obj = s;
                        handler.sendMessage(msg);

                    }
                });
            }
        }.start();



    }
    // 请求JG检测公司的登陆接口
    private void FdlJcgsJgLogin() {
        // Second-stage login for testing company users (system "1", userlevel "8"). It posts a
        // form with phone and password, and the reply is handled under SUCCESS_FDL_JCGS.
        String tel= preferencs.getString("ddLoginPhone","") ;
        String password= preferencs.getString("ddLoginPassword","");
        pd = new ProgressDialog(this);
        pd.setMessage("请求用户中...");
        pd.setCancelable(false);
        pd.show();
        //请求连接
        String url_login = url_app + "Cd_sys_usern/JG/loginThirdParty";
        // Form-encoded body, unlike the JSON body jsonLogIn sends to the first-stage endpoint.
        RequestBody body = new FormBody.Builder()
                .add("phone", tel)
                .add("password", password)
                .build();
        final Request request = new Request.Builder()
                .url(url_login)
                .post(body)
                .build();
        //创建一个 call
        Call call = client.newCall(request);
        //异步请求，结果在callback中返回
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String s = response.body().string();

                Message msg = Message.obtain();
                msg.what = SUCCESS_FDL_JCGS;
                msg.obj = s;
                handler.sendMessage(msg);

            }
        });
    }
    /**
     * Second-stage login for site users (system "1", userlevel "7"). It posts phone and password
     * as a form, and the reply is handled under SUCCESS_FDL_GD, which stores the site code.
     */
    private void FdlGdJgLogin() {   //请求Jg的工地登录接口
        String tel= preferencs.getString("ddLoginPhone","") ;
        String password= preferencs.getString("ddLoginPassword","");
        pd = new ProgressDialog(this);
        pd.setMessage("请求用户中...");
        pd.setCancelable(false);
        pd.show();
        //请求连接
        String url_login = url_app + "Cd_user_site/GD/login";
        RequestBody body = new FormBody.Builder()
                .add("phone", tel)
                .add("password", password)
                .build();
        final Request request = new Request.Builder()
                .url(url_login)
                .post(body)
                .build();
        //创建一个 call
        Call call = client.newCall(request);
        //异步请求，结果在callback中返回
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String s = response.body().string();

                Message msg = Message.obtain();
                msg.what = SUCCESS_FDL_GD;
                msg.obj = s;
                handler.sendMessage(msg);

            }
        });
    }
    /**
     * Second-stage login for vehicle owners (system "1", userlevel "6"). This endpoint takes the
     * phone under the form key "sjh" rather than "phone". The reply is handled under
     * SUCCESS_FDL_CZ.
     */
    private void FdlCzJgLogin() { //调用车主登入接口
        String tel= preferencs.getString("ddLoginPhone","") ;
        String password= preferencs.getString("ddLoginPassword","");
        pd = new ProgressDialog(this);
        pd.setMessage("请求用户中...");
        pd.setCancelable(false);
        pd.show();
        //请求连接
        String url_login = url_app + "Mp_dm_beianyh/login";
        RequestBody body = new FormBody.Builder()
                .add("sjh", tel)
                .add("password", password)
                .build();
        final Request request = new Request.Builder()
                .url(url_login)
                .post(body)
                .build();
        //创建一个 call
        Call call = client.newCall(request);
        //异步请求，结果在callback中返回
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String s = response.body().string();

                Message msg = Message.obtain();
                msg.what = SUCCESS_FDL_CZ;
                msg.obj = s;
                handler.sendMessage(msg);

            }
        });
    }

    //请求Jg的登录接口
    private void FdlJgLogin() {
        String tel= preferencs.getString("ddLoginPhone","") ;
        String password= preferencs.getString("ddLoginPassword","");
        pd = new ProgressDialog(this);
        pd.setMessage("请求用户中...");
        pd.setCancelable(false);
        pd.show();
        //请求连接
        String url_login = url_app + "Cd_sys_usern/JG/login";
        RequestBody body = new FormBody.Builder()
                .add("phone", tel)
                .add("password", password)
                .build();
        final Request request = new Request.Builder()
                .url(url_login)
                .post(body)
                .build();
        //创建一个 call
        Call call = client.newCall(request);
        //异步请求，结果在callback中返回
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String s = response.body().string();

                Message msg = Message.obtain();
                msg.what = SUCCESS_FDL;
                msg.obj = s;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * Restores the agreement checkbox from sfCheck, which defaults to false when absent. It fills
     * both fields only when both stored values are non-empty. For example, a stored name with an
     * empty password leaves the fields blank and the remember box unchecked.
     */
    private void getPassword() {
        String sp_username= preferencs.getString("JGName","") ;
        String sp_password= preferencs.getString("JGPassword","");
        //判断是否阅读并同意了协议
        Boolean sfCheck =preferencs.getBoolean("sfCheck", false);
        if (sfCheck){
            cb_before_login.setChecked(true);
        }else {
            cb_before_login.setChecked(false);
        }



        if (!TextUtils.isEmpty(sp_username) && !TextUtils.isEmpty(sp_password)) {
            //已经保存了账号密码，在输入框设置账号密码
            et_name.setText(sp_username);
            et_password.setText(sp_password);
            //将记住密码选中
            checkRemember.setChecked(true);
        }else {
            //没有保存账号密码，取消原先记住密码的选中
            checkRemember.setChecked(false);
        }
    }

    /**
     * 将每个的Id绑定定义
     */
    private void intentId() {
        // Binds every view and installs the listeners. It must run before any code reads et_name,
        // et_password or the checkboxes.
        img_lly_tb= findViewById(R.id.img_lly_tb);
        tv_mingcheng= findViewById(R.id.tv_mingcheng);

        forget_pwd= findViewById(R.id.jg_login_forget_pwd);
        // Shows a two-way choice. The positive button goes to CarManXgPwdActivity; the neutral
        // button goes to UnitXgActivity with action "修改密码". Both screens can return here with the
        // "车主修改密码" or "工地修改密码" actions that onCreate checks.
        forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(JGloginActivity.this);
                //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
                builder.setTitle("选择类别");
                //设置Title的内容
                builder.setMessage("请确认需修改密码的用户");
                //设置Content来显示一个信息
                builder.setPositiveButton("车主用户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转到车主修改密码页面
                        Intent intent1 = new Intent(JGloginActivity.this, CarManXgPwdActivity.class);
                        startActivity(intent1);

                    }
                });
                builder.setNeutralButton("工地用户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转到工地修改密码页面
                        Intent intent2= new Intent(JGloginActivity.this, UnitXgActivity.class);
                        intent2.setAction("修改密码");
                        startActivity(intent2);
                    }
                });
                builder.create().show();
            }
        });

        zc_user= findViewById(R.id.jg_login_zc);
        // Shows a three-way choice of registration screens: vehicle owner, site, or testing
        // company. Those screens can come back with the matching registration actions that
        // onCreate uses to prefill the account.
        zc_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(JGloginActivity.this);
                //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
                builder.setTitle("选择类别");
                //设置Title的内容
                builder.setMessage("请确认需注册的用户");
                //设置Content来显示一个信息
                builder.setNeutralButton("车主用户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转到车主注册页面
                        Intent intent2= new Intent(JGloginActivity.this, CarManZCActivity.class);
                        startActivity(intent2);
                    }
                });
                builder.setNegativeButton("工地用户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转到工地信息填写页面
                        Intent intent2= new Intent(JGloginActivity.this, UnitZcgdActivity.class);
                       startActivity(intent2);
                    }
                });
                builder.setPositiveButton("检测公司", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        //跳转到检测公司信息填写页面
                        Intent intent2= new Intent(JGloginActivity.this, ZcjcgsActivity.class);
                        startActivity(intent2);
                    }
                });
                builder.create().show();
            }
        });
        et_name= findViewById(R.id.edit_id_name);
        et_password= findViewById(R.id.edit_id_pasWord);
        checkRemember= findViewById(R.id.rb_zh_remember);
        cb_before_login= findViewById(R.id.cb_before_login);
        // Saves the agreement state on every click, so it survives restarts. getPassword reads it
        // back, and loginGet refuses to log in while the box is unchecked.
        cb_before_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_before_login.isChecked()){
                    //记录已同意协议
                    spEditor.putBoolean("sfCheck",true);
                    spEditor.commit();

                }else {
                    //记录未同意协议
                    spEditor.putBoolean("sfCheck",false);
                    spEditor.commit();
                }
            }
        });
        tv_bbh = findViewById(R.id.tv_app_versions);
        // Shows the version name from PackageUtils next to the "版本号：" label.
        String versionName = PackageUtils.getVersionName(this.getApplication());
        tv_bbh.setText("版本号："+versionName);
        bt_login= findViewById(R.id.bt_login_show);
        // Every tap goes through loginGet, which drops taps that OnClickUntils.isFastClick
        // rejects.
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginGet();
            }
        });

        tv_ysxy= findViewById(R.id.tv_ysxy_login);
        // Opens the agreement page with action "车主", whatever role will log in.
        tv_ysxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JGloginActivity.this, NewYSXYActivity.class);
                intent.setAction("车主");
                startActivity(intent);
            }
        });

    }

    /**
     *登录按钮的点击事件
     */
    private  void  loginGet(){
        // Taps rejected by isFastClick are ignored silently, with no toast. The checks then run in
        // order: both fields non-empty, agreement accepted, then the remember choice.
        if (OnClickUntils.isFastClick()) {
            String userName = et_name.getText().toString();
            String passWord = et_password.getText().toString();

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {  //账号与密码都不为空的情况下
                            //判断是否阅读并同意了协议
                            if (!cb_before_login.isChecked()){
                                showToast("请先阅读并同意协议");
                                return;
                            }
                            //判断是否需要记住密码
                            if (checkRemember.isChecked()) {
                                //选中时将账号密码存入sp文件
                                spEditor.putString("JGName", userName);
                                spEditor.putString("JGPassword", passWord);
                                spEditor.commit();
                                jsonLogIn();//发送请求

                            } else {
                                //取消选中时将sp文件中的内容清除部分
                                jsonLogIn();
                                // Clearing after jsonLogIn does not change the request, because
                                // jsonLogIn reads the text fields, not the preferences.
                                spEditor.remove("JGName");
                                spEditor.remove("JGPassword");
                                spEditor.commit();

                            }

            }
                else {
                        //用户名或密码为空的时候，登录时进行提示
                        showToast("账号密码不能为空");
                        }
        }
    }

    /**
     * First-stage login. It sends phone and password as a JSON object built by Gson from a
     * HashMap. For example, "13800000000" and "abc" become
     * {"phone":"13800000000","password":"abc"}, with key order not guaranteed. The reply is posted
     * as SUCCESS.
     */
    private void jsonLogIn() {
        final String username = et_name.getText().toString();
        final String password = et_password.getText().toString();
        pd = new ProgressDialog(this);
        pd.setMessage("用户登陆中...");
        pd.setCancelable(false);
        pd.show();
        //请求连接
        String url_login = url_app + "Cd_sys_usern_dd/ddlogin";
        // The charset parameter tells the server the JSON is UTF-8.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        Map<String, String> map = new HashMap<>();
        map.put("phone", username);
        map.put("password", password);
        //将类对象转换为Json格式
        Gson gson = new Gson();
        String json = gson.toJson(map);//将map转为json
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder()
                .url(url_login)
                .post(body)
                .build();
        //创建一个 call
        Call call = client.newCall(request);
        //异步请求，结果在callback中返回
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String s = response.body().string();

                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = s;
                handler.sendMessage(msg);

            }
        });
    }
    /**
     * Initialized when the activity is constructed, so it exists before onCreate and is shared by
     * all six requests. Connect, read and write are each limited to 7 seconds, and a timeout ends
     * in onFailure and the ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    /**
     * Built without a Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there. That makes it the single place where replies touch views,
     * preferences and navigation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // pd is set before every request, and every message comes from a request, so it is
            // present here. It is closed first for every code, including replies that fail to
            // parse.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    String s_s1 = (String) msg.obj;
                    JSONObject jsonObject_1;
                    try {
                        jsonObject_1=new JSONObject(s_s1);
                        // JSONObject.getString turns a boolean true into "true", so this
                        // comparison works whether the server sends a boolean or a string. A
                        // missing key throws JSONException and shows "服务器响应失败".
                        String success_1= jsonObject_1.getString("success");
                        String errorMsg_1= jsonObject_1.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg_1);
                        if ("true".equals(success_1)) {
                            //解析map中的data
                            String map_js_1 = jsonObject_1.getString("map");
                            JSONObject jsonObject_map_1=new JSONObject(map_js_1);
                            String map_js = jsonObject_map_1.getString("data");
                            JSONObject jdz_js_1=new JSONObject(map_js);
                            String system_sf= jdz_js_1.getString("system");//系统（1.非道路2.机动车检测3移动源执法）
                            String userType_sf= jdz_js_1.getString("userlevel");//用户类型
                            String userPhone_sf= jdz_js_1.getString("phone");//手机号
                            String userPassword_sf= jdz_js_1.getString("password");//密码
                            String userNewName_sf= jdz_js_1.getString("username");//姓名

                            // These must be committed before dispatching, because each
                            // second-stage method reads its credentials from these two keys rather
                            // than from the text fields.
                            spEditor.putString("ddLoginPhone", userPhone_sf);
                            spEditor.putString("ddLoginPassword", userPassword_sf);
                            spEditor.commit();

                            // Routing when system is "1": userlevel 2 or 3 → supervisor, 6 →
                            // vehicle owner, 7 → site, 8 → testing company. Any other level does
                            // nothing after the dialog closes.
                            if ("1".equals(system_sf)){//非道路

                                Log.d(TAG, "~~非道路");
                                if ("2".equals(userType_sf)||"3".equals(userType_sf)){  //登录非道路监管
                                    FdlJgLogin();
                                }else if ("6".equals(userType_sf)){//车主
                                    FdlCzJgLogin();
                                }else if ("7".equals(userType_sf)){//工地
                                    FdlGdJgLogin();
                                }else if ("8".equals(userType_sf)){//检测公司
                                    FdlJcgsJgLogin();
                                }

                            }else if ("2".equals(system_sf)){ //机动车
                                // For system "2" the branch only logs, so the user stays on this
                                // screen with no message.
                                Log.d(TAG, "~~机动车检测-监管");

                            }else if ("3".equals(system_sf)){ //移动源
                                // For system "3", userlevel 1 makes a further enforcement login.
                                // Levels 2 to 5 open MainActivity directly, with an action naming
                                // the level. Other levels do nothing.
                                Log.d(TAG, "~~移动源执法-监管");
                                if ("1".equals(userType_sf)){//执法人员
                                    YdyzfJcLogin();
                                }else if ("2".equals(userType_sf)){//市级监管用户
                                    Intent intent = new Intent(JGloginActivity.this, MainActivity.class);
                                    intent.setAction("市级用户");
                                    startActivity(intent);

                                }else if ("3".equals(userType_sf)){//区县监管用户
                                    Intent intent = new Intent(JGloginActivity.this, MainActivity.class);
                                    intent.setAction("区县用户");
                                    startActivity(intent);
                                }else if ("4".equals(userType_sf)){//企业监管用户
                                    Intent intent = new Intent(JGloginActivity.this, MainActivity.class);
                                    intent.setAction("企业用户");
                                    startActivity(intent);
                                }else if ("5".equals(userType_sf)){//个人监管用户
                                    Intent intent = new Intent(JGloginActivity.this, MainActivity.class);
                                    intent.setAction("个人用户");
                                    startActivity(intent);
                                }
                            }

                        }  else if ("false".equals(success_1)){
                            showToast("提示："+errorMsg_1);
                            spEditor.remove("JGName");
                            spEditor.remove("JGPassword");
                            spEditor.commit();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }
                    break;
                // Testing company reply. The six profile fields are read with getString, which
                // throws when a field is absent, so a reply missing any of them shows "服务器响应失败"
                // instead of opening MsgListActivity.
                case SUCCESS_FDL_JCGS:
                    String s_s_jcdw= (String) msg.obj;
                    System.out.println("--解析数据为：" + s_s_jcdw);
                    JSONObject jsonObject_jcdw;
                    try {
                        jsonObject_jcdw = new JSONObject(s_s_jcdw);
                        String success_jcdw= jsonObject_jcdw.getString("success");
                        String errorMsg_jcdw= jsonObject_jcdw.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg_jcdw);
                        if ("true".equals(success_jcdw)) {
                            //解析map中的data
                            String map_js_jcdw = jsonObject_jcdw.getString("map");
                            JSONObject jsonObject_map_jcdw=new JSONObject(map_js_jcdw);
                            String map_js_1= jsonObject_map_jcdw.getString("data");
                            JSONObject jdz_js_1=new JSONObject(map_js_1);
                            String userNewName_sf_jcdw= jdz_js_1.getString("username");//姓名
                            String userPhone_sf_jcdw= jdz_js_1.getString("phone");//手机号
                            String userType_sf_jcdw= jdz_js_1.getString("userlevel");//用户类型
                            String province_sf_jcdw= jdz_js_1.getString("province");//省
                            String city_sf_jcdw= jdz_js_1.getString("city");//市
                            String district_sf_jcdw= jdz_js_1.getString("district");//区县

                            //跳转检测公司的主界面
                            Intent intent=new Intent(JGloginActivity.this, MsgListActivity.class);
                            startActivity(intent);
                        }  else if ("false".equals(success_jcdw)){
                            showToast("提示："+errorMsg_jcdw);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }

                    break;
                // Site reply. On success the site code "gdbm" is committed to UserInfo as UnitGdbm
                // before UnitActivity starts, so the next screen can read it there.
                case  SUCCESS_FDL_GD:
                    String s_s_fdl_gd= (String) msg.obj;
                    System.out.println("登录返回数据:" + s_s_fdl_gd);
                    JSONObject jsonObject_2;
                    try {
                        jsonObject_2=new JSONObject(s_s_fdl_gd);
                        String success_2= jsonObject_2.getString("success");
                        String errorMsg_2= jsonObject_2.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg_2);
                        if ("true".equals(success_2)) {
                            //解析map中的data
                            String map_js = jsonObject_2.getString("map");
                            JSONObject jsonObject_map=new JSONObject(map_js);
                            String map_js_2 = jsonObject_map.getString("data");
                            JSONObject jdz_js_2=new JSONObject(map_js_2);
                            String userGdbm= jdz_js_2.getString("gdbm");//工地编码

                            spEditorGd.putString("UnitGdbm", userGdbm);
                            spEditorGd.commit();

                            Intent intent=new Intent(JGloginActivity.this, UnitActivity.class);
                            startActivity(intent);
                        }  else if ("false".equals(success_2)){
                            showToast("提示："+errorMsg_2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }
                    break;

                // Vehicle owner reply. The login only proceeds when the role "js" is "1" or "2";
                // any other role shows "车主用户：角色属性错误" even though the server reported success.
                case  SUCCESS_FDL_CZ:
                    String s_s2= (String) msg.obj;
                    System.out.println("--解析数据为：" + s_s2);
                    JSONObject jsonObject;

                    try {
                        jsonObject= new JSONObject(s_s2);
                        String success= jsonObject.getString("success");
                        String errorMsg= jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {

                            //解析map中的data
                            String map_js = jsonObject.getString("map");
                            JSONObject jsonObject_map=new JSONObject(map_js);
                            String  data_js= jsonObject_map.getString("data");
                            //对json数据再次解析
                            JSONObject jdz_js = new JSONObject(data_js);
                            String name = jdz_js.getString("name");
                            String js = jdz_js.getString("js");
                            String zjh = jdz_js.getString("zjh");
                            String sjh = jdz_js.getString("sjh");
                            System.out.println("角色:" + js + "\nname:" + name );

                            if ("1".equals(js)||"2".equals(js)){
                                //保存用户的信息
                                spEditorGd.putString("userType", js);
                                spEditorGd.putString("userPhone", sjh);
                                spEditorGd.putString("userNewName", name);
                                spEditorGd.putString("userZJH", zjh);
                                spEditorGd.commit();
                                //跳转车主的主界面
                                Intent intent=new Intent(JGloginActivity.this, CarOwnerActivity.class);
                                // The "Car" action and the owner's name in messageId are passed to
                                // CarOwnerActivity with the intent.
                                intent.setAction("Car");//主界面初次进入跳转判断
                                intent.putExtra("messageId",name);
                                startActivity(intent);
                            }else{
                                showToast("车主用户：角色属性错误");
                            }

                        }  else if ("false".equals(success)){
                            showToast("提示："+errorMsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }

                    break;

                // Supervisor reply. The profile is saved in SpUserInfo under keys ending in _sp,
                // and userCity joins province, city and district with no separator. For example,
                // "A", "B" and "C" give "ABC".
                case  SUCCESS_FDL://获取Jg 登录的返回数据

                    String s_s= (String) msg.obj;
                    System.out.println("--解析数据为：" + s_s);
                    JSONObject jsonObject_JG;
                    try {
                        jsonObject_JG = new JSONObject(s_s);
                        String success_jg= jsonObject_JG.getString("success");
                        String errorMsg_jg= jsonObject_JG.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg_jg);
                        if ("true".equals(success_jg)) {
                            //解析map中的data
                            String map_js = jsonObject_JG.getString("map");
                            JSONObject jsonObject_map=new JSONObject(map_js);
                            String map_js_2 = jsonObject_map.getString("data");
                            JSONObject jdz_js_2= new JSONObject(map_js_2);
                            String userNewName_sf_jg_js= jdz_js_2.getString("username");//姓名
                            String userPhone_sf_jg_js= jdz_js_2.getString("phone");//手机号
                            String userType_sf_jg_js= jdz_js_2.getString("userlevel");//用户类型
                            String province_sf_jg_js= jdz_js_2.getString("province");//省
                            String city_sf_jg_js= jdz_js_2.getString("city");//市
                            String district_sf_jg_js= jdz_js_2.getString("district");//区县

                            spEditor.putString("userType_sp", userType_sf_jg_js);
                            spEditor.putString("userPhone_sp", userPhone_sf_jg_js);
                            spEditor.putString("userNewName_sp", userNewName_sf_jg_js);
                            spEditor.putString("userSF_sp", province_sf_jg_js);
                            spEditor.putString("userCS_sp", city_sf_jg_js);
                            spEditor.putString("userDQ_sp", district_sf_jg_js);
                            //保存城市
                            String userCITY_NAME=province_sf_jg_js+city_sf_jg_js+district_sf_jg_js;
                            spEditor.putString("userCity", userCITY_NAME);
                            spEditor.commit();
                            System.out.println(userType_sf_jg_js+"\n"+
                                    userPhone_sf_jg_js+"\n"+
                                    userNewName_sf_jg_js+"\n"+
                                    province_sf_jg_js+"\n"+
                                    city_sf_jg_js+"\n"+
                                    district_sf_jg_js+"\n区县信息："+
                                    userCITY_NAME);

                            //跳转登录成功的界面（监管用户）
                            Intent intent=new Intent(JGloginActivity.this, SuperviseActivity.class);
                            // SuperviseActivity receives action "S" and the userlevel ("2" or "3"
                            // on this path) in messageId.
                            intent.setAction("S");
                            intent.putExtra("messageId",userType_sf_jg_js);
                            startActivity(intent);

                        }  else if ("false".equals(success_jg)){
                            showToast("提示："+errorMsg_jg);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }
                    break;

                // Reached from any of the six requests when the connection fails or times out, so
                // the toast cannot say which stage failed.
                case ERROR:
                    showToast("网络或服务器异常，请检查");
                    break;
                // The enforcement envelope uses code and message: "0" is success, "1" shows the
                // message, and any other code does nothing. Here "data" is read with
                // getJSONObject, so it must be a JSON object, not an encoded string.
                case  SUCCESS_YDY_ZF_COMMIT://移动源登录 执法接口;
                    String s_s_ydy_commit= (String) msg.obj;
                    JSONObject jsonObject_ydy_commit;
                    try {
                        jsonObject_ydy_commit = new JSONObject(s_s_ydy_commit);
                        String code_ydy_commit= jsonObject_ydy_commit.getString("code");
                        String msg_ydy= jsonObject_ydy_commit.getString("message");
                        if ("0".equals(code_ydy_commit)) {
                            //解析data中的数据
                            JSONObject jsonObject_ydysj_jianzhi = jsonObject_ydy_commit.getJSONObject("data");
                            String ydySJ_id = jsonObject_ydysj_jianzhi.getString("id");
                            String ydySJ_name = jsonObject_ydysj_jianzhi.getString("name");
                            String ydySJ_zfzh = jsonObject_ydysj_jianzhi.getString("userName");
                            String ydySJ_gather = jsonObject_ydysj_jianzhi.getString("cityName");
                            String ydySJ_password= jsonObject_ydysj_jianzhi.getString("userPassword");
                            String ydySJ_dianhua= jsonObject_ydysj_jianzhi.getString("userPhone");
                            // Only id, name, userName and cityName are saved to ydyUserInfo. The
                            // other three fields must still be present, or the JSONException
                            // branch runs and IndexHostActivity is not opened.
                            String ydySJ_status= jsonObject_ydysj_jianzhi.getString("field01");

                            spEditorYdy.putString("ydyIds", ydySJ_id);
                            spEditorYdy.putString("ydyName", ydySJ_name);
                            spEditorYdy.putString("ydyZfzh", ydySJ_zfzh);
                            spEditorYdy.putString("ydySsdw", ydySJ_gather);
                            spEditorYdy.commit();
                            //跳转到主界面
                            Intent intent = new Intent(JGloginActivity.this, IndexHostActivity.class);
                            startActivity(intent);


                        }else if ("1".equals(code_ydy_commit)) {
                            showToast("提示："+msg_ydy);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }

                    break;
            }

        }
    };

    /**
     * On Lollipop and later the layout extends under the status bar, which is then colored or made
     * transparent depending on useThemestatusBarColorr. KitKat only gets a translucent status bar,
     * and older releases show a toast instead.
     */
    private void setStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (useThemestatusBarColorr) {
                //如果useThemestatusBarColor为true，则设置颜色为指定
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue_title));
            } else {
                //否则，设置透明色
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                //android4.4以上，android5.0以下的系统设置半透明状态栏
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The OR keeps the window's existing flags and adds the translucent status flag.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        localLayoutParams.flags);
            } else {
                //如果是android4.4以下的版本，提示不支持
                Toast.makeText(this,"低于4.4的安卓版本不存在沉浸式状态栏",Toast.LENGTH_SHORT).show();
            }
            // Combines light status bar text with the full-screen layout flag, replacing any
            // visibility flags set earlier on the decor view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                //设置状态栏文字为深色
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
}
