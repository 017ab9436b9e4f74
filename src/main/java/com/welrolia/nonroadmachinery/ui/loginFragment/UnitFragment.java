/*
 * Site-account login screen: the user enters a phone number and password, and the login button
 * posts them as a form to the server root plus the site login path. OkHttp runs the request on its
 * own thread, and its callback hands the raw reply (or a failure code) to the main-thread handler.
 * The handler closes the progress dialog and parses the JSON, then either stores the site code and
 * opens UnitActivity or shows the server's error. Remembered credentials live in the "UserInfo"
 * preferences through one shared editor: the checkbox and failed logins write them, and they are
 * read once when the view is set up. Three text links open the register, change-password and
 * cancel-account screens.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_all_host.UnitActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitXgActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitZcgdActivity;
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
 * 工地登录Fragment
 */
public class UnitFragment extends Fragment {

    /**
     * Values of Message.what that handler switches on; Login sends SUCCESS_GD with the reply text,
     * or ERROR when the call fails.
     */
    private static final int SUCCESS_GD = 12;
    private static final int ERROR = 14;
    private static final int SUCCESS = 11;
    private EditText edit_unit_id_name;
    private EditText edit_unit_id_pasWord;
    private CheckBox chRemb;
    private TextView tvZC, tv_unit_login_xg, tv_unit_login_zx;
    private Button btLogIn;
    /**
     * Read from R.string.url_root in onActivityCreated before any listener can fire; Login appends
     * the endpoint path to it.
     */
    private String url_app = null;
    /**
     * Phone and password exactly as typed, untrimmed, captured by the login click and read by
     * Login when it builds the form body.
     */
    private String phone;
    private String password;
    /**
     * Both are set in onActivityCreated from the private "UserInfo" file; the one editor is shared
     * by the checkbox listener and handler, and every change is committed synchronously.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private Intent intent;
    /**
     * Created fresh by each Login call and dismissed only in handler, because the user cannot
     * cancel it.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that constructs the fragment (the main thread in normal
     * use), so handleMessage may touch views and dialogs, which the OkHttp callback thread may
     * not.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is dropped here,
            // before the dialog is dismissed or the preferences are touched.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            switch (msg.what) {
                case ERROR:
                    showToast("网络出了小差,请检查网络或服务器异常");
                    break;
                case SUCCESS_GD:
                    String result = (String) msg.obj;
                    System.out.println("登录返回数据:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Android's JSONObject.getString turns a boolean into its text, so both a
                        // JSON true and the string "true" match below; errorMsg must be present
                        // even on success, or the JSONException branch runs.
                        String success = jsonObject.getString("success");
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        // A success value other than "true" or "false" falls through with the
                        // dialog closed and no message shown.
                        if ("true".equals(success)) {
                            // "map" and "data" are nested objects read back as JSON text and
                            // parsed again; a key absent at any level raises JSONException and
                            // shows the toast below.
                            String map = jsonObject.getString("map");
                            JSONObject jsonObject1 = new JSONObject(map);
                            String data = jsonObject1.getString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            String UnitGdbm = jsonObject2.getString("gdbm");//工地编码
                            String constructionSiteName = jsonObject2.getString("constructionSiteName");//工地名
                            String districtCounty = jsonObject2.getString("districtCounty");//所属区县
                            String applicant = jsonObject2.getString("applicant");//申请人
                            String industry = jsonObject2.getString("industry");//工地类型
                            System.out.println("工地名称:" + constructionSiteName + "\n" + "申请人:" + applicant + "\n" + "工地类型:" + industry + "\n" + "所属区县:" + districtCounty + "\n" + "工地编码:" + UnitGdbm);

                            //保存账号的Gdbm
                            spEditor.putString("UnitGdbm", UnitGdbm);
                            // Synchronous write, so "UnitGdbm" is on disk before UnitActivity is
                            // started below.
                            spEditor.commit();

                            //启动新的Activity
                            intent = new Intent(getActivity(), UnitActivity.class);
                            // This fragment's activity is not finished here, so it stays under
                            // UnitActivity.
                            getActivity().startActivity(intent);
                        } else if ("false".equals(success)) {
                            // The server's errorMsg is shown as is; the remembered account and
                            // password are then erased so a rejected pair is not prefilled next
                            // time.
                            showToast(er);
                            //删除保存的账号密码
                            spEditor.remove("UnitNumber");
                            spEditor.remove("UnitPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        // Any reply that is not the expected JSON ends here, including the body of
                        // an HTTP error status, since onResponse forwards every body.
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }
                    break;
                // Parses the same envelope as SUCCESS_GD but reads user fields from "data"; only
                // gdbm is stored before opening UnitActivity.
                case SUCCESS:
                    String result2 = (String) msg.obj;
                    System.out.println("登录返回数据:" + result2);
                    try {
                        JSONObject jsonObject = new JSONObject(result2);
                        String success = jsonObject.getString("success");
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        if ("true".equals(success)) {
                            String map = jsonObject.getString("map");
                            JSONObject jsonObject1 = new JSONObject(map);
                            String data = jsonObject1.getString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            String UnitGdbm = jsonObject2.getString("gdbm");//工地编码
                            String mgName = jsonObject2.getString("username");//用户名
                            String phone = jsonObject2.getString("phone");//手机号
                            String password = jsonObject2.getString("password");//密码
                            String department = jsonObject2.getString("department");//所属部门
                            System.out.println("mgName:" + mgName + "\n" + "phone:" + phone + "\n" + "department:" + department + "\n" + "工地编码:" + UnitGdbm);

                            //保存账号的Gdbm
                            spEditor.putString("UnitGdbm", UnitGdbm);
                            spEditor.commit();
                            //启动新的Activity
                            intent = new Intent(getActivity(), UnitActivity.class);
                            getActivity().startActivity(intent);
                        } else if ("false".equals(success)) {
                            showToast(er);
                            //删除保存的账号密码
                            spEditor.remove("UnitNumber");
                            spEditor.remove("UnitPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("服务器响应失败");
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_unit, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        url_app = getResources().getString(R.string.url_root);//读取根链接

        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        //控件的处理
        edit_unit_id_name = getView().findViewById(R.id.edit_unit_id_name);
        edit_unit_id_pasWord = getView().findViewById(R.id.edit_unit_id_pasWord);

        tvZC = getView().findViewById(R.id.tv_unit_fg_zc);
        tv_unit_login_xg = getView().findViewById(R.id.tv_unit_login_xg);
        tv_unit_login_zx = getView().findViewById(R.id.tv_unit_login_zx);
        // The change-password and cancel-account links both open UnitXgActivity, distinguished
        // only by the Intent action string.
        tv_unit_login_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UnitXgActivity.class);
                intent.setAction("修改密码");
                getActivity().startActivity(intent);
            }
        });
        tv_unit_login_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UnitXgActivity.class);
                intent.setAction("注销工地账号");
                getActivity().startActivity(intent);
            }
        });
        //账号注册
        tvZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Registration has its own activity, also tagged with an action string.
                Intent intent = new Intent(getActivity(), UnitZcgdActivity.class);
                intent.setAction("工地账号注册");
                getActivity().startActivity(intent);

            }
        });
        //记住密码
        chRemb = getView().findViewById(R.id.rb_unit_fg_remember);
        chRemb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the box saves the trimmed fields at once, but only if both are
                // non-empty; otherwise only a toast is shown and nothing is stored. Unchecking
                // erases both keys.
                if (chRemb.isChecked()) {
                    String number = edit_unit_id_name.getText().toString().trim();
                    String password = edit_unit_id_pasWord.getText().toString().trim();
                    if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(password)) {
                        spEditor.putString("UnitNumber",number);
                        spEditor.putString("UnitPassword",password);
                        spEditor.commit();
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    spEditor.remove("UnitNumber");
                    spEditor.remove("UnitPassword");
                    spEditor.commit();
                }

            }
        });
        btLogIn = getView().findViewById(R.id.bt_login_unit);
        btLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login proceeds only when OnClickUntils.isFastClick() returns true; the fields
                // are then read untrimmed, unlike in the checkbox listener, and both must be
                // non-empty.
                if (OnClickUntils.isFastClick()) {
                    phone = edit_unit_id_name.getText().toString();
                    password = edit_unit_id_pasWord.getText().toString();
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                        showToast("请输入账号密码");
                    } else {
                        Login();
                    }
                }

            }
        });
        // Runs last because it fills the two edit fields and chRemb, which must be looked up
        // first; setChecked does not fire the click listener, so nothing is written back.
        getNamePassWord();
    }
    /**
     * One Toast is reused for every message, so new text replaces the one showing instead of
     * queueing behind it; it is created on first use with the current activity.
     */
    private Toast toast = null;
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    /**
     * Connect, read and write each time out after 7 seconds; a timeout reaches onFailure and shows
     * the ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS).build();
    /**
     * 登录
     */
    private void Login() {
        // Not cancelable, so the screen stays blocked until handler dismisses the dialog on
        // success or failure.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("登陆中");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // url_root is joined with no separator added, so it has to end with "/".
        String path = url_app + "JzFdlApp/Cd_user_site/GD/login";
        RequestBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .build();
        Request request = new Request.Builder().url(path).post(body).build();
        // enqueue runs the call on OkHttp's threads; both callbacks only post a Message, so all UI
        // work happens in handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here on the background thread because string() blocks; any HTTP status is
                // forwarded as SUCCESS_GD and judged by the JSON parse.
                String result = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_GD;
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取保存密码
     */
    private void getNamePassWord() {
        // The fields are filled and the box ticked only when both keys exist; a lone saved value
        // is ignored.
        String number = preferencs.getString("UnitNumber", null);
        String password = preferencs.getString("UnitPassword", null);
        if(number!=null && password!=null){
            edit_unit_id_name.setText(number);
            edit_unit_id_pasWord.setText(password);
            chRemb.setChecked(true);
        }else{
            chRemb.setChecked(false);
        }
    }
}
