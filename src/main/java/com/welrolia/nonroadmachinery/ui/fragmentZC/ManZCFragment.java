/*
 * Registers an account from a form in two steps. The code button stores the typed phone number in
 * the "UserInfo" preferences under "phoneMan" and posts it to an SMS endpoint. The register button
 * checks the form against that stored number and posts the registration fields. Both requests run
 * on new background threads that read values the click handler saved into fields beforehand, then
 * pass the response text to a shared Handler by message code. On the main thread the Handler
 * closes the progress dialog and parses the JSON "success" and "errorMsg" fields; after a
 * successful registration it opens JGloginActivity with the typed phone number.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_all_host.JGloginActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ManZCFragment extends Fragment implements View.OnClickListener {

    /**
     * Message codes shared by the worker threads and the handler: SUCCESS and SUCCESS_2 carry the
     * raw response string in obj, ERROR_NP and ERROR_SB are sent empty after an IOException,
     * SUCCESS_1 is sent by the handler to itself, and the ERROR branch expects a string in obj.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int ERROR_NP = 3;
    private static final int ERROR_SB = 4;
    private static final int SUCCESS_1 = 5;
    private static final int SUCCESS_2 = 11;
    private EditText etName;
    private EditText etIdCard;
    private EditText etPassword;
    private EditText etPasswordYes;
    private EditText etPhone;
    private EditText etYZM;
    private Button bt_yzm;
    private Button bt_zc;
    private TextView tvPwdMan;
    /**
     * Holds "phoneMan", the number last used to request a code; registration goes ahead only while
     * the phone field still equals it.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * One dialog field is reused by both requests; each click replaces it, and the handler
     * dismisses whichever dialog is current.
     */
    private ProgressDialog progressDialog;

    /**
     * Snapshot of the form taken at click time; the worker threads read these fields, not the
     * views, so they must be set before getPostUrl or getPostUrl2 starts. phone1 is the number
     * captured for the code request, kept apart from phone.
     */
    private String name;
    private String idCard;
    private String phone;
    private String phone1;
    private String password;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_man_zc, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Each request URL is this string followed directly by a relative path, so any separator
        // has to be part of the resource value; clicks before this line runs would post to a bare
        // path.
        url_app = getResources().getString(R.string.url_root);
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
    }

    private void initView() {

        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        tvPwdMan = getView().findViewById(R.id.tv_pwd_man_yn);
        etName = getView().findViewById(R.id.fg_car_man_zc_name);
        etIdCard = getView().findViewById(R.id.fg_man_zc_id_card);
        etPassword = getView().findViewById(R.id.fg_man_zc_passwd);
        etPasswordYes = getView().findViewById(R.id.fg_man_zc_qr_passwd);
        etPhone = getView().findViewById(R.id.fg_man_zc_phone);
        etYZM = getView().findViewById(R.id.fg_man_zc_yzm);
        bt_yzm = getView().findViewById(R.id.bt_man_zc_hq_yzm);
        bt_zc = getView().findViewById(R.id.bt_man_zc_yes);
        //设置监听器
        bt_yzm.setOnClickListener(this);
        bt_zc.setOnClickListener(this);
    }

    //密码校验：8-18位，不能全为数字、全为字母或全为符号
    public boolean isPassword(String password) {
        // The three lookaheads reject strings made only of the listed symbols, only digits, or
        // only letters, and the final class limits both characters and length; for example
        // "abc12345" passes, "12345678" fails, and "abc 1234" fails because a space is outside the
        // class.
        String reg = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        return Pattern.matches(reg, password);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_man_zc_yes:

                // Checks run in order: empty phone, phone differing from the stored number, empty
                // code, ID length, any empty field, mismatched passwords, weak password; the first
                // failure shows a toast and nothing is sent.
                yzm = etYZM.getText().toString();
                name = etName.getText().toString();
                idCard = etIdCard.getText().toString();
                phone = etPhone.getText().toString();
                password = etPassword.getText().toString();
                String password_2 = etPasswordYes.getText().toString();
                // Defaults to an empty string, so before any code request a non-empty phone never
                // matches and registration is refused.
                String phoneMan = preferencs.getString("phoneMan", "");
                System.out.println("输入用户名为：" + name);
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (phone.equals(phoneMan)) {
                    if (TextUtils.isEmpty(yzm)) {
                        Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_SHORT).show();
                    } else {


                        // Only a lower bound on length is checked, and it runs before the
                        // emptiness test, so an empty ID gets this message rather than the
                        // incomplete-information one.
                        if (idCard.length()<18){
                            Toast.makeText(getActivity(), "身份证格式不对，请重新校对", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // phone and yzm are already known to be non-empty here; the new conditions
                        // are name and the two passwords.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(password_2) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(yzm)) {
                            if (password.equals(password_2)) {
                                if (isPassword(password)) {
                                    //密码安全
                                    tvPwdMan.setText("通过");
                                    tvPwdMan.setTextColor(Color.GREEN);
                                    //弹出加载弹窗
                                    progressDialog = new ProgressDialog(getActivity());
                                    progressDialog.setTitle("注册账号");
                                    progressDialog.setMessage("请等待...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    //提交注册数据
                                    getPostUrl2();

                                } else {
                                    //密码不安全
                                    Toast.makeText(getActivity(), "密码安全等级不够", Toast.LENGTH_SHORT).show();
                                    tvPwdMan.setText("不通过");
                                    tvPwdMan.setTextColor(Color.RED);
                                }
                            } else {
                                Toast.makeText(getActivity(), "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "请将信息输入完整", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    Toast.makeText(getActivity(), "手机号不匹配,请校对！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_man_zc_hq_yzm:
                phone1 = etPhone.getText().toString();

                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // commit() writes synchronously, so the number is saved before the request
                    // starts, and it stays saved even if the SMS request fails.
                    spEditor.putString("phoneMan", phone1);
                    spEditor.commit();
                    //弹出加载弹窗
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("获取验证码");
                    progressDialog.setMessage("请等待...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    getPostUrl();
                }

                break;
        }
    }

    private String yzm;
    private String url_app = "";

    //获取手机验证码
    private void getPostUrl() {
        // The blocking OkHttp call needs a thread off the main one; any IOException, including a
        // timeout, becomes ERROR_NP.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app + "SMS/ZlwwSMSSendYzm";

                try {
                    String post = post(url);
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = post;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_NP);
                }

            }
        }.start();
    }

    /**
     * Reads phone1 at send time, and the try-with-resources closes the response after the whole
     * body is read into a string. A non-2xx status throws nothing here, so its body is returned
     * and parsed like any reply.
     */
    String post(String url) throws IOException {
        //在这里表单form，也就是键值对
        RequestBody body = new FormBody.Builder()
                .add("telNumber", phone1)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //OKHttpClient对象来执行post请求-注册
    private void getPostUrl2() {
        // Same pattern as the code request, but failures map to ERROR_SB and replies to SUCCESS_2.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app + "Mp_dm_beianyh/register";

                try {
                    String post = post2(url);
                    Message message = Message.obtain();
                    message.what = SUCCESS_2;
                    message.obj = post;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_SB);
                }

            }
        }.start();
    }

    /**
     * Sends the values captured by the register click; "js" is always "1".
     */
    String post2(String url) throws IOException {
        //在这里表单form，也就是键值对
        RequestBody body = new FormBody.Builder()
                .add("name", name)
                .add("zjh", idCard)
                .add("password", password)
                .add("sjh", phone)
                .add("js", "1")
                .add("yzm", yzm)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //创建handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // getActivity() is null once the fragment is detached, so late replies are dropped
            // instead of showing toasts.
            if (getActivity() == null) {//界面已关闭
                return;
            }
            // Dismissing before the switch closes the dialog for every outcome, including replies
            // that fail to parse.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    String codeReply = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(codeReply);
                        // getString throws JSONException when a key is missing, which is caught
                        // with no toast. A JSON boolean is returned as the text "true" or "false",
                        // and any other value shows nothing.
                        String code = jsonObject.getString("success");
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        if ("true".equals(code)) {
                            Toast.makeText(getActivity(), "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();

                        } else if ("false".equals(code)) {
                            Toast.makeText(getActivity(), "提示：" + er, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case SUCCESS_2:
                    String registerReply = (String) msg.obj;
                    System.out.println("--解析数据为：" + registerReply);
                    try {
                        JSONObject jsonObject = new JSONObject(registerReply);
                        String code = jsonObject.getString("success");
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        if ("true".equals(code)) {

                            // Success is sent as a new SUCCESS_1 message rather than handled
                            // inline, so navigation runs on a later pass of the looper; the obj
                            // value er is not read there.
                            Message message = Message.obtain();
                            message.obj = er;
                            message.what = SUCCESS_1;
                            handler.sendMessage(message);


                        } else if ("false".equals(code)) {
                            Toast.makeText(getActivity(), "提示：" + er, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    String errorText = (String) msg.obj;
                    Toast.makeText(getActivity(), "提示：" + errorText, Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_NP:
                    Toast.makeText(getActivity(), "抛出异常获取验证码失败！请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_SB:
                    Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS_1:
                    System.out.println("success1-注册成功！");
                    Toast.makeText(getActivity(), "注册成功！请登录", Toast.LENGTH_SHORT).show();

                    //传递账号
                    String username = etPhone.getText().toString();
                    Intent intent = new Intent(getActivity(), JGloginActivity.class);
                    intent.setAction("车主注册");
                    intent.putExtra("账号", username);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Each timeout applies to its own phase, so one call can take longer than 7 seconds in total;
     * every request here goes through this client.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Configured with the same timeouts as client2.
     */
    OkHttpClient clientZC = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

}
