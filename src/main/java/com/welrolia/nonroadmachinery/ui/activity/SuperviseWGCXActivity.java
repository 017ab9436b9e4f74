/*
 * Loads one page of records (up to 100) from the server and shows them as a list, or shows a
 * placeholder image when there is nothing to show. onCreate binds the views and calls getJSON.
 * getJSON shows a modal progress dialog and sends an asynchronous OkHttp POST. The OkHttp callback
 * runs off the UI thread, so it only posts messages to handler: either the raw body or a network
 * error. handler then parses the reply and posts the row array or the server's error message back
 * to itself, so a good reply passes through handler twice before the list is drawn.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListBlackListAdapter;
import com.welrolia.nonroadmachinery.utils.BlackList;

import java.io.IOException;
import java.util.ArrayList;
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

public class SuperviseWGCXActivity extends AppCompatActivity {

    /**
     * Sits inside mScrollView; the two are shown or hidden together, always opposite to imgNull.
     */
    private RecyclerView recyclerView;//定义黑名单用户列表
    private ScrollView mScrollView;//   数据列表布局
    private ImageView imgNull;//   无数据时候的界面
    private String url_app = "";
    private String url_app_bdcs = null;

    private ProgressDialog progressDialog;//进度条
    private ListBlackListAdapter mBlackListAdapter;//列表adapter

    private static final int SUCCESS_Z = 10;//成功
    private static final int SUCCESS=11;//成功
    private static final int ERROR_1 = 12;//查询出错
    private static final int ERROR_2 = 13;



    /**
     * Parallel to arrText3 by index and read only by adapterBASH, which takes five entries from
     * each.
     */
    private String[] arrText = {"小明", "小红", "王刚", "大华", "六子"};
    private String[] arrText3 = {"13900000000", "1110000000", "666666666", "110321", "12345678910"};

    protected boolean useThemestatusBarColorr = true;//设置状态栏颜色（是否与标题栏同色，默认是）
    protected boolean useStatusBarColor = true;//设置状态栏黑色字体


    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that builds the activity, the main thread. View and Toast calls below are therefore made on
     * the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including the SUCCESS and ERROR_1 messages this handler
            // posts to itself, so the dialog from getJSON is dismissed whichever path a reply
            // takes.
            progressDialog.dismiss();
            switch (msg.what){
                case SUCCESS_Z:
                    String string = (String) msg.obj;
                    System.out.println("--解析数据为："+string);
                    try {
                        // Expected shape: {success, errorMsg, map:{data:{pageNum, pageSize,
                        // pageCount, wNum, areaNum, map:{list:[...]}}}}. Any missing key throws,
                        // a toast says so, and the screen keeps its current state.
                        JSONObject jsonObject=new JSONObject(string);
                        String success= jsonObject.getString("success");//判断是否查询成功
                        String map = jsonObject.getString("map");//返回结果
                        String er = jsonObject.getString("errorMsg");//错误信息提示
                        System.out.println("错误提示er:" + er);
                        // getString turns a JSON boolean into "true" or "false". Any other value
                        // matches neither branch: no message is posted and the views keep their
                        // last state.
                        if ("true".equals(success)) {
                            JSONObject json_map = new JSONObject(map);
                            String data = json_map.getString("data");

                            JSONObject json_data = new JSONObject(data);

                            String pageNum = json_data.getString("pageNum");
                            System.out.println("当前页pageNum：" + pageNum);
                            String pageSize = json_data.getString("pageSize");
                            System.out.println("每页条数pageSize：" + pageSize);
                            String pageCount = json_data.getString("pageCount");//返回总共多少页
                            System.out.println("总页数pageCount：" + pageCount);

                            String wNum = json_data.getString("wNum");//未审核数量
                            System.out.println("未审核数量wNum：" + wNum);
                            String areaNum = json_data.getString("areaNum");//总数
                            System.out.println("总数 areaNum：" + areaNum);

                            JSONObject json_map_list = json_data.getJSONObject("map");
                            JSONArray list = json_map_list.getJSONArray("list");
                            System.out.println("list集合:" + list);

                            // Parsed rows are handed on as a SUCCESS message rather than drawn
                            // here. An empty list shows a toast and the placeholder instead of the
                            // list.
                            if (list.length() > 0) {
                                //存在数据就进行绘制数据
                                Message msg1 = Message.obtain();
                                msg1.obj = list;
                                msg1.what = SUCCESS;
                                handler.sendMessage(msg1);

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(SuperviseWGCXActivity.this, "当前地区-没有违规数据", Toast.LENGTH_SHORT).show();
                                mScrollView.setVisibility(View.GONE);//隐藏布局
                                imgNull.setVisibility(View.VISIBLE);//显示图片
                            }
                        } else if ("false".equals(success)) {

                            Message msg1 = Message.obtain();
                            msg1.obj = er;
                            msg1.what = ERROR_1;
                            handler.sendMessage(msg1);

                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SuperviseWGCXActivity.this, "数据解析出错", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Second pass for a non-empty list. Rows are converted one at a time, so one
                // malformed row is skipped without losing the others.
                case SUCCESS:
                    List<BlackList> lstemp = new ArrayList<>();
                    JSONArray jsonArray=(JSONArray)msg.obj;
                    for (int i=0;i<jsonArray.length();i++){
                        try {
                            JSONObject jo=jsonArray.getJSONObject(i);
                            // The value is discarded, but the call still throws for a row with no
                            // id, and the catch then drops that row. The pullin read below works
                            // the same way.
                            jo.getInt("id");
                            String name=jo.getString("czxm");
                            String phone=jo.getString("lxfs");
                            int jxid=jo.getInt("jxid");
                            String state=jo.getString("zt");
                            String ms=jo.getString("ms");
                            jo.getString("pullin");
                            BlackList black=new BlackList(null,null,null,null);
                            black.setName(name);
                            black.setPhone(phone);
                            // The list item's id is taken from jxid, not from id.
                            black.setId(jxid);
                            black.setMs_yy(ms);
                            // Picks the label from zt. For example, a row with zt "3" gets the
                            // smoke-over-limit label, while "2" or any other value falls through
                            // to the generic violation label. A numeric zt still matches, because
                            // getString renders the number 3 as "3".
                            if ("1".equals(state)) {
                                black.setState("黑名单详情 >");
                            } else if ("3".equals(state)) {
                                black.setState("烟度超标详情 >");
                            } else {
                                black.setState("违规详情 >");
                            }

                            lstemp.add(black);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A new adapter replaces the previous one on every load, so a reload never
                    // merges old and new rows. If every row was dropped, the list is shown empty
                    // and the placeholder stays hidden.
                    mBlackListAdapter = new ListBlackListAdapter(lstemp, SuperviseWGCXActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SuperviseWGCXActivity.this));
                    recyclerView.setAdapter(mBlackListAdapter);
                    mBlackListAdapter.notifyDataSetChanged();
                    mScrollView.setVisibility(View.VISIBLE);
                    imgNull.setVisibility(View.GONE);//隐藏图片
                    break;
                case ERROR_1:
                    String er1 = (String) msg.obj;
                    Toast.makeText(SuperviseWGCXActivity.this, "当前没有数据！"+er1, Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);//隐藏布局
                    imgNull.setVisibility(View.VISIBLE);//显示图片
                    break;
                // Reached from onFailure, which covers connection errors, the 7-second timeouts on
                // client and failures while reading the body.
                case ERROR_2:
                    Toast.makeText(SuperviseWGCXActivity.this, "网络异常或者服务器未响应", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);//隐藏布局
                    imgNull.setVisibility(View.VISIBLE);//显示图片

                    break;
            }
        }
    };

    /**
     * Shared by every getJSON call. A connect, read or write that takes longer than 7 seconds
     * fails the call and leads to ERROR_2.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS).writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_wgcx);
        setStatusBar();//设置状态栏颜色
        setToolBar();//设置标题栏
        // getJSON appends the endpoint path straight onto this root, so the resource value must
        // end with a path separator.
        url_app = getResources().getString(R.string.url_root);

        recyclerView = findViewById(R.id.rv_sup_wgcx);
        mScrollView = findViewById(R.id.sv_wgcx_ui);
        imgNull = findViewById(R.id.img_supervise_wgcx_null_ui);
        /** 请求服务器获取本区域内的黑名单列表信息 */
        getJSON();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 reloads the list, whatever resultCode is.
        if (requestCode == 1) {
            getJSON();
        }
    }


    // 得到网络数据
    private void getJSON() {
        // A new dialog is made on each load. It cannot be cancelled, so it stays up until handler
        // receives a message.
        progressDialog = new ProgressDialog(SuperviseWGCXActivity.this);
        progressDialog.setTitle("查询该区域的所有黑名单");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();//开启进度条

        String url_blackList = url_app + "Cd_data_jxb/JG/blackData";

        // Always asks for page 1 with 100 rows. Records past the first 100 are never requested,
        // and the pageCount in the reply is only logged.
        RequestBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("pageSize", "100")
                .build();
        Request request = new Request.Builder()
                .post(formBody)//传递请求体
                .url(url_blackList)
                .build();

        // enqueue returns at once. The callbacks below run on an OkHttp worker thread, which is
        // why they only post messages.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR_2;
                handler.sendMessage(msg);
            }

            // The HTTP status is not checked here: an error page is passed on like any body and
            // ends in the parse-error toast unless it happens to be valid JSON of the expected
            // shape.
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String string;
                try {
                    string = response.body().string();//得到返回的数据
                } catch (IOException e) {
                    // A read failure reuses onFailure, so the user sees the same network-error
                    // state as for a failed connection.
                    onFailure(call, e);
                    return;
                }
                Message msg = Message.obtain();
                msg.what = SUCCESS_Z;
                msg.obj = string;
                handler.sendMessage(msg);


            }
        });


    }

    /**
     * 用于测试的数据填充适配器
     */
    private void adapterBASH() {
        //设置适配器
        List<BlackList> list = new ArrayList<>();
        String[] arrState = new String[5];
        String strState = "已加入黑名单 >";
        for (int i = 0; i < arrState.length; i++) {
            arrState[i] = strState;
        }
        for (int i = 0; i < 5; i++) {
            BlackList blackList = new BlackList(null, null, arrState[i], null);
            blackList.setName(arrText[i]);
            blackList.setPhone(arrText3[i]);
            list.add(blackList);
        }
        mBlackListAdapter = new ListBlackListAdapter(list, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mBlackListAdapter);
        mBlackListAdapter.notifyDataSetChanged();
    }

    /**
     * 设置标题栏
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_supervise_wg_check);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//启用导航按钮
        getSupportActionBar().setHomeButtonEnabled(true);//获取导航响应事件
        getSupportActionBar().setDisplayShowTitleEnabled(false);//隐藏标题栏
    }

    /**
     * 标题栏上的按钮响应事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen; the item is still passed on to super, whose return
        // value is returned.
        switch (item.getItemId()) {
            case android.R.id.home://返回
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 状态栏颜色
     */
    private void setStatusBar() {
        // On API 21 and above, the layout is drawn under the status bar and the status bar is
        // coloured from the resource or made transparent, as useThemestatusBarColorr selects.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //当为5.0以上版本的android系统时，直接设置全屏显示
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else
                getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //当为4.4的android系统，透明状态栏
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // API 19 and 20 ask for a translucent status bar; older versions only get a toast.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
