/*
 * Queries a paged endpoint for the vehicle records of one site between two dates and shows them
 * ten per page in a RecyclerView, with page buttons, a page-number box, date pickers and two
 * buttons that open CarTypeInActivity. onCreate stores the site code from the launching intent in
 * SharedPreferences, reads it back into gdbm and runs getJSONCZ, which queries today through
 * tomorrow. The current page lives in the "ye_shu_gd_jl" preference and is mirrored in page_save;
 * the page buttons, getPostUrl, okHttpDateSelect and the reply handler all read or write it, and
 * pageCount comes from each reply. Each request finishes on an OkHttp thread and posts a Message
 * to handler, which dismisses the progress dialog and updates the views on the main thread.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListGDTZmsgCheckAdapter;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Serves as the click listener for the date-range bar and the two entry buttons; the page controls
 * and date fields use anonymous listeners instead.
 */
public class UnitTZcheckActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced by a new dialog before each request; the handler dismisses whichever dialog this
     * field holds when a reply arrives.
     */
    private ProgressDialog pd;
    private RecyclerView recyclerView;
    private TextView star_time_search,end_time_search,tv_page_up_gd_jl,tv_page_next_gd_jl,tvJCS,tvCCS,tvGZJXS,tv_now_page,
                     tv_page_sl,tv_goto_page_gd_jl;
    private LinearLayout llt_car_time_sj;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private ListGDTZmsgCheckAdapter listGDTZAdapter;
    private ImageView imageNull;
    /**
     * result is "0" when the site code extra is empty and "1" for the "gdcljl" action; gdbm is
     * always read back from the "UnitGdbm" preference, not taken from the intent directly.
     */
    private String result,gdbm;
    private ScrollView mScrollView;
    private EditText et_write_page_gd_jl;
    private String etPageNumber="";
    private Button tj_car_into,tj_car_leave;
    /**
     * Base address from the url_root string resource; every request appends
     * "Cd_data_inout/GD/selectPage" to it.
     */
    private String url_app="";
    /**
     * page_nu is the page being moved to, page_save the last page read from the preference, and
     * pageCount the total from the latest reply, which stays 0 until a reply has been parsed.
     */
    private int page_nu=1,page_save,pageCount;
    /**
     * Message codes that the handler switches on; requests in this class post SUCCESS_CZGD, ERROR
     * or ERROR_2.
     */
    private static final int SUCCESS = 1001;
    private static final int ERROR_1 = 1002;
    private static final int ERROR_2 = 1003;
    private static final int ERROR = 1004;
    private static final int SUCCESS_BT = 1005;
    private static final int SUCCESS_INTTO = 1006;
    private static final int SUCCESS_LEAVE = 1007;
    private static final int SUCCESS_CZGD = 1008;
    private static final int SUCCESS_1 = 1010;
    /**
     * Both flags are read by setStatusBar to pick the status bar colour and text style.
     */
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;
    /**
     * The date range sent by page requests; getJSONCZ sets it to today and tomorrow and the range
     * bar click replaces it with the two text fields.
     */
    private String into_time, leave_time;
    /**
     * Shared by getJSONCZ and getPostUrl; a connect, read or write that takes over seven seconds
     * ends in the callback's onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads page 1 of the default today-to-tomorrow range, discarding any
        // range the user picked.
        if(requestCode==1){//刷新界面
            getJSONCZ();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_tzcheck);
        url_app = getResources().getString(R.string.url_root);
         preferencs = getSharedPreferences("UserInfo", MODE_PRIVATE);
         spEditor = preferencs.edit();
         tj_car_into=findViewById(R.id.tj_car_into);
         tj_car_leave=findViewById(R.id.tj_car_leave);
         Intent intent=getIntent();
        // The launching intent must carry an action, because equals is called on it directly.
        String action=intent.getAction();
        if(action.equals("台账")){
            result = intent.getStringExtra("messageTZ");
            String gdbm_code=intent.getStringExtra("工地编码");
            // Without a code the entry buttons stay visible and gdbm below falls back to whatever
            // "UnitGdbm" was stored earlier, or "" if nothing was.
            if(TextUtils.isEmpty(gdbm_code)){
                showToast("工地编码未获取到");
                result="0";
            }else{
                // commit writes synchronously, so the read of "UnitGdbm" a few lines below already
                // sees this code.
                spEditor.putString("UnitGdbm",gdbm_code);
                spEditor.commit();
                tj_car_into.setVisibility(View.GONE);
                tj_car_leave.setVisibility(View.GONE);
                System.out.println("-------工地台账传过来的值:"+result);
            }
        }else if(action.equals("gdcljl")){
            result ="1";
        }
        setStatusBar();
        setToolBar();
         gdbm= preferencs.getString("UnitGdbm","");
        recyclerView=findViewById(R.id.rv_unit_tzcheck);
        mScrollView=findViewById(R.id.sc_unit_ui_msg);
        imageNull=findViewById(R.id.img_gdtz_msg_null_ui);
        tvJCS=findViewById(R.id.tv_jcs_gdtz_msg);
        tvCCS=findViewById(R.id.tv_ccs_gdtz_msg);
        tvGZJXS=findViewById(R.id.tv_gzjxs_gdtz_msg);
        star_time_search=findViewById(R.id.star_time_search);//开始时间
        tv_now_page=findViewById(R.id.tv_now_page_gd_jl);//当前N页
        tv_goto_page_gd_jl=findViewById(R.id.tv_goto_page_gd_jl);//跳转
        tv_page_up_gd_jl=findViewById(R.id.tv_page_up_gd_jl);//上一页
        tv_page_next_gd_jl=findViewById(R.id.tv_page_next_gd_jl);//下一页
        tv_page_sl=findViewById(R.id.tv_page_sl_gd_jl);//总页数
        et_write_page_gd_jl=findViewById(R.id.et_write_page_gd_jl);//页码输入
        // Reads the stored page into page_save before any request, so the page buttons have a
        // starting value.
        setOnclick();
        // The pickers only fill the text fields; nothing is queried until the range bar is
        // clicked.
        star_time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextData();
            }
        });
        end_time_search=findViewById(R.id.end_time_search);
        end_time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextData2();
            }
        });
        llt_car_time_sj=findViewById(R.id.llt_car_time_sj);
        llt_car_time_sj.setOnClickListener(this);
        tj_car_into.setOnClickListener(this);
        tj_car_leave.setOnClickListener(this);
        // Initial load of page 1; the progress dialog shown there is dismissed by the handler.
        getJSONCZ();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored page so the next opening of this screen does not start from a page
        // left over here.
        spEditor.putInt("ye_shu_gd_jl",1);
        spEditor.commit();
    }
    private void setOnclick() {
        page_save = preferencs.getInt("ye_shu_gd_jl", 1);//读取SP页数
        tv_goto_page_gd_jl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPageNumber =et_write_page_gd_jl.getText().toString();//获取跳转页数
                // Accepts any page up to pageCount: with 5 pages, typing 3 stores and requests
                // page 3 and typing 7 shows the toast; 0 passes here and is rejected in
                // getPostUrl.
                if(!"".equals(etPageNumber)&&pageCount >= Integer.valueOf(etPageNumber)){
                    page_nu=Integer.valueOf(etPageNumber);
                    spEditor.putInt("ye_shu_gd_jl",page_nu);
                    spEditor.commit();
                    getPostUrl();
                }else {
                    showToast("请填写正确的页数");
                }
            }
        });
        tv_page_up_gd_jl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With page_save 3 and pageCount 5 this moves to page 2; on page 1 it toasts, and
                // when page_save is above pageCount nothing happens.
                if (pageCount >= page_save && page_save > 1) {//上页
                    Log.e("实时数据", "page_save~" + page_save);
                    page_nu=page_save-1;
                    spEditor.putInt("ye_shu_gd_jl",page_nu);
                    spEditor.commit();
                    getPostUrl();
                } else if(page_save==1){
                    showToast("没有上一页！");
                }
            }
        });
        tv_page_next_gd_jl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With page_save 4 and pageCount 5 this moves to page 5; on page 5, or before any
                // reply has set pageCount, the toast is shown.
                if (pageCount > page_save) {//下页
                    Log.e("实时数据", "page_save~" + page_save);
                    page_nu=page_save+1;
                    spEditor.putInt("ye_shu_gd_jl",page_nu);
                    spEditor.commit();
                    getPostUrl();
                }else if(pageCount <= page_save){
                    showToast("没有下一页！");
                }
            }
        });
    }
    //post请求
    private void getPostUrl() {
        // Rereads the page the caller just committed, so page_save matches the page being
        // requested.
        page_save = preferencs.getInt("ye_shu_gd_jl", 1);//读取SP页数
        // A stored page of 0, reachable by typing 0 into the page box, is refused here without
        // showing a dialog or sending a request.
        if(page_save==0){
            Log.e("打印--提交接口页数", "pageNumber:" + page_save);
            showToast("提交的页数为0，错误");
        }else{
            pd = new ProgressDialog(this);
            pd.setMessage("查询中...");
            pd.setCancelable(false);
            pd.show();

            // enqueue already returns at once and runs the call on OkHttp's own threads, so this
            // thread only builds and queues the request.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String url = url_app+"Cd_data_inout/GD/selectPage";
                    // Reuses into_time and leave_time, so moving between pages keeps the range of
                    // the last query.
                    RequestBody requestBody2 = new FormBody.Builder()
                            .add("gdbm", gdbm)
                            .add("timeFront", into_time)
                            .add("timeAfter", leave_time)
                            .add("pageNum", String.valueOf(page_save))
                            .add("pageSize", "10")
                            .build();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody2)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message message =Message.obtain();
                            // ERROR_2 hides the list and shows the empty image, unlike the ERROR
                            // code used by the other requests.
                            message.what = ERROR_2;
                            handler.sendMessage(message);
                        }
                        @Override
                        public void onResponse(Call call,  Response response) throws IOException {
                            // Any HTTP status with a body lands here; the body is read as text on
                            // the callback thread and parsed later on the main thread.
                            String data=response.body().string();
                            Message message = Message.obtain();
                            message.what = SUCCESS_CZGD;
                            message.obj=data;
                            handler.sendMessage(message);
                        }
                    });
                }
            }.start();
        }
    }
    private void getJSONCZ() {
        // The range runs from today to the next calendar day; on the last day of a month Calendar
        // rolls the end into the first day of the next month.
        Date nowDate = new Date();
        String starTime = getTime(nowDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DAY_OF_MONTH, +1);
        Date planDate = calendar.getTime();
        String endTime = getTime(planDate);

        star_time_search.setText(starTime);
        end_time_search.setText(endTime);
        //翻页时沿用当前查询的时间段
        into_time = starTime;
        leave_time = endTime;
        pd = new ProgressDialog(this);
        pd.setTitle("查询工地信息");
        pd.setMessage("查询中...");
        pd.setCancelable(false);
        pd.show();

        Log.e("工地编码", "登录账号：" + gdbm);
        String url = url_app+"Cd_data_inout/GD/selectPage";
        System.out.println("---开始"+starTime+"结束"+endTime);
        // Always asks for page 1 with ten rows, using the freshly computed dates.
        RequestBody requestBody2 = new FormBody.Builder()
                .add("gdbm", gdbm)
                .add("timeFront", starTime)
                .add("timeAfter", endTime)
                .add("pageNum", "1")
                .add("pageSize", "10")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody2)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                // ERROR only shows a toast, so the rows already on screen stay visible.
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_CZGD;
                message.obj = data;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there; it dismisses pd
     * first, so every path that posts here must have shown a dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.dismiss();
            JSONArray jsonArray;
            String success, map, reply;
            String errorMsg;
            switch (msg.what) {
                // Expects msg.obj to be a JSONArray of records; the try sits inside the loop, so a
                // record with a missing key is skipped while the rest are still shown.
                case SUCCESS:
                    List<ListTextSiteP> carList = new ArrayList<>();
                    jsonArray = (JSONArray) msg.obj;
                    if(jsonArray.length() > 0){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                int id = jsonObject2.getInt("id");
                                String carName=jsonObject2.getString("vehicleType");
                                String carCode=jsonObject2.getString("envLabel");//车牌号
                                String timeOfEnter=jsonObject2.getString("timeOfEnter");
                                String timeOfExit=jsonObject2.getString("timeOfExit");
                                ListTextSiteP listTextSite = new ListTextSiteP(null,null, null, null, null, null);
                                listTextSite.setState(carName);
                                listTextSite.setName(carCode);
                                listTextSite.setCountry(timeOfEnter);
                                listTextSite.setOperation(timeOfExit);
                                listTextSite.setGdcarmsg("查看");
                                carList.add(listTextSite);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            listGDTZAdapter = new ListGDTZmsgCheckAdapter(carList, UnitTZcheckActivity.this);
                            recyclerView.setLayoutManager(new LinearLayoutManager(UnitTZcheckActivity.this));
                            recyclerView.setAdapter(listGDTZAdapter);
                        }
                        listGDTZAdapter.notifyDataSetChanged();
                    }else if(jsonArray.length() <= 0) {
                        showToast("暂无数据");
                    }
                    imageNull.setVisibility(View.GONE);
                    break;
                // The message object is a string appended to the "no data" toast, and the list is
                // swapped for the empty image.
                case ERROR_1:
                    success = (String) msg.obj;
                    Toast.makeText(UnitTZcheckActivity.this, "当前没有数据！" + success, Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    Toast.makeText(UnitTZcheckActivity.this, "请求异常！网络或服务器异常", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                // Only logs the reply text.
                case SUCCESS_BT:
                    reply= (String) msg.obj;
                    System.out.println("查询返回数据~~"+reply);
                    break;
                // Parses the reply's top-level fields and shows errorMsg in a toast whether or not
                // the call succeeded.
                case SUCCESS_LEAVE:
                    reply= (String) msg.obj;
                    System.out.println("出场返回数据~:"+reply);
                    try {
                        JSONObject jsonObject=new JSONObject(reply);
                        errorMsg=jsonObject.getString("errorMsg");
                        success=jsonObject.getString("success");
                        map=jsonObject.getString("map");
                        System.out.println("错误提示er:"+errorMsg);
                        showToast("提示："+errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Handles every page reply: updates the page labels and replaces the list with the
                // rows of the returned page.
                case SUCCESS_CZGD:
                    reply= (String) msg.obj;
                    System.out.println("工地车辆返回数据~:"+reply);
                    try {
                        // The reply must hold errorMsg, success and map; a missing key throws and
                        // is caught below, leaving the screen unchanged apart from the dismissed
                        // dialog.
                        JSONObject jsonObject=new JSONObject(reply);
                        errorMsg=jsonObject.getString("errorMsg");
                        success=jsonObject.getString("success");
                        map=jsonObject.getString("map");
                        // getString turns a JSON boolean into "true" or "false", so a boolean or
                        // string success field both match here.
                        if("true".equals(success)){
                            // map, data and the inner map are nested objects; getString returns
                            // their JSON text, which is parsed again at each level.
                            JSONObject jsonObject2=new JSONObject(map);
                            String data1 = jsonObject2.getString("data");
                            JSONObject jsonObject1 =new JSONObject(data1);
                            String pageNum = jsonObject1.getString("pageNum");
                            String pageSize = jsonObject1.getString("pageSize");
                            // Of the paging fields only pageCount and the inner map are used
                            // further; the others are read but not shown.
                            String pageCount1 = jsonObject1.getString("pageCount");
                            String start = jsonObject1.getString("start");
                            String wNum = jsonObject1.getString("wNum");
                            String areaNum = jsonObject1.getString("areaNum");
                            String map1 = jsonObject1.getString("map");
                             // Updates the bound used by the page buttons and the page box.
                             pageCount=Integer.parseInt(pageCount1);
                             // The current-page label shows the stored preference value, not the
                             // pageNum field of the reply.
                             page_save = preferencs.getInt("ye_shu_gd_jl", 1);//读取SP页数
                             if(1==page_save){
                                 tv_now_page.setText("当前第 "+page_save+"页");
                             }else{
                                 tv_now_page.setText("当前第 "+page_save+"页");
                             }
                             tv_page_sl.setText("共计 "+pageCount+"页");
                            JSONObject jsonObject3=new JSONObject(map1);
                            JSONArray jsonArray1=jsonObject3.getJSONArray("list");
                            List<ListTextSiteP> carList_2 = new ArrayList<>();
                            if(jsonArray1.length() > 0){
                                // Every record must hold all eleven keys; one missing key throws
                                // out of the loop to the catch below, so none of this page's rows
                                // are shown although the page labels were already updated.
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
                                    String envLabel = jsonObject4.getString("envLabel");
                                    String inDistance = jsonObject4.getString("inDistance");
                                    String inLatitude = jsonObject4.getString("inLatitude");
                                    String inLongitude = jsonObject4.getString("inLongitude");
                                    String outDistance = jsonObject4.getString("outDistance");
                                    String outLatitude = jsonObject4.getString("outLatitude");
                                    String outLongitude = jsonObject4.getString("outLongitude");
                                    String timeOfEnter = jsonObject4.getString("timeOfEnter");
                                    String timeOfExit = jsonObject4.getString("timeOfExit");
                                    String vehicleType = jsonObject4.getString("vehicleType");
                                    String workAreaId = jsonObject4.getString("workAreaId");
                                    // vehicleType, envLabel, timeOfEnter and timeOfExit go into
                                    // the row; the coordinates, distances and workAreaId are read
                                    // but not shown.
                                    ListTextSiteP listTextSite = new ListTextSiteP(null,null, null, null, null, null);
                                    listTextSite.setState(vehicleType);
                                    listTextSite.setName(envLabel);
                                    listTextSite.setCountry(timeOfEnter);
                                    listTextSite.setOperation(timeOfExit);
                                    listTextSite.setGdcarmsg("查看");
                                    carList_2.add(listTextSite);
                                }
                                // A new adapter per reply replaces the previous page's rows rather
                                // than adding to them.
                                listGDTZAdapter = new ListGDTZmsgCheckAdapter(carList_2, UnitTZcheckActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(UnitTZcheckActivity.this));
                                recyclerView.setAdapter(listGDTZAdapter);
                                listGDTZAdapter.notifyDataSetChanged();
                                imageNull.setVisibility(View.GONE);
                                // Makes the list visible again after ERROR_2 or ERROR_1 hid it.
                                mScrollView.setVisibility(View.VISIBLE);
                            }else if(jsonArray1.length() <= 0) {
                                showToast("暂无数据");
                                // An empty adapter clears the previous page's rows; the scroll
                                // view and empty image keep their current visibility.
                                recyclerView.setAdapter(new ListGDTZmsgCheckAdapter(carList_2, UnitTZcheckActivity.this));
                            }
                        }else  if("false".equals(success)){
                            showToast("当前时间-工地"+errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    showToast("网络出了小差,请检查网络");
                    break;
            }
        }
    };
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.unit_tz_check_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow closes the screen and returns to the caller.
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
    private void setStatusBar() {
        // From API 21 the content is laid out under the status bar and the bar is coloured; with
        // useThemestatusBarColorr true the colour comes from the date_picker_text_light resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明
            }

        }
        else {
            // On API 19 and 20 the translucent status flag is added to the window attributes
            // instead of setting a colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
                WindowManager.LayoutParams params=getWindow().getAttributes();
                params.flags|=WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }else{
                Toast.makeText(this,"低于4.4的安卓版本不存在沉浸式状态栏",Toast.LENGTH_SHORT).show();
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && useStatusBarColor){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//字体黑色
            }
        }
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            // Starts a new query from the two date fields, using okHttpDateSelect.
            case R.id.llt_car_time_sj://查看时间
                into_time = star_time_search.getText().toString().trim();
                leave_time = end_time_search.getText().toString().trim();
                // Both fields must hold text; the dialog is created here because okHttpDateSelect
                // does not show one itself.
                if (!TextUtils.isEmpty(into_time) && !TextUtils.isEmpty(leave_time)) {
                    pd = new ProgressDialog(this);
                    pd.setTitle("查询工地车辆信息");
                    pd.setMessage("查询中...");
                    pd.setCancelable(false);
                    pd.show();
                    okHttpDateSelect();
                } else {
                    showToast("请选择时间");
                }
                break;
            case R.id.tj_car_into:
                // Each entry button starts CarTypeInActivity with the action "car_into"; both are
                // hidden when the screen was opened with a site code.
                intent = new Intent(this, CarTypeInActivity.class);
                intent.setAction("car_into");//车辆进场
                startActivity(intent);
                break;
            case R.id.tj_car_leave://车辆出场
                intent = new Intent(this, CarTypeInActivity.class);
                intent.setAction("car_into");
                startActivity(intent);
                break;
        }
    }
    private void okHttpDateSelect() {
        // A date query starts again on page 1; the reply's label reads it back from preferences.
        spEditor.putInt("ye_shu_gd_jl",1);
        spEditor.commit();
        // Reading back the value just committed sets page_save to 1 for the request below.
        page_save = preferencs.getInt("ye_shu_gd_jl", 1);//读取SP页数
        Log.e("登录账号--", "工地编码："+gdbm);
        String url = url_app+"Cd_data_inout/GD/selectPage";
        // Builds its own client with the same seven-second timeouts instead of using the shared
        // field.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody2 = new FormBody.Builder()
               .add("gdbm", gdbm)
               .add("timeFront", into_time)
               .add("timeAfter", leave_time)
               .add("pageNum", String.valueOf(page_save))
               .add("pageSize", "10")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody2)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message =Message.obtain();
                // A failed date query only shows a toast, leaving the previous rows on screen.
                message.what = ERROR;
                handler.sendMessage(message);
            }
            @Override
            public void onResponse(Call call,  Response response) throws IOException {
                String data=response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_CZGD;
                message.obj=data;
                handler.sendMessage(message);
            }
        });
    }
    //时间选择器
    private void setTextData() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the text changes; into_time is updated when the range bar is clicked.
                star_time_search.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();

        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }
    //时间选择器--2
    private void setTextData2() {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Fills the end-date field, which the range bar click reads into leave_time.
                end_time_search.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();

        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by hyphens, in the
     * device's default time zone; the server receives the dates in this form.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * One Toast is kept and reused so a new message replaces the visible text instead of queueing
     * behind it.
     */
    private Toast toast = null;
    private void showToast(String msg) {
        // Later calls reset text, duration and centred gravity on the existing toast before
        // showing it again.
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        }
    }
}
