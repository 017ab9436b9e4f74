/*
 * Shows the supervisor login form, remembers credentials in a separate private "SpUserInfo"
 * preferences file, and posts them to the supervisor login endpoint. onActivityCreated binds views
 * and refills a remembered pair. All clicks, including the login button, go through onClick, which
 * passes a login to logIn, then jsonLogIn, then getPostUrl. The shared client2 sends the request,
 * and its callback forwards the reply to handler on the main thread. handler stores the user's
 * level and region and opens SuperviseActivity, or shows a toast. name, passdword and
 * progressDialog are set by jsonLogIn and read later by getPostUrl and handler.
 */
package com.welrolia.nonroadmachinery.ui.loginFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.SuperviseActivity;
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

public class SuperviseFragment extends Fragment implements View.OnClickListener {

    private Button btLogIn;
    private EditText etName;
    private EditText etPasswd;
    private TextView tv_ysxy,tv_bbh;
    private TextView tv_jcgs_rk_tz;
    private CheckBox rb_remb;
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int ERROR_NP = 3;
    private static final int ERROR_YC = 4;
    private static final int ERROR_1 = 5;
    private static final int ERROR_2 = 6;
    /**
     * One client, with 7-second connect, write and read timeouts, is built with the fragment and
     * reused for every login attempt.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();
    private String url_app=null;
    private Intent intent;
    private ProgressDialog progressDialog;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private String name;
    private String passdword;
    private String codeAPP;
    private CheckBox rb_supervise_qy_remember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url_app=getResources().getString(R.string.url_root);
        // A different file from the vehicle-owner form, with "Sp"-prefixed keys, so the remembered
        // supervisor pair is stored apart from the owner pair.
        preferencs = getActivity().getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        // bindEvent must come before the version label and getNamePassWord, which both use the
        // views it finds; getView() is set because onCreateView has returned.
        bindEvent();
//        获取APP版本号码
        codeAPP = PackageUtils.getVersionName(getContext());
        tv_bbh.setText("版本号："+codeAPP);
        getNamePassWord();

    }

    /**
     * Fills the form only when both keys exist; otherwise the remember box is unticked and the
     * fields stay empty.
     */
    private void getNamePassWord() {
        String getName = preferencs.getString("SpUserNumber", null);
        String getPassWord = preferencs.getString("SpUserPassword", null);
        if (getName == null || getPassWord == null) {
            rb_remb.setChecked(false);
        } else {
            etName.setText(getName);
            etPasswd.setText(getPassWord);
            rb_remb.setChecked(true);
        }
    }

    private void bindEvent() {
        btLogIn = getView().findViewById(R.id.bt_login_supervise);
        etName = getView().findViewById(R.id.edit_supervise_name);
        etPasswd = getView().findViewById(R.id.edit_supervise_passWord);
        rb_remb = getView().findViewById(R.id.rb_supervise_fg_remember);
        tv_ysxy = getView().findViewById(R.id.tv_supervise_ysxy);
        tv_bbh=getView().findViewById(R.id.supervise_banbenhao);
        tv_jcgs_rk_tz=getView().findViewById(R.id.tv_jcgs_rk_tz);

        tv_jcgs_rk_tz.setOnClickListener(this);
        // The login button uses the same onClick switch as the other views, not its own listener.
        btLogIn.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this);
        rb_remb.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_supervise:
                logIn();
                break;

            case R.id.rb_supervise_fg_remember:
                // Ticking stores the typed pair only when both fields are non-empty; with an empty
                // field a toast shows, the box stays ticked and nothing is saved. Unticking
                // removes both keys.
                if (rb_remb.isChecked()) {
                    String inName = etName.getText().toString().trim();
                    String inPwd = etPasswd.getText().toString().trim();
                    if (!TextUtils.isEmpty(inName) && !TextUtils.isEmpty(inPwd)) {
                        spEditor.putString("SpUserNumber", inName);
                        spEditor.putString("SpUserPassword", inPwd);
                        spEditor.commit();
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    spEditor.remove("SpUserNumber");
                    spEditor.remove("SpUserPassword");
                    spEditor.commit();
                }
                break;
            case R.id.tv_supervise_ysxy:
                Intent intent3=new Intent(getActivity(), NewYSXYActivity.class);
                // The action string is the only data carried by this intent.
                intent3.setAction("监管");
                getActivity().startActivity(intent3);
                break;
        }
    }

    private void logIn() {

        // Runs only when OnClickUntils.isFastClick() returns true; otherwise the tap is ignored.
        if (OnClickUntils.isFastClick()) {
            String inName = etName.getText().toString().trim();
            String inPwd = etPasswd.getText().toString().trim();
            if (!TextUtils.isEmpty(inName) && !TextUtils.isEmpty(inPwd)) {
                // With the box ticked the pair is saved before sending; unticked it is cleared
                // after jsonLogIn. jsonLogIn reads the EditTexts, so this order does not change
                // what is posted.
                if (rb_remb.isChecked()) {
                    spEditor.putString("SpUserNumber", inName);
                    spEditor.putString("SpUserPassword", inPwd);
                    spEditor.commit();
                    jsonLogIn();
                } else {
                    jsonLogIn();
                    spEditor.remove("SpUserNumber");
                    spEditor.remove("SpUserPassword");
                    spEditor.commit();
                }
            } else {
                Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void jsonLogIn() {

        // Unlike the owner form, no password rule is applied, so any non-empty password is sent.
        name = etName.getText().toString().trim();
        passdword = etPasswd.getText().toString().trim();

        // A new non-cancelable dialog is made per attempt and is closed only by handler on SUCCESS
        // or ERROR.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("监管用户登陆");
        progressDialog.setMessage("校对用户信息中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        getPostUrl();
    }

    //网络请求
    private void getPostUrl() {

        String getUrl = url_app+"JzFdlApp/Cd_sys_usern/JG/login";
        // Form fields phone and password carry the values captured in jsonLogIn.
        RequestBody formBody = new FormBody.Builder()
                .add("phone", name)
                .add("password", passdword)
                .build();
        final Request request = new Request.Builder()
                .url(getUrl)
                .post(formBody)
                .build();
        // enqueue runs on an OkHttp worker thread; both callbacks only post a Message, leaving all
        // UI work to handler.
        client2.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read whatever the HTTP status; any non-JSON reply is rejected later
                // by the parsing in handler.
                String html = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = html;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Bound to the thread that creates the fragment, normally the main thread, so it may update
     * views and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the fragment has detached is dropped, including the
            // dialog dismissal.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    // Closed before parsing so a malformed reply still removes the dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String strs = (String) msg.obj;
                    System.out.println("--解析数据为：" + strs);
                    String js="";//跳转用户类型
                    String errorMsg="";//错误代码

                    try {
                        JSONObject jsonObject = new JSONObject(strs);
                        // A missing success or errorMsg key ends in the generic toast. Only "true"
                        // or "false" select a branch, and a JSON boolean is rendered as those
                        // strings.
                        String success = jsonObject.getString("success");
                        errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);
                        if("true".equals(success)){
                            String map = jsonObject.getString("map");
                            JSONObject jsonObject2 = new JSONObject(map);
                            String data = jsonObject2.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            // All six keys in data must be present, or the catch runs and nothing
                            // is stored.
                            String name = jsonObject1.getString("username");
                            String phone=jsonObject1.getString("phone");
                            js= jsonObject1.getString("userlevel");
                            String province = jsonObject1.getString("province");
                            String city = jsonObject1.getString("city");
                            String district = jsonObject1.getString("district");

                            //用户信息储存
                            spEditor.putString("userType_sp",js);
                            spEditor.putString("userPhone_sp",phone);
                            spEditor.putString("userNewName_sp",name);

                            spEditor.putString("userSF_sp",province);
                            spEditor.putString("userCS_sp",city);
                            spEditor.putString("userDQ_sp",district);
                            // Plain concatenation without separators: province "A", city "B" and
                            // district "C" give "ABC".
                            String city_info=province+city+district;
                            spEditor.putString("userCity",city_info);
                            spEditor.commit();

                            System.out.println(js+"\n"+phone+"\n"+name+"\n"+province+"\n"+city+"\n"+district+"\n区县信息："+city_info);

                            intent = new Intent(getActivity(), SuperviseActivity.class);
                            intent.setAction("S");
                            // Here messageId carries the user level, not the user's name as on the
                            // owner form.
                            intent.putExtra("messageId", js);
                            getActivity().startActivity(intent);

                        }else if("false".equals(success)){
                            Toast.makeText(getActivity(),""+errorMsg,Toast.LENGTH_SHORT).show();
                            // A rejected login clears the remembered pair even if logIn has just
                            // stored it; the checkbox stays as it was.
                            spEditor.remove("SpUserNumber");//记住密码
                            spEditor.remove("SpUserPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "服务器响应失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR:

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Shown centred; the dialog is dismissed first so the user can retry straight
                    // away.
                    Toast toast =Toast.makeText(getActivity(),"网络异常，请重新登录",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    break;
            }
        }
    };


}
