/*
 * Lets a vehicle owner reset a password in two network steps, run on background threads and
 * handled on the main thread through one Handler. Tapping the get-code button stores the trimmed
 * phone number in the UserInfo preferences under phoneXG and posts it to the SMS endpoint; the
 * reply arrives as message SUCCESS. Tapping commit validates the form, then posts the ID number,
 * password, phone and code to the update endpoint; a successful SUCCESS_2 reply queues
 * SUCCESS_CHANGE, which opens the login screen. Request fields are written into instance fields
 * just before each thread starts, and any IOException from either request becomes ERROR_2.
 */
package com.welrolia.nonroadmachinery.ui.activity_car_user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 车主修改密码
 */

public class CarManXgPwdActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etYYZZ;
    private EditText etYZM;
    private EditText etPWD;
    private EditText etPWD_qr;
    private TextView tvZT;
    private Button btCommit;
    private Button btGetYzm;

    /**
     * Kept from onCreate so the get-code click can write phoneXG without reopening the
     * preferences.
     */
    private SharedPreferences.Editor spEditor;//添加数据
    /**
     * The UserInfo preferences file; its phoneXG entry ties the commit step to the number the code
     * was last requested for.
     */
    private SharedPreferences preferencs;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog2;

    /**
     * Holds the url_root string resource, set in onCreate before any click can start a request;
     * each endpoint path is appended to it.
     */
    private String url_app = "";
    private String reYZM;
    /**
     * Phone number for the code request, set in onClick before getPostUrl starts, and read by post
     * on the worker thread.
     */
    private String phone1;
    private String idCard;
    private String phone;
    private String password;

    /**
     * Values of Message.what that route replies in handler; they are distinct (11, 12, 2, 13), so
     * each case is unambiguous.
     */
    private static final int SUCCESS = 11;
    private static final int SUCCESS_CHANGE = 12;
    private static final int SUCCESS_2 = 2;

    private static final int ERROR_2 = 13;

    //沉浸式状态栏
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;

    /**
     * Created during construction on the main thread, so handleMessage runs there and may show
     * toasts and touch views and dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // progressDialog is created in the get-code click before getPostUrl starts, so
                    // it exists when this reply arrives.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String codeReply = (String) msg.obj;
                    try {
                        // The reply must be a JSON object with both success and errorMsg keys; if
                        // either is missing, a JSONException is only printed, and the user sees
                        // nothing after the dialog closes.
                        JSONObject json = new JSONObject(codeReply);
                        String success = json.getString("success");
                        System.out.println("code:" + success);
                        String errorMsg = json.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        // success is compared as text, so any value other than exactly true or
                        // false shows no message.
                        if ("true".equals(success)) {
                            Toast.makeText(CarManXgPwdActivity.this, "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();

                        } else if ("false".equals(success)) {
                            Toast.makeText(CarManXgPwdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Reached only when the SUCCESS_2 branch queues it, after the server reports
                // success.
                case SUCCESS_CHANGE:
                    System.out.println("success1-成功！");
                    Toast.makeText(CarManXgPwdActivity.this, "密码修改成功！请登录", Toast.LENGTH_SHORT).show();
                    // Reads the phone field again at this moment, rather than the phone value that
                    // was sent.
                    String phoneNum2 = etPhone.getText().toString();
                    //完成登陆
                    Intent intent2 = new Intent(CarManXgPwdActivity.this, JGloginActivity.class);
                    intent2.setAction("车主修改密码");
                    // The login screen gets the phone number under the key 账号, with the action
                    // string naming this flow.
                    intent2.putExtra("账号", phoneNum2);
                    startActivity(intent2);
                    break;
                case SUCCESS_2:
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    String changeReply = (String) msg.obj;
                    System.out.println("--解析数据为：" + changeReply);
                    try {
                        JSONObject json2 = new JSONObject(changeReply);
                        String success = json2.getString("success");
                        System.out.println("code:" + success);
                        String errorMsg = json2.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {
                            // Success is not handled inline: a new message is queued to this same
                            // handler, and it runs after the current message returns.
                            Message message = Message.obtain();
                            message.obj = errorMsg;
                            message.what = SUCCESS_CHANGE;
                            handler.sendMessage(message);

                        } else if ("false".equals(success)) {
                            Toast.makeText(CarManXgPwdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Both requests share this code, so either dialog may still be null; the null
                // checks prevent a crash when the other flow never ran.
                case ERROR_2:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    Toast.makeText(CarManXgPwdActivity.this, "网络异常，请重新获取！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Both post methods use this client, with seven-second read, write and connect limits; a
     * timeout surfaces as an IOException and so becomes ERROR_2.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    OkHttpClient clientZC = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_man_xg_pwd);
        // Must be loaded before any request; with an empty root the endpoint paths would form
        // incomplete URLs.
        url_app = getResources().getString(R.string.url_root);
        setStatusBar();
        setToolBar();
        intId();
        preferencs = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // apply here commits an editor with no changes; the real writes go through spEditor.commit
        // in onClick.
        spEditor = preferencs.edit();//编辑状态的sp才能写入数据
        spEditor.apply();
    }

    private void intId() {
        etPhone = findViewById(R.id.et_fg_xg_phone);
        etYZM = findViewById(R.id.et_fg_xg_yzm);
        etYYZZ = findViewById(R.id.et_fg_xg_zjh);
        etPWD = findViewById(R.id.et_fg_xg_passwd);
        etPWD_qr = findViewById(R.id.et_fg_xg_qr_passwd);
        tvZT = findViewById(R.id.tv_pwd_xg_zt);
        btCommit = findViewById(R.id.et_fg_xg_commit);
        btGetYzm = findViewById(R.id.bt_fg_xg_hq_yzm);
        btGetYzm.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_car_man_xg_pwd);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//启用返回键
        getSupportActionBar().setHomeButtonEnabled(true);  //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false); //去掉主标题
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 沉浸式状态栏
     */
    private void setStatusBar() {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            //4.4到5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    //状态栏文字和图标改为深色
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    /**
     * 获取手机验证码 :
     */
    private void getPostUrl() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Plain concatenation, so url_root has to end with the path separator.
                String urlPath = url_app + "SMS/ZlwwSMSSendYzm";
                try {
                    // The blocking call runs on this worker thread, since Android forbids network
                    // access on the main thread; the result is passed back through handler.
                    String response = post(urlPath);
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = response;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    /**
     * Sends phone1 as the form field telNumber and returns the whole response body as text; OkHttp
     * does not throw on a non-2xx status, so an error page is returned like any other body.
     */
    String post(String url) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("telNumber", phone1)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // try-with-resources closes the response after the body has been read in full.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * 完成修改
     */
    private void getPostUrl2() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String urlPath = url_app + "Mp_dm_beianyh/updatePassword";
                try {
                    // Reads reYZM, idCard, phone and password, which onClick sets before calling
                    // getPostUrl2.
                    String response = post2(urlPath);
                    Message message = Message.obtain();
                    message.what = SUCCESS_2;
                    message.obj = response;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    /**
     * Same request pattern as post, with four form fields; the server checks the verification code
     * against the phone number.
     */
    String post2(String url) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("zjh", idCard)//证件号
                .add("password", password)
                .add("sjh", phone)//手机号
                .add("yzm", reYZM)//手机收到的验证码，由服务器校验
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * 判断字母和数字的组合
     */
    public boolean isPassword(String number) {
        // Accepts 8 to 18 characters drawn from letters, digits and a fixed punctuation set,
        // provided the whole string is not only punctuation, only digits or only letters. For
        // example, abc12345 passes, while 12345678 and abcdefgh fail.
        String regTest = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";//数字字母
        Pattern pattern = Pattern.compile(regTest);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        String re_pwd = null;

        switch (v.getId()) {
            case R.id.bt_fg_xg_hq_yzm:
                // Trimmed before the empty check, so a number made only of spaces counts as empty.
                phone1 = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    spEditor.putString("phoneXG", phone1);//存储数据
                    // commit writes synchronously, so a commit tap that follows reads this number
                    // from the preferences.
                    spEditor.commit();
                }
                progressDialog = new ProgressDialog(CarManXgPwdActivity.this);
                progressDialog.setTitle("获取验证码");
                progressDialog.setMessage("请等待...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                getPostUrl();
                break;

            case R.id.et_fg_xg_commit:
                reYZM = etYZM.getText().toString().trim();//手机收到的验证 。
                idCard = etYYZZ.getText().toString().trim();//身份证号
                phone = etPhone.getText().toString().trim();//手机号
                password = etPWD.getText().toString().trim();//密码
                re_pwd = etPWD_qr.getText().toString().trim();//密码确认

                // null if no code has ever been requested; phone.equals(null) is then false, so
                // the mismatch toast appears.
                String phoneXG = preferencs.getString("phoneXG", null);//取出最新的手机号。

                //请输入手机号
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Blocks submitting with a number other than the one the code was sent to; for
                // example, a code requested for one number and a commit with another stops here.
                if (!phone.equals(phoneXG)) {
                    Toast.makeText(this, "手机号不匹配,请校对！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //请获取验证码
                if (TextUtils.isEmpty(reYZM)) {
                    Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //校验证件号
                if (idCard.length() < 15) {
                    Toast.makeText(this, "证件号格式不对，请重新校对", Toast.LENGTH_SHORT).show();
                    return;
                }
                //证件号、密码、手机号、验证码没有填写完整
                if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(password) || TextUtils.isEmpty(re_pwd) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(reYZM)) {
                    Toast.makeText(this, "请将信息输入完整", Toast.LENGTH_SHORT).show();
                    return;
                }
                //两次密码不一致，弹出提示框
                if (!password.equals(re_pwd)) {
                    Toast.makeText(this, "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                //密码格式
                boolean ps = isPassword(password);
                if (ps) {
                    tvZT.setText("通过");
                    tvZT.setTextColor(Color.GREEN);//绿色
                    progressDialog2 = new ProgressDialog(CarManXgPwdActivity.this);
                    progressDialog2.setTitle("修改密码");
                    progressDialog2.setMessage("请等待...");
                    progressDialog2.setCancelable(false);
                    progressDialog2.show();
                    // Started only after every check has passed; the fields read by post2 were all
                    // set earlier in this same click.
                    getPostUrl2();

                } else if (ps == false) {
                    // Rejected passwords get a red 不通过 label and a toast, and no request is sent.
                    Toast.makeText(this, "密码安全等级不够", Toast.LENGTH_SHORT).show();
                    tvZT.setText("不通过");
                    tvZT.setTextColor(Color.RED);//红色
                    return;
                }
                break;
        }
    }

}
