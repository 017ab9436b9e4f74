/*
 * Shows the vehicle-owner login form and can remember the typed phone number and password in the
 * private "UserInfo" preferences. onActivityCreated binds the views, wires the login button and
 * refills any remembered pair. A login click first rejects empty fields and updates the remembered
 * pair; jsonLogIn then applies the password rule, opens a progress dialog and calls getPostUrl.
 * The OkHttp callback runs off the main thread and only forwards a Message to handler. handler
 * closes the dialog, then either stores the returned profile and opens CarOwnerActivity, or shows
 * a toast.
 */
package com.welrolia.nonroadmachinery.ui.loginFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_all_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.ui.activity_car_user.CarManZCActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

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

public class CarOwnerFragment extends Fragment implements View.OnClickListener {

    private Button btLogIn;
    private EditText etName;
    private EditText etPasswd;
    private TextView tv_zc,tv_xg_pwd,tv_ysxy,tv_bbh;
    private CheckBox rb_remb;
    /**
     * what codes for messages given to handler; getPostUrl only ever sends SUCCESS and ERROR.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR_NP = 3;
    private static final int ERROR_YCZ = 4;
    private static final int ERROR = 2;
    /**
     * Server root read from R.string.url_root in onActivityCreated; getPostUrl appends the login
     * path to it directly, with no separator added.
     */
    String url_app=null;
    private Intent intent;
    private ProgressDialog progressDialog;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private FrameLayout mFrameLayout;

    /**
     * Trimmed credentials captured by jsonLogIn just before the request; getPostUrl sends these
     * values, not the live EditText text.
     */
    String name;
    String passdword;
    private static final int ERROR_1 = 5;
    private static final int ERROR_2 = 6;
    String codeAPP=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_owner, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url_app=getResources().getString(R.string.url_root);
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        // bindEvent must run first, because btLogin, the version label and getNamePassWord all use
        // the views it looks up. getView() is non-null here because onCreateView has already
        // returned the inflated layout.
        bindEvent();
        btLogin();
//        获取APP版本号码
        codeAPP = PackageUtils.getVersionName(getContext());
        tv_bbh.setText("版本号："+codeAPP);
        // Runs last, so remembered values are written into views that already exist.
        getNamePassWord();
    }

    /**
     * Fills the form only when both keys are stored; if either is missing the fields stay as
     * inflated and the box is unticked, so a half-stored pair is never shown.
     */
    private void getNamePassWord() {
        String getName = preferencs.getString("userNumber", null);
        String getPassWord = preferencs.getString("userPassword", null);
        if (getName == null || getPassWord == null) {
            rb_remb.setChecked(false);
        } else {
            etName.setText(getName);
            etPasswd.setText(getPassWord);
            rb_remb.setChecked(true);
        }
    }

    private void btLogin() {
        btLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does anything only when OnClickUntils.isFastClick() returns true;
                // otherwise it is ignored.
                if (OnClickUntils.isFastClick()) {
                    String inName = etName.getText().toString().trim();
                    String inPwd = etPasswd.getText().toString().trim();
                    if (!TextUtils.isEmpty(inName) && !TextUtils.isEmpty(inPwd)) {
                        // With the box ticked, the pair is saved before jsonLogIn checks the
                        // password rule, so a pair the rule then rejects is still remembered.
                        // Unticked, both keys are cleared. jsonLogIn reads the EditTexts rather
                        // than the preferences, so calling it before or after the commit sends the
                        // same values.
                        if (rb_remb.isChecked()) {
                            spEditor.putString("userNumber", inName);
                            spEditor.putString("userPassword", inPwd);
                            spEditor.commit();
                            jsonLogIn();
                        } else {
                            jsonLogIn();
                            spEditor.remove("userNumber");
                            spEditor.remove("userPassword");
                            spEditor.commit();
                        }
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Accepts 8 to 18 characters drawn only from ASCII letters, digits and the listed symbols,
     * rejecting strings made entirely of symbols, entirely of digits or entirely of letters. For
     * example "abcdefgh" fails as all letters, "abc1234" fails at length 7, and "abc12345" passes.
     */
    public boolean isPassword(String pwd) {
        String regex = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    private void jsonLogIn() {
        name = etName.getText().toString().trim();
        passdword = etPasswd.getText().toString().trim();
        // A password that fails the rule never reaches the network; the user only sees the long
        // toast and no dialog opens.
        boolean isp = isPassword(passdword);
        if (isp) {
            // A new non-cancelable dialog is made for each attempt and stays up until handler
            // receives SUCCESS or ERROR.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("登陆");
            progressDialog.setMessage("校对用户数据中...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            getPostUrl();
        } else if (!isp) {
            Toast.makeText(getActivity(), "密码安全等级不够，请修改密码", Toast.LENGTH_LONG).show();
        }

    }

    private void bindEvent() {
        btLogIn = getView().findViewById(R.id.bt_login_car_owner);
        etName = getView().findViewById(R.id.edit_car_owner_name);
        // Runs every insertion into the name field through mInputFilter, which drops the insertion
        // when it contains a matching symbol.
        etName.setFilters(new InputFilter[]{mInputFilter});//用户名限制输入表情
        etPasswd = getView().findViewById(R.id.edit_car_owner_password);
        tv_zc = getView().findViewById(R.id.tv_car_man_fg_zc);
        tv_bbh=getView().findViewById(R.id.car_banbenhao);
        tv_xg_pwd=getView().findViewById(R.id.tv_car_forget_pwd);
        tv_ysxy=getView().findViewById(R.id.tv_car_ysxy);
        rb_remb = getView().findViewById(R.id.rb_car_man_fg_remember);
        tv_zc.setOnClickListener(this);
        tv_xg_pwd.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this);
        rb_remb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ticking saves the typed pair only when both fields are non-empty; otherwise a toast
            // appears but the box stays ticked and nothing is stored. Unticking removes both keys
            // at once.
            case R.id.rb_car_man_fg_remember:
                if (rb_remb.isChecked()) {
                    String inName = etName.getText().toString().trim();
                    String inPwd = etPasswd.getText().toString().trim();
                    if (!TextUtils.isEmpty(inName) && !TextUtils.isEmpty(inPwd)) {
                        spEditor.putString("userNumber", inName);
                        spEditor.putString("userPassword", inPwd);
                        spEditor.commit();
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    spEditor.remove("userNumber");
                    spEditor.remove("userPassword");
                    spEditor.commit();
                }
                break;
            //注册
            case R.id.tv_car_man_fg_zc:
                Intent intent1=new Intent(getActivity(), CarManZCActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.tv_car_forget_pwd:
                Intent intent2=new Intent(getActivity(), CarManXgPwdActivity.class);
                getActivity().startActivity(intent2);
                break;
            case R.id.tv_car_ysxy:
                Intent intent3=new Intent(getActivity(), NewYSXYActivity.class);
                // The action string is the only data carried by this intent.
                intent3.setAction("车主");
                getActivity().startActivity(intent3);
                break;
        }
    }

    //网络请求
    private void getPostUrl() {

        String getUrl = url_app+"JzFdlApp/Mp_dm_beianyh/login";
        // A new client with 7-second connect, write and read timeouts is built for every login
        // attempt.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        // Form fields sjh and password carry the values captured in jsonLogIn.
        RequestBody formBody = new FormBody.Builder()
                .add("sjh",name)
                .add("password",passdword)
                .build();
        final Request request = new Request.Builder()
                .url(getUrl)
                .post(formBody)
                .build();
        // enqueue runs the call on an OkHttp worker thread; both callbacks only post a Message, so
        // all view and dialog work happens in handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read whatever the HTTP status, so an error response also arrives as
                // SUCCESS and is left for the JSON parsing in handler to reject.
                String html = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = html;
                handler.sendMessage(message);
            }
        });

    }


    /**
     * A Handler built with no Looper argument binds to the thread that constructs the fragment,
     * normally the main thread, which is why it can touch views and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the fragment is no longer attached, the message is dropped, including the dialog
            // dismissal.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    // The dialog is closed before parsing, so it also closes when the JSON is
                    // malformed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String strs = (String) msg.obj;
                    System.out.println("--解析数据为：" + strs);
                    String js="";//跳转用户类型
                    String errorMsg="";//错误代码

                    try {
                        JSONObject jsonObject = new JSONObject(strs);
                        // A missing success or errorMsg key throws and ends in the generic toast.
                        // getString renders a JSON boolean true as "true", so both string and
                        // boolean replies match. A value that is neither "true" nor "false"
                        // matches no branch, and nothing further happens.
                        String success = jsonObject.getString("success");
                        errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);
                        if("true".equals(success)){
                            // map and data are nested objects read back as JSON text and parsed
                            // again. Each of name, js, zjh and sjh must be present, or the whole
                            // login falls to the catch without storing anything.
                            String map = jsonObject.getString("map");
                            JSONObject jsonObject2 = new JSONObject(map);
                            String data = jsonObject2.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            // This local name shadows the field of the same name; the field keeps
                            // the typed phone number.
                            String name = jsonObject1.getString("name");
                            js = jsonObject1.getString("js");
                            String zjh=jsonObject1.getString("zjh");
                            String phone=jsonObject1.getString("sjh");
                            System.out.println("js:"+js+"\n"+"name:"+name);
                            //用户信息储存
                            spEditor.putString("userType",js);
                            spEditor.putString("userPhone",phone);
                            spEditor.putString("userNewName",name);
                            spEditor.putString("userZJH",zjh);
                            spEditor.commit();
                            intent = new Intent(getActivity(), CarOwnerActivity.class);
                            intent.setAction("Car");
                            // messageId carries the display name returned by the server.
                            intent.putExtra("messageId", name);
                            getActivity().startActivity(intent);
                        }else if("false".equals(success)){
                            Toast.makeText(getActivity(),""+errorMsg,Toast.LENGTH_SHORT).show();
                            // A rejected login clears the remembered pair even if btLogin has just
                            // saved it, but the checkbox itself is left ticked.
                            spEditor.remove("userNumber");//记住密码
                            spEditor.remove("userPassword");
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
                    Toast toast =Toast.makeText(getActivity(),"网络异常，请重新登录",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    break;
                case ERROR_YCZ:
                    Toast toast1 =Toast.makeText(getActivity(),"服务器响应失败",Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.CENTER,0,0);
                    toast1.show();
                    break;
                case ERROR_NP:
                    String errstr=(String)msg.obj;
                    Toast.makeText(getActivity(),""+errstr,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    //表情控制
    InputFilter mInputFilter = new InputFilter() {

        // Matches single characters in the listed surrogate-pair ranges or from U+2600 to U+27FF.
        // The case flags have no effect on these symbol ranges.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted text is checked. If any character matches, returning an empty
            // string drops the whole insertion, so pasting "ab" plus one match inserts nothing.
            // Returning null keeps the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(getActivity(), "不支持输入表情", Toast.LENGTH_LONG).show();
                return "";
            }
            return null;
        }
    };


}
