/*
 * Runs two account flows for a site account on one screen, changing the password and cancelling
 * the account, and the launching Intent's action picks which panel is shown. Each flow first asks
 * for an SMS code and saves the typed phone in the "UserInfo" preferences. On submit it checks
 * locally that the phone matches the saved one, then posts the phone and code (plus the new
 * password). All four requests use one OkHttp client asynchronously; their callbacks post a
 * Message with its own what code to the main-thread handler, which closes the shared progress
 * dialog, reads the JSON "success"/"errorMsg" fields and shows the result, opening JGloginActivity
 * on success.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitXgActivity extends AppCompatActivity {
    /**
     * Message.what codes that route replies inside handler: SUCCESS and SUCCESS_02 are the
     * SMS-code replies for the cancellation and password flows, SUCCESS_XG the password update,
     * SUCCESS_ZX the cancellation, and ERROR any transport failure from any of the four requests.
     */
    private static final int SUCCESS = 1;
    private static final int SUCCESS_02 = 100;
    private static final int ERROR = 2;
    private static final int SUCCESS_XG = 300;
    private static final int SUCCESS_ZX = 200;
    /**
     * Base URL to which each request appends its endpoint path; it is filled in onCreate before
     * any button can be pressed.
     */
    private String url_app = "";//从资源文件获取服务器地址

    private LinearLayout lly_gd_xg_mm;
    private LinearLayout lly_gd_zx_zh;
    private TextView tv_title_gd_zh;
    private TextView tv_unit_xg_password_zt;
    private EditText et_unit_xg_passwd;
    private EditText unit_xg_passwd02;
    private EditText et_unit_xg_phone;
    private EditText et_unit_xg_yzm;
    private EditText et_unit_zx_zh_phone;
    private EditText et_unit_zx_zh_yzm;
    private Button bt_unit_zx_zh_hq_yzm;
    private Button bt_unit_zx_zh_tj;
    private Button bt_unit_xg_hq_yzm;
    private Button bt_unit_xg_tj;
    /**
     * Read only by setStatusBar; nothing in this class changes either flag, so both stay true.
     */
    protected boolean useThemestatusBarColorr = true;   //设置标题栏为主题色
    protected boolean useStatusBarColor = true; //设置状态栏黑色字体
    /**
     * Fields with Xg belong to the password flow and fields with Zx to the cancellation flow; the
     * 01 phones hold what was typed when a code was requested, the plain ones what was typed at
     * submit. The request builders read these fields, so they must be set before a request is
     * built.
     */
    private String passwordXg;
    private String phoneXg;
    private String phoneXg01;
    private String xgSjYzm;
    private String passwordZx;
    private String phoneZx;
    private String phoneZx01;
    private String zxSjYzm;
    /**
     * Keys "phoneXg" and "phoneZx" hold the last phone a code was requested for in each flow;
     * submit compares the typed phone against them.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * One dialog reference shared by every flow; each action replaces it with a new dialog, and
     * handler dismisses whichever one is current when a reply arrives.
     */
    private ProgressDialog pd;
    /**
     * Kept so that rapid messages replace the text of the toast already on screen instead of
     * queueing new ones.
     */
    private Toast toast = null;

    /**
     * The first call builds a centered toast; later calls reuse it with new text and a short
     * duration. The SMS reply branches in handler call Toast.makeText directly, so those toasts
     * are neither centered nor reused.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The three lookaheads reject input made only of the listed symbols, only of digits, or only
     * of letters; the body then requires 8 to 18 characters drawn from ASCII letters, digits and
     * the listed punctuation. Example: "abc12345" passes, "12345678" fails the all-digits
     * lookahead, and "abc1234" fails on its length of 7.
     */
    public boolean isPassword(String arg) {
        String check = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(arg);
        boolean isMatched = matcher.matches();
        if (isMatched) {
            return true;

        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_xg);
        // Base URL and preferences are loaded before idView attaches listeners that depend on
        // them.
        url_app = getResources().getString(R.string.url_root);
        preferencs = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        spEditor = preferencs.edit();
        setToolbar();
        setStatusBar();
        idView();
        // The action is compared with two exact literals; only the matching panel is made visible
        // and titled here, so any other action leaves the layout's defaults in place.
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action.equals("修改密码")) {
            lly_gd_xg_mm.setVisibility(View.VISIBLE);
            tv_title_gd_zh.setText("修改密码");
        } else if (action.equals("注销工地账号")) {
            lly_gd_zx_zh.setVisibility(View.VISIBLE);
            tv_title_gd_zh.setText("注销工地账号");
        }
    }

    /**
     * Binds the views and attaches four click listeners, a get-code button and a submit button for
     * each flow.
     */
    private void idView() {
        lly_gd_xg_mm = findViewById(R.id.lly_gd_xg_mm);
        lly_gd_zx_zh = findViewById(R.id.lly_gd_zx_zh);
        tv_title_gd_zh = findViewById(R.id.tv_title_gd_zh);
        tv_unit_xg_password_zt = findViewById(R.id.tv_unit_xg_password_zt);
        et_unit_xg_passwd = findViewById(R.id.et_unit_xg_passwd);
        unit_xg_passwd02 = findViewById(R.id.unit_xg_passwd02);
        et_unit_xg_phone = findViewById(R.id.et_unit_xg_phone);
        et_unit_xg_yzm = findViewById(R.id.et_unit_xg_yzm);
        et_unit_zx_zh_phone = findViewById(R.id.et_unit_zx_zh_phone);
        et_unit_zx_zh_yzm = findViewById(R.id.et_unit_zx_zh_yzm);
        bt_unit_zx_zh_hq_yzm = findViewById(R.id.bt_unit_zx_zh_hq_yzm);
        bt_unit_zx_zh_tj = findViewById(R.id.bt_unit_zx_zh_tj);
        bt_unit_zx_zh_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the phone and code in the fields that getPostUrlZx later posts; if either
                // is empty, a toast is shown and zxZhTj is never reached.
                phoneZx = et_unit_zx_zh_phone.getText().toString();
                zxSjYzm = et_unit_zx_zh_yzm.getText().toString();
                if (!TextUtils.isEmpty(phoneZx) && !TextUtils.isEmpty(zxSjYzm)) {
                    zxZhTj();
                } else {
                    showToast("请核对手机号验证码信息！");
                }
            }
        });
        bt_unit_zx_zh_hq_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//获取验证码
                // The phone is saved with commit, which writes synchronously, so zxZhTj can
                // compare against it. The dialog cannot be cancelled and stays up until handler
                // receives the reply or the failure.
                phoneZx01 = et_unit_zx_zh_phone.getText().toString();
                if (TextUtils.isEmpty(phoneZx01)) {
                    showToast("请输入手机号！");
                    return;
                }
                spEditor.putString("phoneZx", phoneZx01);
                spEditor.commit();
                pd = new ProgressDialog(UnitXgActivity.this);
                pd.setTitle("获取验证码");
                pd.setMessage("请等待...");
                pd.setCancelable(false);
                pd.show();
                getPostUrl();

            }
        });
        bt_unit_xg_hq_yzm = findViewById(R.id.bt_unit_xg_hq_yzm);
        bt_unit_xg_tj = findViewById(R.id.bt_unit_xg_tj);
        // All reading and validation for the password submit happens in xgMmTj.
        bt_unit_xg_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xgMmTj();
            }
        });
        bt_unit_xg_hq_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//获取验证码
                // Mirrors the cancellation code button, saving under "phoneXg" and sending through
                // getPostUrl02.
                phoneXg01 = et_unit_xg_phone.getText().toString();
                if (TextUtils.isEmpty(phoneXg01)) {
                    showToast("请输入手机号！");
                    return;
                }
                spEditor.putString("phoneXg", phoneXg01);
                spEditor.commit();
                pd = new ProgressDialog(UnitXgActivity.this);
                pd.setTitle("获取验证码");
                pd.setMessage("请等待...");
                pd.setCancelable(false);
                pd.show();
                getPostUrl02();

            }
        });
    }

    /**
     * Checks run in this order: all four fields filled, phone at least 11 characters, phone equal
     * to the one saved when the code was requested, both passwords equal, then isPassword.
     * Example: typing "13800000000" when "13800000001" was saved stops at the mismatch toast. The
     * request is sent only if every check passes.
     */
    private void xgMmTj() {
        String jg_phoneXg = preferencs.getString("phoneXg", "");
        phoneXg = et_unit_xg_phone.getText().toString();
        passwordXg = et_unit_xg_passwd.getText().toString();
        xgSjYzm = et_unit_xg_yzm.getText().toString();
        String passwordXg02 = unit_xg_passwd02.getText().toString();
        if (TextUtils.isEmpty(phoneXg) || TextUtils.isEmpty(passwordXg) || TextUtils.isEmpty(xgSjYzm) || TextUtils.isEmpty(passwordXg02)) {
            showToast("请将信息填写完整！");
            return;
        } else if (TextUtils.isEmpty(phoneXg) || phoneXg.length() < 11) {
            showToast("请输入正确手机号");
            return;
        } else if (!phoneXg.equals(jg_phoneXg)) {
            showToast("手机号不匹配,请校对！");
            return;
        } else {

            if (TextUtils.isEmpty(xgSjYzm)) {
                showToast("请获取验证码");
                return;
            }
        }//验证码由服务器校验
        if (passwordXg.equals(passwordXg02)) {
        } else {
            showToast("两次密码不一致，重新输入");
            return;
        }

        // Only the isPassword result decides the outcome; it also sets the status label to green
        // or red, so the user sees why nothing was sent.
        boolean flag = true;
        flag = flag & isPassword(passwordXg);
        if (flag) {
            tv_unit_xg_password_zt.setText("通过");
            tv_unit_xg_password_zt.setTextColor(0xFF00FF00);/**绿色*/
            pd = new ProgressDialog(UnitXgActivity.this);
            pd.setMessage("修改密码中...");
            pd.setCancelable(false);
            pd.show();
            getPostUrlXgmm();
        } else if (!flag) {
            showToast("密码安全等级不够");
            tv_unit_xg_password_zt.setText("不通过");
            tv_unit_xg_password_zt.setTextColor(0xFFFF0000);/**红色*/
        }
    }

    /**
     * Posts the phone, new password and code to the update endpoint. OkHttp runs the callbacks on
     * its own thread, so they only wrap the data in a Message for handler. Any HTTP reply,
     * whatever its status, is tagged SUCCESS_XG; only a transport failure becomes ERROR.
     */
    private void getPostUrlXgmm() {
        String url = url_app + "Cd_user_site/GD/updatePassword";
        //创建表单对象，用于提交信息
        FormBody formBody = new FormBody.Builder()
                .add("phone", phoneXg)
                .add("password", passwordXg)
                .add("yzm", xgSjYzm)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string here on the callback thread, so handler receives
                // plain text.
                String mString = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_XG;
                message.obj = mString;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * phoneZx and zxSjYzm were already filled in by the submit listener. This checks the length
     * (at least 11), the match with the saved "phoneZx", and that the code is not empty before
     * sending.
     */
    private void zxZhTj() {
        String jg_phoneZx = preferencs.getString("phoneZx", "");
        if (TextUtils.isEmpty(phoneZx) || phoneZx.length() < 11) {
            showToast("请输入正确手机号");
            return;
        }
        if (!phoneZx.equals(jg_phoneZx)) {
            showToast("手机号不匹配,请校对！");
            return;
        }
        if (TextUtils.isEmpty(zxSjYzm)) {
            showToast("请获取验证码");
            return;
        }
        pd = new ProgressDialog(UnitXgActivity.this);
        pd.setTitle("注销账号中");
        pd.setMessage("请等待...");
        pd.setCancelable(false);
        pd.show();
        getPostUrlZx();

    }

    /**
     * Posts the phone and code to the cancellation endpoint; replies are tagged SUCCESS_ZX and
     * failures ERROR.
     */
    private void getPostUrlZx() {
        String url = url_app + "Cd_user_site/GD/cancellation";
        //创建表单对象，用于提交信息
        FormBody formBody = new FormBody.Builder()
                .add("phone", phoneZx)
                .add("yzm", zxSjYzm)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mString = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_ZX;
                message.obj = mString;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Requests an SMS code for the password flow's phone, phoneXg01. It uses the same endpoint as
     * getPostUrl and differs only in the phone field it sends and the SUCCESS_02 tag.
     */
    private void getPostUrl02() {
        String url = url_app + "SMS/ZlwwSMSSendYzm";
        //创建表单对象，用于提交信息
        FormBody formBody = new FormBody.Builder()
                .add("telNumber", phoneXg01)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mString = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_02;
                message.obj = mString;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Requests an SMS code for the cancellation flow's phone, phoneZx01, and tags the reply
     * SUCCESS.
     */
    private void getPostUrl() {
        String url = url_app + "SMS/ZlwwSMSSendYzm";
        //创建表单对象，用于提交信息
        FormBody formBody = new FormBody.Builder()
                .add("telNumber", phoneZx01)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mString = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = mString;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so it
     * is bound to the main looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed first for every message, so each flow's progress dialog ends
            // whether the reply succeeded, failed or could not be parsed.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Each reply is expected to be JSON with "success" and "errorMsg". getString turns a
            // boolean into "true" or "false", and a missing key throws JSONException, which shows
            // the raw body instead. A "success" value other than those two strings shows nothing.
            switch (msg.what) {
                // The two SMS-code branches do the same work and differ only in which flow's
                // request they answer.
                case SUCCESS:
                    String string = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(code)) {
                            Toast.makeText(UnitXgActivity.this, "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();
                        } else if ("false".equals(code)) {
                            Toast.makeText(UnitXgActivity.this, "提示：" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        showToast("请求异常" + string);
                    }
                    break;
                case SUCCESS_02:
                    String string02 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(string02);
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(code)) {
                            Toast.makeText(UnitXgActivity.this, "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();
                        } else if ("false".equals(code)) {
                            Toast.makeText(UnitXgActivity.this, "提示：" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        showToast("请求异常" + string02);
                    }
                    break;
                case ERROR:
                    showToast("网络出了小差，请检查网络或服务器响应失败");
                    break;
                case SUCCESS_XG:
                    String string_xg = (String) msg.obj;
                    System.out.println("--解析数据为：" + string_xg);
                    try {
                        JSONObject jsonObject = new JSONObject(string_xg);
                        String code = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(code)) {
                            showToast("修改成功！请使用新密码登录");
                            // The phone is read from the field when the reply arrives and passed
                            // to the login screen under the "账号" extra, with the action marking a
                            // password change.
                            String phoneNumber = et_unit_xg_phone.getText().toString();
                            Intent intentXg = new Intent(UnitXgActivity.this, JGloginActivity.class);
                            intentXg.setAction("工地修改密码");
                            intentXg.putExtra("账号", phoneNumber);
                            startActivity(intentXg);
                        } else if ("false".equals(code)) {
                            showToast("提示：" + errorMsg);
                        }
                    } catch (JSONException e) {
                        showToast("请求异常！" + string_xg);
                    }
                    break;
                case SUCCESS_ZX:
                    String string_zx = (String) msg.obj;
                    System.out.println("--解析数据为：" + string_zx);
                    try {
                        JSONObject jsonObject = new JSONObject(string_zx);
                        String code = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(code)) {
                            showToast("注销成功！申请账号请注册新工地");
                            // Cancellation success opens the login screen with no action or
                            // extras; this activity is not finished here.
                            Intent intentZx = new Intent(UnitXgActivity.this, JGloginActivity.class);
                            startActivity(intentZx);
                        } else if ("false".equals(code)) {
                            showToast("提示：" + errorMsg);
                        }
                    } catch (JSONException e) {
                        showToast("请求异常！" + string_zx);
                    }
                    break;
            }
        }
    };
    /**
     * One client serves all four requests. Connecting, reading or writing that takes longer than 7
     * seconds fails the call, which reaches onFailure and shows the ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Handles the toolbar's back arrow that setToolbar enables by closing this screen; other items
     * go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//标题栏返回键
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On Lollipop and later, content is laid out under the status bar, which is then colored from
     * the theme resource or made transparent depending on the flag. Below Lollipop, KitKat gets a
     * translucent status bar, and older versions only show a toast.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    //改变为黑色的字
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    /**
     * Installs R.id.toolbar_gd_zh as the action bar, so it has to run after setContentView. It
     * shows a back arrow and hides the default title, because onCreate writes the title into
     * tv_title_gd_zh instead.
     */
    private void setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar_gd_zh));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //左侧添加一个默认的返回图标
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //去掉标题
    }

}
