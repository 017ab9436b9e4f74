/*
 * Shows a paged list of enforcement records fetched from a server with OkHttp form POSTs. onCreate
 * clears the stored page, reads the user name, wires the paging buttons and calls getJson, which
 * calls requestPage only for user types "2" and "3". requestPage posts the response body, or a
 * failure code, as a Message to the main-thread handler. The handler parses the JSON, updates the
 * page labels and swaps in a new RecyclerView adapter. The page number lives in both page_nu,
 * which is sent as pageNum, and the "ye_shu" preference, which is read back into page_save; each
 * paging click commits "ye_shu" before it requests a page.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListZfjlAdapter;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZfRecordListActivity extends AppCompatActivity {

    private RecyclerView record_msg_recycler;
    private ListZfjlAdapter mListAdapter;
    private ProgressDialog progressDialog;
    private String url_app;
    /**
     * Read only by setStatusBar: the first chooses the theme colour or a transparent status bar on
     * Lollipop and later, and the second is checked on the pre-Lollipop branch.
     */
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;
    /**
     * Values of Message.what for the handler: onResponse sends SUCCESS and onFailure sends
     * ERROR_1.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private TextView tv_now_page,tv_page_sl,tv_goto_page,tv_page_up,tv_page_next;
    private String etPageNumber;
    private EditText et_write_page;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private String enforcer,enforcer_type;
    private String url;
    /**
     * Page sent as pageNum; it starts at 1 and is set by each paging click.
     */
    int page_nu = 1;
    /**
     * page_save mirrors "ye_shu" (default 1), and pageCount is set only by a successful response.
     * While pageCount is still 0, the go-to and next buttons show a toast instead of sending a
     * request.
     */
    int page_save,totalPage,pageCount;
    int pageSize = 10;
    private String url_app_bdcs = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    String page_data = (String) msg.obj;
                    Log.i("打印接口返回数据", "!~~~~" + page_data);
                    try {
                        JSONObject jsonObject = new JSONObject(page_data);
                        // getString turns a boolean true into "true". A missing "errorMsg" or
                        // "map" key throws before either branch runs, even on failure, so no toast
                        // appears.
                        String stateCode = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        JSONObject map = jsonObject.getJSONObject("map");
                        Log.i("打印接口返回数据01", "~~~~" + map);
                        if ("true".equals(stateCode)) {
                            JSONObject data = map.getJSONObject("data");
                            // Stored so the paging click handlers can check the requested page
                            // against it.
                            pageCount = data.getInt("pageCount");
                            JSONObject dataMap = data.getJSONObject("map");
                            Log.i("打印接口返回数据02", "~~~~" + dataMap);
                            JSONArray jsonArray = dataMap.getJSONArray("list");
                            // An empty list shows a toast and leaves the previous rows and labels
                            // in place.
                            if (jsonArray.length() > 0) {
                                // The label shows the page stored in "ye_shu", which each paging
                                // click commits before its request.
                                page_save = preferencs.getInt("ye_shu", 1);
                                if (1==page_save){
                                    tv_now_page.setText("当前第 " + 1 + "页");
                                }else {
                                    tv_now_page.setText("当前第 " + page_save + "页");
                                }
                                tv_page_sl.setText("共计 " + pageCount + "页");
                                Log.i("打印接口返回数据03", "~~~~" + jsonArray);
                                List<ListBASH4> listArr = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject subObj = jsonArray.getJSONObject(i);
                                    String enforcer_value = subObj.getString("enforcer");
                                    String hbbsm_value = subObj.getString("hbbsm");
                                    String enforcementArea_value = subObj.getString("enforcementArea");
                                    String inspectTime_value=subObj.getString("inspectTime");
                                    Log.i("打印接口返回数据04-for循环", "~~~~1"+enforcer_value+"~~2"+hbbsm_value+"~~3"+enforcementArea_value+"~~4"+inspectTime_value);
                                    // Built with nulls and then filled through setters, one row
                                    // per element of "list".
                                    ListBASH4 listLog = new ListBASH4(null, null, null, null);
                                    listLog.setEnforcer(enforcer_value);
                                    listLog.setInspectTime(inspectTime_value);
                                    listLog.setHbbsm(hbbsm_value);
                                    listLog.setEnforcementArea(enforcementArea_value);
                                    listArr.add(listLog);
                                }
                                // A new adapter and layout manager are set for each response, so
                                // the rows of the previous page are replaced rather than appended
                                // to.
                                mListAdapter = new ListZfjlAdapter(listArr, ZfRecordListActivity.this);
                                record_msg_recycler.setLayoutManager(new LinearLayoutManager(ZfRecordListActivity.this));
                                record_msg_recycler.setAdapter(mListAdapter);
                                mListAdapter.notifyDataSetChanged();
                            } else {
                                showToast("数据显示错误~");
                            }
                        } else if ("false".equals(stateCode)) {
                            showToast("请求失败~" + errorMsg);
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; the user sees no message.
                        e.printStackTrace();
                    }
                    break;
                case ERROR_1:
                    // Reached on connection errors and on timeouts from the 7-second limits set in
                    // requestPage.
                    Log.i("打印接口返回数据", "");
                    showToast("网络异常~");
                    break;
                case ERROR_2:
                    break;
            }
        }
    };
    private Toast toast=null;

    /**
     * Formats epoch milliseconds with the given pattern in the device's default time zone. A new
     * SimpleDateFormat is built on each call, so no formatter is shared between threads.
     */
    public static String getDateToString(long time,String pattern) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date d = new Date(time);
        return format.format(d);
    }

    private void showToast(String msg) {
        // One Toast is reused, so a new message replaces the text on screen instead of queueing
        // behind it.
        if (toast != null) {//判断是否存在，存在则直接更改toast的内容
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else { //不存在，直接创建toast
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zf_record_list);
        setStatusBar();
        setToolBar();
        // Base URL; requestPage appends the endpoint paths to it.
        this.url_app = getResources().getString(R.string.url_root);
        preferencs = getSharedPreferences("SpUserInfo",MODE_PRIVATE);
        spEditor = preferencs.edit();
        // Clears the saved page so the list opens on page 1. commit writes synchronously, before
        // setOnclick and requestPage read the key.
        spEditor.remove("ye_shu").commit();
        // Sent as the "enforcer" form field for user type "3"; it defaults to an empty string.
        enforcer = preferencs.getString("userNewName_sp","");//执法人
        record_msg_recycler = findViewById(R.id.record_msg_recycler);
        tv_now_page = findViewById(R.id.tv_now_page);
        tv_page_sl = findViewById(R.id.tv_page_sl);
        tv_goto_page = findViewById(R.id.tv_goto_page);
        tv_page_up = findViewById(R.id.tv_page_up);
        tv_page_next = findViewById(R.id.tv_page_next);
        et_write_page = findViewById(R.id.et_write_page);
        setOnclick();

        getJson();

    }
    private void getJson(){
        // User types other than "2" and "3" send no request and show no message.
        enforcer_type = preferencs.getString("userType_sp","0");
        if("2".equals(enforcer_type)){
            requestPage();
        }else if("3".equals(enforcer_type)){
            requestPage();
        }
    }

    private void setOnclick(){
        // The key was removed in onCreate, so this starts at 1.
        page_save = preferencs.getInt("ye_shu", 1);
        //跳转指定页
        tv_goto_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPageNumber = et_write_page.getText().toString().trim();
                // Pages from 1 (no more than nine digits, so the number fits an int) up to
                // pageCount from the last successful response.
                if (etPageNumber.matches("0*[1-9][0-9]{0,8}")&&pageCount>=Integer.valueOf(etPageNumber)) {
                    // Leading zeros are accepted: "05" with pageCount 12 gives page_nu 5.
                    page_nu = Integer.valueOf(etPageNumber);
                    // The page is committed before getJson because requestPage and the handler
                    // reread "ye_shu" into page_save.
                    spEditor.putInt("ye_shu", page_nu);
                    spEditor.commit();
                    getJson();
                }else {
                    showToast("请填写正确的页数");
                }
            }
        });
        //跳转上一页
        tv_page_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back only when page_save is from 2 to pageCount. For example, page_save 3
                // gives page_nu 2. A page_save above pageCount does nothing and shows no toast.
                if(pageCount>=page_save&&page_save>1){
                    Log.e("实时数据","page_save~" + page_save);
                    // page_save itself is refreshed only when requestPage reads "ye_shu" again,
                    // which is why the commit comes first.
                    page_nu = (page_save-1);
                    spEditor.putInt("ye_shu", page_nu);
                    spEditor.commit();
                    getJson();
                }else if(page_save==1){
                    showToast("没有上一页！");
                }
            }
        });
        //跳转下一页
        tv_page_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pageCount 5, page_save 4 moves to page 5, while page_save 5 shows the "no
                // next page" toast.
                if(pageCount>page_save){
                    Log.e("实时数据","page_save~" + page_save);
                    page_nu = (page_save+1);
                    spEditor.putInt("ye_shu", page_nu);
                    spEditor.commit();
                    getJson();
                }else if(pageCount<=page_save){
                    showToast("没有下一页！");
                }

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Clearing the page on up-navigation matches the reset done in onCreate.
            spEditor.remove("ye_shu");
            spEditor.commit();
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    private void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, content is laid out behind the status bar, which is then
            // coloured.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat, the translucent-status flag is ORed into the window's current layout
                // attributes.
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Toast.makeText(this,
                        "低于4.4的安卓版本不存在沉浸式状态栏",
                        Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void setToolBar(){

        // The layout's toolbar becomes the action bar. Its up arrow reports android.R.id.home,
        // which onOptionsItemSelected handles.
        setSupportActionBar(findViewById(R.id.zf_record_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void requestPage() {
        //用okhttp请求服务器
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        // Refreshes page_save from "ye_shu" before the request.
        page_save = preferencs.getInt("ye_shu", 1);
        enforcer_type = preferencs.getString("userType_sp","0");
        RequestBody requestBody = null;
        // Type "3" asks for records filtered by the stored enforcer name, and type "2" asks for
        // all records. Both ask for a fixed page size of "9".
        if ("3".equals(enforcer_type)) {
            url = url_app + "JzFdlApp/Cd_data_enforcement/selectByEnforcerPage";
            //传参（键值对的方式传入）
            requestBody = new FormBody.Builder()
                    .add("enforcer", enforcer)
                    .add("pageNum", String.valueOf(page_nu))
                    .add("pageSize", "9")
                    .build();
        }else if("2".equals(enforcer_type)){
            url = url_app + "JzFdlApp/Cd_data_enforcement/selectAllPage";
            //传参（键值对的方式传入）
            requestBody = new FormBody.Builder()
                    .add("pageNum", String.valueOf(page_nu))
                    .add("pageSize", "9")
                    .build();
        }else {
            showToast("该账号不是正确的区县等级！");
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        //发送
        client.newCall(request).enqueue(new Callback() {
            //请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread, so only a Message is sent; the handler does the UI
                // work.
                Message message = Message.obtain();
                message.what = ERROR_1;
                handler.sendMessage(message);
            }

            //请求成功时回调
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取返回的字符串
                String result = response.body().string();
                //获取handler的消息
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = result;
                //发送到消息队列中
                handler.sendMessage(message);
            }
        });

    }
    private void okHttpLogin3() {

    }


}
