/*
 * Runs a unit registration form: the user requests an SMS code for a phone number, then submits
 * name, ID number, password and that code to the server. Each button click checks the fields on
 * the main thread, shows a blocking progress dialog and starts a background thread that posts a
 * form with OkHttp. Each thread passes the raw reply back as a message to the shared handler. The
 * handler dismisses the dialog, parses the JSON and shows a toast, or opens the login screen after
 * a successful registration. The phone used for the code is saved in SharedPreferences and must
 * match the phone entered at submission.
 */
package com.welrolia.nonroadmachinery.ui.fragmentZC;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

public class UnitZCFragment extends Fragment implements View.OnClickListener {
    /**
     * Values of Message.what sent from the worker threads to the handler; each one selects a case
     * in handleMessage.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int ERROR_NP = 3;
    private static final int ERROR_SB = 4;
    private static final int SUCCESS_1 = 5;
    private static final int ERROR_1 = 6;
    private static final int SUCCESS2 = 12;
    private Button bt_yzm, bt_zc;
    private ProgressDialog progressDialog;
    private EditText etYZM, etName, etIdCard, etPhone, etPassword, etPasswordYes;
    private TextView tvUtilPwd;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * Phone read when the code is requested; post reads it on the worker thread, so it is set
     * before getPostUrl starts.
     */
    private String phone1;
    private String phone;//手机号

    /**
     * Taken from the form on the main thread just before getPostUrl2 starts, then read by post2 on
     * the worker thread.
     */
    private String name, idCard, password;//输入的用户名密码

    private String YZM;//手机收到的验证码，由服务器校验

    /**
     * Root address that each request path is appended to; it stays empty until onActivityCreated
     * loads it.
     */
    private String url_app = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unit_zc, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView relies on getView(), which is ready here because onCreateView has already
        // returned the inflated layout.
        initView();
        //获取接口根地址
        url_app = getResources().getString(R.string.url_root);
        // Preferences file opened by name; the phoneUnit key written below persists across
        // restarts of the app.
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
    }

    private void initView() {
        tvUtilPwd = getView().findViewById(R.id.tv_pwd_util_yn);
        etName = getView().findViewById(R.id.fg_unit_zc_dwm);
        etIdCard = getView().findViewById(R.id.fg_unit_zc_zzh);
        etPassword = getView().findViewById(R.id.fg_unit_zc_passwd);
        etPasswordYes = getView().findViewById(R.id.fg_unit_zc_qr_passwd);
        etPhone = getView().findViewById(R.id.fg_unit_zc_phone);
        etYZM = getView().findViewById(R.id.fg_unit_zc_yzm);
        bt_yzm = getView().findViewById(R.id.bt_unit_zc_hq_yzm);
        bt_zc = getView().findViewById(R.id.bt_unit_zc_u);
        bt_yzm.setOnClickListener(this);
        bt_zc.setOnClickListener(this);
    }

//8-18位，不能全为数字、全为字母或全为特殊字符 <=====>  判断密码强度
    public boolean isPassword(String pwd){
        String pwdExp="^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern p=Pattern.compile(pwdExp);
        Matcher m=p.matcher(pwd);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_unit_zc_hq_yzm://获取验证码
                phone1 = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saving the number before the request is sent means registration later compares
                // against the number the code was asked for, even if this request fails.
                spEditor.putString("phoneUnit", phone1);
                spEditor.commit();
                // The dialog cannot be cancelled, so the screen stays blocked until the handler
                // dismisses it on any reply or failure.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("获取验证码");
                progressDialog.setMessage("请等待...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                getPostUrl();
                break;
            case R.id.bt_unit_zc_u://注册
                YZM = etYZM.getText().toString().trim();
                name = etName.getText().toString().trim();
                idCard = etIdCard.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                String cfPassword = etPasswordYes.getText().toString().trim();
                // Null when no code has ever been requested on this device, so the equals check
                // below then always fails.
                String phoneYZN = preferencs.getString("phoneUnit",null);//本地手机号
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Registration is refused unless the phone field still holds the number stored
                // when the code was requested.
                if (!phone.equals(phoneYZN)) {
                    Toast.makeText(getActivity(), "手机号不匹配,请校对！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(YZM)) {
                    Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(password) || TextUtils.isEmpty(cfPassword) || TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "请将信息输入完整", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!password.equals(cfPassword)) {
                    Toast.makeText(getActivity(), "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Strength is checked last, and the indicator text is set only once all earlier
                // checks have passed.
                if(!isPassword(password)){
                    Toast.makeText(getActivity(),"密码安全等级不够",Toast.LENGTH_SHORT).show();
                    tvUtilPwd.setText("不通过");
                    tvUtilPwd.setTextColor(Color.RED);
                    return;
                }
                tvUtilPwd.setText("通过");
                tvUtilPwd.setTextColor(Color.GREEN);
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("注册账号");
                progressDialog.setMessage("请等待...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                getPostUrl2();
                break;

        }
    }

    //处理网络请求结果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment has left its activity; returning here avoids
            // calling methods on a null activity.
            if (getActivity() == null) {//界面已关闭
                return;
            }
            // progressDialog is always set before any request thread starts, so it is non-null
            // here; the reposted SUCCESS_1 message finds it already dismissed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS2:
                    String registerReply = (String) msg.obj;
                    System.out.println("--解析数据为：" + registerReply);
                    try {
                        JSONObject jsonObject = new JSONObject(registerReply);
                        // A missing success or errorMsg key, or a body that is not JSON, throws
                        // here and only prints the stack trace, so the user sees no message.
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        String msg1 = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + msg1);
                        if ("true".equals(code)) {
                            // A successful reply is reposted as SUCCESS_1, so the success toast
                            // and the move to the login screen happen in that case.
                            Message message = Message.obtain();
                            message.obj = msg1;
                            message.what = SUCCESS_1;
                            handler.sendMessage(message);
                        } else if ("false".equals(code)) {
                            Toast.makeText(getActivity(), "提示：" + msg1, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case SUCCESS_1:
                    System.out.println("SUCCESS_1:注册成功！");
                    Toast.makeText(getActivity(), "注册成功！请登录", Toast.LENGTH_SHORT).show();
                    // The login screen receives the phone field's current text as the account,
                    // under the extra key 账号.
                    String userName = etPhone.getText().toString();
                    Intent i = new Intent(getActivity(), JGloginActivity.class);
                    i.setAction("车主注册");
                    i.putExtra("账号", userName);
                    getActivity().startActivity(i);
                    break;
                case ERROR_1:
                    Toast.makeText(getActivity(), "提示：", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_NP:
                    Toast.makeText(getActivity(), "获取验证码失败！请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_SB:
                    Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    String errorText = (String) msg.obj;
                    Toast.makeText(getActivity(), "提示：" + errorText, Toast.LENGTH_SHORT).show();
                    break;
                // Reply to the SMS code request; on "true" the server has accepted the send,
                // otherwise its errorMsg is shown.
                case SUCCESS:
                    //解析数据
                    String codeReply = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(codeReply);
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        String msg1 = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+msg1);
                        if ("true".equals(code)) {
                            Toast.makeText(getActivity(), "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();
                        } else if ("false".equals(code)) {
                            Toast.makeText(getActivity(), "提示：" + msg1, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Each request fails with an IOException if connecting, writing or reading takes longer than 7
     * seconds, which leads to the ERROR_NP or ERROR_SB case.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    OkHttpClient clientZC = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    /**
     * The blocking post runs on a new thread because network calls cannot run on the main thread.
     * Any reply body goes to SUCCESS, including one sent with an error status; only an IOException
     * goes to ERROR_NP.
     */
    private void getPostUrl() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app+"SMS/ZlwwSMSSendYzm";
                try {
                    String reply = post(url);
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = reply;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_NP);
                }
            }
        }.start();
    }
    /**
     * Sends phone1 as the telNumber form field and blocks until the whole body is read;
     * try-with-resources closes the response once the body string is taken.
     */
    String post(String paramUrl) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("telNumber", phone1)
                .build();

        Request request = new Request.Builder()
                .url(paramUrl).post(formBody)
                .build();
        //请求上传数据
        try (Response response = client2.newCall(request).execute())
        {
            return response.body().string();
        }
    }

    /**
     * Same pattern as getPostUrl, but the reply goes to SUCCESS2 and an IOException goes to
     * ERROR_SB.
     */
    private void getPostUrl2() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url2 = url_app+"Mp_dm_beianyh/register";
                try {
                    String reply = post2(url2);
                    Message message = Message.obtain();
                    message.what = SUCCESS2;
                    message.obj = reply;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_SB);
                }
            }
        }.start();
    }
    /**
     * Maps the form values to the server's field names: zjh for the ID number, sjh for the phone
     * and yzm for the code, plus a fixed js value of 2. It uses client2, the same client as the
     * code request, and closes the response after reading the body.
     */
    String post2(String paramUrl) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("name", name)
                .add("zjh", idCard)
                .add("password", password)
                .add("sjh", phone)
                .add("js", "2")
                .add("yzm", YZM)
                .build();

        Request request = new Request.Builder()
                .url(paramUrl).post(formBody)
                .build();
        //请求上传数据
        try (Response response = client2.newCall(request).execute())
        {
            return response.body().string();
        }
    }

}
