/*
 * Shows the owner and contact of one machine. onCreate reads the machine id extra and starts a
 * worker thread, which posts the id as form field "id" to the selectById path under the
 * R.string.url_root base. The raw response goes back to the main thread through the handler as a
 * SUCCESS or ERROR message. The handler parses the JSON and either fills the two text views or
 * shows a toast. url_app and resu must be set before the thread starts, because post reads both
 * fields.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Owner and contact of one machine (action "黑名单信息" / "烟度值信息", extra "BlackListActivity" =
 * machine id), read from Cd_data_jxdjxx/selectById.
 */
public class BlackUserW5Activity extends AppCompatActivity {
    /**
     * Message codes shared by the worker thread and the handler; SUCCESS carries the response body
     * as a String in msg.obj.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private TextView tvOwner, tvPhone;
    private String url_app;
    private String resu;

    /**
     * Created on the main thread, so it handles messages on the main looper and may touch the
     * views that the worker thread must not.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // If either key is missing, getString throws JSONException, which lands in
                        // the catch and leaves the views unchanged with no toast.
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        // success is compared as text, so any value other than "true" or "false"
                        // shows nothing.
                        if ("true".equals(success)) {
                            JSONObject data = jsonObject.getJSONObject("map").getJSONObject("data");
                            tvOwner.setText(data.getString("sbsyzdw"));
                            tvPhone.setText(data.getString("sbsyzdwlxfs"));
                        } else if ("false".equals(success)) {
                            Toast.makeText(BlackUserW5Activity.this, "提示：" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    Toast.makeText(BlackUserW5Activity.this, "网络或服务器异常，请检查", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Connect, write and read each wait at most 7 seconds; a timeout comes back as an IOException
     * and becomes an ERROR message.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_user_w5);
        url_app = getResources().getString(R.string.url_root);
        TextView tvTitle = findViewById(R.id.tv_black_user_title);
        tvTitle.setText(getIntent().getAction());
        tvOwner = findViewById(R.id.tv_black_user_owner);
        tvPhone = findViewById(R.id.tv_black_user_phone);
        resu = getIntent().getStringExtra("BlackListActivity");
        // BlackListActivity sends a null id when its detail has not loaded yet.
        if (resu == null) {
            Toast.makeText(this, "未获取到机械信息", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                try {
                    msg.obj = post(url_app + "Cd_data_jxdjxx/selectById");
                    msg.what = SUCCESS;
                } catch (IOException e) {
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Blocks until the response arrives, so it must only run off the main thread;
     * try-with-resources closes the response after the body is read. An HTTP error status still
     * returns its body instead of throwing.
     */
    String post(String url) throws IOException {
        FormBody body = new FormBody.Builder()
                .add("id", resu)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
