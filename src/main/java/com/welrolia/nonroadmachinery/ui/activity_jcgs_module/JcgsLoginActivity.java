/*
 * Runs the inspection-company login screen. onCreate binds the views, pre-fills any saved
 * credentials and picks a mode from the intent action: either the credential login button or a
 * button that opens LuJianRuHuActivity. A credential login reads the trimmed fields into
 * name/passdword and shows a non-cancelable ProgressDialog. It then posts a form with OkHttp to
 * url_app + url_login. The OkHttp callback runs off the main thread, so it forwards the result as
 * a Message to handler, which dismisses the dialog, parses the JSON and either opens
 * MsgListActivity or shows the error and clears the saved credentials.
 */
package com.welrolia.nonroadmachinery.ui.activity_jcgs_module;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.tools.SysApplication;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.LuJianRuHuActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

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
 * The shared onClick only serves the remember checkbox and the privacy text; the login, register
 * and LuJianRuHu views get their own anonymous listeners.
 */
public class JcgsLoginActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Message.what codes passed from the OkHttp callback to handler; SUCCESS only means a response
     * body arrived, not that the login was accepted.
     */
    private final static int SUCCESS = 1;
    private final static  int  ERROR_1 = 2;

    private EditText etName;
    private EditText etPassWord;
    private CheckBox cbRemember;//记住密码
    private TextView tvYSSM,tvZC,tvXGMM,tvUser,tvTitle,tv_app_bbh;
    private Button btLoginJc,btLoginRH;

    /**
     * One editor is reused for every write to preferencs, and each put/remove sequence ends with
     * commit so the change is written before the method goes on.
     */
    private SharedPreferences.Editor spEditor;
    private SharedPreferences preferencs;

    /**
     * Filled by setButton and read by getOkHttpLogin when it builds the form, so they must be set
     * before the request is sent.
     */
    private String name,passdword;

    /**
     * Path relative to url_app, chosen in onCreate from the intent action; it stays null if the
     * action matches neither branch.
     */
    private String url_login = null;//登录接口

    protected boolean useThemestatusBarColorr = true;//false使用沉浸 true使用有颜色的
    protected boolean useStatusBarColor = true;//设置状态栏黑色字体

    private Toast toast = null;
    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queuing behind
     * the previous toast.
     */
    private void showToast(String msg){
        if (toast !=null){
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }else {
            toast = Toast.makeText(JcgsLoginActivity.this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private String  url_app = null;
    private String  url_app_bdcs= null;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcgs_login);
        SysApplication.getInstance().addActivity(this);//管理activity
        url_app = getResources().getString(R.string.url_root);
        // Saved credentials live in this private file under the keys userNumber_jcgs and
        // userPassword_jcgs, which are shared by getNamePassWord, setButton, handler and onClick.
        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();

        setToolBar();
        setStatusBar();

        // Must run before the action check below, because it assigns tvTitle and both login
        // buttons that the branches change.
        idIntent();
        String action = getIntent().getAction();
        // The first action sets the login path and shows only the credential button; the second
        // sets an empty path and shows only the button that opens LuJianRuHuActivity without any
        // request.
        if ("检测公司登录".equals(action)){
            tvTitle.setText(action);
            url_login = "JzFdlApp/Cd_sys_usern/JG/loginThirdParty";
            btLoginJc.setVisibility(View.VISIBLE);
            btLoginRH.setVisibility(View.GONE);
        }else if ("机动车检查登录".equals(action)){
            tvTitle.setText(action);
            url_login = "";
            btLoginJc.setVisibility(View.GONE);
            btLoginRH.setVisibility(View.VISIBLE);
        }

        String versionName = PackageUtils.getVersionName(this);
        tv_app_bbh.setText("当前版本号 "+versionName);
    }
    //获取本地存储的用户名密码
    private void getNamePassWord(){
        String savedName = preferencs.getString("userNumber_jcgs","");
        String savedPassword = preferencs.getString("userPassword_jcgs","");
        // Both values must be non-empty to pre-fill and check the box; if only one was stored, the
        // fields stay blank and the box is unchecked.
        if (!TextUtils.isEmpty(savedName) && !TextUtils.isEmpty(savedPassword)){
            etName.setText(savedName);//新设置文本编辑框的内容
            etPassWord.setText(savedPassword);
            cbRemember.setChecked(true);
        }else {
            cbRemember.setChecked(false);
        }
    }
    /**
     * Binds the views and attaches their listeners. getNamePassWord is called last because it
     * writes into etName, etPassWord and cbRemember, which must already be bound.
     */
    private void idIntent() {
        tvTitle = findViewById(R.id.tv_login_title);
        tvZC = findViewById(R.id.tv_jcgs_zc);
        tvZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JcgsLoginActivity.this,ZcjcgsActivity.class);
                startActivity(intent);
            }
        });
        tv_app_bbh = findViewById(R.id.text_app_bbh);
        etName = findViewById(R.id.edit_jcgs_name);
        etPassWord = findViewById(R.id.edit_jcgs_password);
        cbRemember = findViewById(R.id.rb_new_car_yzx_fg_remember);
        cbRemember.setOnClickListener(this);
        tvYSSM = findViewById(R.id.tv_new_car_yzx_ysxy);
        tvYSSM.setOnClickListener(this);
        btLoginRH = findViewById(R.id.bt_login_rh_lj);
        btLoginRH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JcgsLoginActivity.this,LuJianRuHuActivity.class);
                startActivity(intent);
            }
        });
        btLoginJc = findViewById(R.id.bt_login_jcjg);
        btLoginJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 setButton();
            }
        });
        getNamePassWord();
    }

    private void setButton() {
        //判断是否为快速点击
        if (!OnClickUntils.isFastClick()) {
            return;
        }
        // Trimming makes input of only spaces count as empty in the check below.
        name = etName.getText().toString().trim();//获取输入的账号
        passdword = etPassWord.getText().toString().trim();//获取输入的密码

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(passdword)) {
            showToast("账号密码均不能为空");
        } else {
            // The dialog cannot be cancelled by the user; only handler dismisses it, so every
            // request outcome has to post a message.
            progressDialog = new ProgressDialog(JcgsLoginActivity.this);
            progressDialog.setTitle("登陆");
            progressDialog.setMessage("校对用户数据中...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // If checked, the credentials are saved before sending. If not, the request is only
            // enqueued, so the saved pair is removed before any response can arrive.
            if (cbRemember.isChecked()) {
                spEditor.putString("userNumber_jcgs", name);
                spEditor.putString("userPassword_jcgs", passdword);
                spEditor.commit();
                getOkHttpLogin();
            } else {
                getOkHttpLogin();
                spEditor.remove("userNumber_jcgs");
                spEditor.remove("userPassword_jcgs");
                spEditor.commit();
            }
        }
    }

    //返回按钮监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * handleMessage runs on the main thread, where the dialog and toasts can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed first so the dialog closes on every outcome, including a failed parse.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    String reply = (String) msg.obj;
                    System.out.println("--解析数据为："+reply);
                    try {
                        // Expected reply: success and errorMsg at the top, and map as a JSON
                        // string whose data field is another JSON string. Any missing key makes
                        // getString throw, which lands in the catch below.
                        JSONObject object = new JSONObject(reply);
                        String success = object.getString("success");
                        String errorMsg = object.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);
                        // success is compared as text; a value other than "true" or "false" only
                        // closes the dialog and changes nothing else.
                        if ("true".equals(success)) {
                            String map = object.getString("map");
                            JSONObject loginUser = new JSONObject(map);
                            String data = loginUser.getString("data");

                            JSONObject dataUser = new JSONObject(data);
                            String userName = dataUser.getString("username");
                            String tel = dataUser.getString("phone");
                            String user_level = dataUser.getString("userlevel");
                            // These values are discarded, but getString still throws if any of the
                            // keys is absent, so a reply without them counts as a server failure.
                            dataUser.getString("province");
                            dataUser.getString("city");
                            dataUser.getString("district");

                            System.out.println("账号等级类型js:" + user_level + "\nname:" + userName + "\nphone:" + tel);

                            // This screen is not finished, so going back from MsgListActivity
                            // returns to the login form.
                            Intent it_main = new Intent(JcgsLoginActivity.this, MsgListActivity.class);
                            startActivity(it_main);

                        }else if ("false".equals(success)){
                            showToast(""+errorMsg);

                            // A rejected login removes the saved pair even if the box was checked;
                            // the checkbox itself is left as it is.
                            spEditor.remove("userNumber_jcgs");
                            spEditor.remove("userPassword_jcgs");
                            spEditor.commit();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }
                    break;
                case ERROR_1:
                    showToast("请确认网络是否正常!");
                    break;
            }
        }
    };

    /**
     * 登陆
     */
    private void getOkHttpLogin() {
        // A new client is built for each attempt, with read, write and connect each limited to 7
        // seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();

        // Plain concatenation: with url_root "R/" and the first mode, path is
        // "R/JzFdlApp/Cd_sys_usern/JG/loginThirdParty", so url_root has to carry the trailing
        // separator.
        String path = url_app + url_login;
        // The account field is sent under the form key "phone".
        RequestBody body = new FormBody.Builder()
                .add("phone", name)
                .add("password", passdword)
                .build();
        Request request = new Request.Builder()
                .url(path)
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why both branches post
        // to handler instead of updating views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts and connection errors both end here and show the network-check toast.
                Message msg = Message.obtain();
                msg.what = ERROR_1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read for any HTTP status, so error pages also arrive as SUCCESS and
                // fail later in JSON parsing.
                String data = response.body().string();//获取到后台接口的数据
                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    private void setStatusBar() {
        // From Lollipop on, content is laid out behind the status bar and the bar is colored from
        // theme_blue, or made transparent if useThemestatusBarColorr is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.theme_blue));//设置状态栏颜色.
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        } else {
            // Below Lollipop, KitKat gets a translucent status bar flag added to the existing
            // window flags; older versions only get a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * The toolbar becomes the action bar with an up arrow and no title text; pressing the arrow
     * reaches onOptionsItemSelected, which finishes the screen.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.login_toolbar_jcgs);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//添加默认的返回图标
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.rb_new_car_yzx_fg_remember:
                // Checking the box saves the current fields at once. If either field is empty, a
                // toast is shown and nothing is saved, though the box stays checked.
                if (cbRemember.isChecked()) {
                    String userName = etName.getText().toString().trim();
                    String userPass = etPassWord.getText().toString().trim();
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPass)) {
                        Toast.makeText(this, "账号密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    spEditor.putString("userNumber_jcgs",userName);
                    spEditor.putString("userPassword_jcgs",userPass);
                    spEditor.commit();
                } else {
                    spEditor.remove("userNumber_jcgs");
                    spEditor.remove("userPassword_jcgs");
                    spEditor.commit();
                }
                break;
            case R.id.tv_new_car_yzx_ysxy:
                Intent intent = new Intent(this, NewYSXYActivity.class);
                // NewYSXYActivity receives this action string to tell which caller opened it.
                intent.setAction("检测公司");
                startActivity(intent);
                break;
        }
    }
}
