/*
 * Shows a list of records fetched from a server by three queries: by industry and the user's
 * district, by text typed in the search box, and by a vehicle code of at least ten characters.
 * Each query posts a form through the shared OkHttp client. Its callback runs on a background
 * thread and wraps the body or the failure in a Message with a code for the main-thread Handler.
 * The Handler parses the nested JSON and replaces the RecyclerView adapter, or shows a toast and
 * the empty-state image. Each request sets progressDialog and the Handler dismisses it; the
 * spinner sets industry before the list query reads it.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListSitePItemAdapter;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is both the click listener for the two search icons and the list text view, and the
 * spinner's selection listener. onClick and onItemSelected switch on the view id to tell the
 * sources apart.
 */
public class SiteParameterActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
    private RecyclerView recyclerView;
    private ListSitePItemAdapter listSitePItemAdapter;
    private ImageView imgSearch,imgUInull;
    private EditText etPut,et_cl_hbbsm_gdjl;
    private ImageView image_cl_hbbsm_search;
    private ProgressDialog progressDialog;
    private String resu;
    private Spinner sp_industry;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private TextView tv_cx_gdlx_list;
    private ScrollView mScrollView;
    /**
     * Sample texts for adapterGDTZ, read position by position together with arrText2 and arrText3.
     * Each array has five entries, and the loop there relies on that count.
     */
    private String [] arrText={"筹划","在建","竣工","筹划","在建"};
    private String [] arrText2={"邯郸市某某区建工一号","邯郸市某某区美丽花园","机械机身照片1","机械机身照片2","环保信息标签照片"};
    private String [] arrText3={"邯山区","丛台区","机械机身照片1","机械机身照片2","环保信息标签照片"};
    /**
     * Message codes for the Handler. SUCCESS_Z, SUCCESS_GD and SUCCESS_CLJL carry a response body
     * String, SUCCESS carries a JSONArray, ERROR_1 carries the server's errorMsg and ERROR_2
     * carries nothing. The values only need to be distinct from one another.
     */
    private static final int SUCCESS = 11;
    private static final int SUCCESS_Z = 10;
    private static final int SUCCESS_Z02 = 20;
    private static final int SUCCESS_GD = 30;
    private static final int SUCCESS_CLJL =40;
    private static final int ERROR_1=12;
    private static final int ERROR_2=13;

    /**
     * industry holds the chosen spinner entry, or an empty string while the placeholder is chosen,
     * and getJSON sends it as the industry form field. clHbbsm holds whatever vehicle code was in
     * the box when its search icon was tapped.
     */
    private String industry = "",clHbbsm="";

    /**
     * A single Toast reused by showToast, so a new message replaces the shown text instead of
     * queueing behind the previous one.
     */
    private Toast toast = null;

    /**
     * Server root read from resources in onCreate. Every request URL is this prefix plus a path,
     * so it must be set before any request is sent.
     */
    private String url_app = "";
    //设置状态栏颜色 以下两个属性
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;

    /**
     * Creates the toast on first use and afterwards only updates its text, duration and gravity.
     * It must run on the main thread, which holds for its callers here: onClick and the Handler.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        } else {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

    }


    /**
     * Looks up views, wires listeners and fills the spinner. No request is sent here, so the list
     * stays empty until the user runs a query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_parameter);
        url_app = getResources().getString(R.string.url_root);

        // getJSON reads userCity from this file.
        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();
        // The status bar and toolbar are set up before the views are looked up; neither depends on
        // the fields assigned below.
        setStatusBar();
        setToolBar();
        recyclerView=findViewById(R.id.rv_site_parameter);
        mScrollView=findViewById(R.id.sc_site_gdtz_ui);
        imgUInull=findViewById(R.id.img_gdtz_null_ui);
        etPut=findViewById(R.id.et_gdtz_search);
        tv_cx_gdlx_list=findViewById(R.id.tv_cx_gdlx_list);
        tv_cx_gdlx_list.setOnClickListener(this);

        //车辆环保识码 工地进离
        et_cl_hbbsm_gdjl=findViewById(R.id.et_cl_hbbsm_gdjl);
        image_cl_hbbsm_search=findViewById(R.id.image_cl_hbbsm_search);
        image_cl_hbbsm_search.setOnClickListener(this);

        imgSearch=findViewById(R.id.image_site_parameter_search);

        imgSearch.setOnClickListener(this);
        sp_industry=findViewById(R.id.sp_gdtz_sshy);
        // Entry 0 is a placeholder. onItemSelected maps it to an empty industry, and onClick
        // refuses to run the list query with it.
        String[] areaNames=new String[]{"请选择","交通","住建","城市管理","水利","规划和自然资源部门","其它"};
        ArrayAdapter adapter=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,areaNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_industry.setAdapter(adapter);

        //为spinner设置监听器
        sp_industry.setOnItemSelectedListener(this);
        // Selecting index 1 makes onItemSelected set industry to the first real entry. The list
        // button can therefore run without the user touching the spinner.
        sp_industry.setSelection(1);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads through getJSON whatever the result code or data, using the
        // current industry and the stored district.
        if (requestCode==1){
            //列表返回时刷新列表项，数据更新
            getJSON();
        }
    }

    /**
     * Builds five rows from the three sample arrays. Position i of each array feeds the state,
     * name and country setters. It then installs a new adapter and layout manager.
     */
    private void adapterGDTZ() {
        List<ListTextSiteP> list=new ArrayList<>();
        for (int i=0;i<5;i++){
            ListTextSiteP listText=new ListTextSiteP(null,null,null,null,"台账详情",null);
            listText.setState(arrText[i]);
            listText.setName(arrText2[i]);
            listText.setCountry(arrText3[i]);
            list.add(listText);
        }
        listSitePItemAdapter=new ListSitePItemAdapter(list,SiteParameterActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(SiteParameterActivity.this));
        recyclerView.setAdapter(listSitePItemAdapter);
        listSitePItemAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches by view id. Each branch checks its input first and returns with a toast before
     * any dialog is created, so rejected input leaves no dialog open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Vehicle code query: an empty code or one shorter than ten characters is rejected.
            // For example, a six-character code shows the toast and sends nothing. The text is not
            // trimmed, so surrounding spaces count toward the ten.
            case R.id.image_cl_hbbsm_search://车辆环保识码搜索数据
                clHbbsm = et_cl_hbbsm_gdjl.getText().toString();
                if (TextUtils.isEmpty(clHbbsm)||clHbbsm.length()<10){
                    showToast("请输入车辆完整环保标识码");
                    return;
                }
                // The dialog cannot be cancelled, so the screen stays blocked until the Handler
                // dismisses it in SUCCESS_CLJL or ERROR_2.
                progressDialog=new ProgressDialog(SiteParameterActivity.this);
                progressDialog.setMessage("记录查询中...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                String urls=url_app +"Cd_data_inout/JG/selectPageByEnvLabel";
                // Only page 1 is requested, with up to 100 records, so later records never reach
                // the list. The SUCCESS_CLJL case parses the response.
                FormBody bodyJL=new FormBody.Builder()
                        .add("pageNum","1")
                        .add("pageSize","100")
                        .add("envLabel",clHbbsm)
                        .build();
                Request requestJL=new Request.Builder().url(urls).post(bodyJL).build();
                // client is a field built at the end of the class with 7-second connect, read and
                // write timeouts. Field initialisers run at construction, so it exists before any
                // click. enqueue runs the call on OkHttp's threads, so both callbacks only post to
                // handler and never touch views.
                client.newCall(requestJL).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any network failure maps to ERROR_2, which dismisses the dialog, shows a
                        // toast and shows the empty-state image.
                        Message message=Message.obtain();
                        message.what=ERROR_2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body and closes it, so the body can be consumed
                        // only once. A body that cannot be read is a failure like any other.
                        String res;
                        try {
                            res=response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        Message message=Message.obtain();
                        message.what=SUCCESS_CLJL;
                        message.obj=res;
                        handler.sendMessage(message);
                    }
                });
                break;
            // List query: the guard also catches the placeholder text itself, though
            // onItemSelected already stores that choice as an empty string.
            case R.id.tv_cx_gdlx_list:
                if ("请选择".equals(industry)||TextUtils.isEmpty(industry)){
                    Toast.makeText(SiteParameterActivity.this,"请选择行业类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                getJSON();
                break;
            case R.id.image_site_parameter_search:
                // The text is trimmed, so input of only spaces counts as empty and is rejected.
                String edSearch= etPut.getText().toString().trim();
                if (TextUtils.isEmpty(edSearch)){
                    Toast.makeText(SiteParameterActivity.this,"搜索栏输入内容为空！",Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog=new ProgressDialog(SiteParameterActivity.this);
                progressDialog.setTitle("查询区域的所有工地信息");
                progressDialog.setMessage("查询中...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                String urlSearch=url_app +"Cd_data_gdtzxx/JG/searchBoxOne";
                // Asks for up to 200 matches from page 1. SUCCESS_Z checks the envelope and hands
                // the array to SUCCESS, which builds the rows.
                FormBody bodySearch=new FormBody.Builder()
                        .add("pageNum","1")
                        .add("pageSize","200")
                        .add("gdmc",edSearch)
                        .build();
                Request requestSearch=new Request.Builder().url(urlSearch).post(bodySearch).build();
                client.newCall(requestSearch).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message message=Message.obtain();
                        message.what=ERROR_2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String res;
                        try {
                            res=response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        Message message=Message.obtain();
                        message.what=SUCCESS_Z;
                        message.obj=res;
                        handler.sendMessage(message);
                    }
                });
                break;
        }
    }
    //按行业类型查询工地台账
    private void getJSON(){
        // Unlike the click branch, this method does not check industry. A refresh from
        // onActivityResult therefore sends whatever value is current, possibly empty.
        progressDialog=new ProgressDialog(SiteParameterActivity.this);
        progressDialog.setTitle("查询区域的所有信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String urls=url_app +"Cd_data_gdtzxx/JG/selectPageStandingBook";
        // A missing userCity is sent as an empty districtCounty.
        String district = preferencs.getString("userCity", "");
        // Page 1 with up to 300 rows; the response is handled in the SUCCESS_GD case.
        FormBody bodyTZ=new FormBody.Builder()
                .add("pageNum","1")
                .add("pageSize","300")
                .add("industry",industry)
                .add("districtCounty",district)
                .build();
        Request requestTZ=new Request.Builder().url(urls).post(bodyTZ).build();
        client.newCall(requestTZ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=Message.obtain();
                message.what=ERROR_2;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res;
                try {
                    res=response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Message message=Message.obtain();
                message.what=SUCCESS_GD;
                message.obj=res;
                handler.sendMessage(message);
            }
        });

    }
    //设置toolBar
    private void setToolBar() {
        // The toolbar is installed first so that the three getSupportActionBar calls below act on
        // it. onOptionsItemSelected handles the up arrow it shows.
        setSupportActionBar(findViewById(R.id.toolbar_site_paramenter));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击返回按钮时关闭页面
        if (item.getItemId()==android.R.id.home){
            // The home id is the toolbar's up arrow. finish runs without setResult, so a caller
            // waiting for a result gets the cancelled code.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //设置沉浸式状态栏
    private void setStatusBar() {
        // Lollipop and later lay the content out under the status bar and colour that bar. KitKat
        // only gets a translucent status bar, and older versions only show a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                //设置状态栏全透明
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4到5.0  设置透明状态栏
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // ORs the translucent flag into the existing flags, so the window's other flags
                // are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    // 实现OnItemSelectedListener中的方法
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // parent父控件就是Spinner，view当前被选择的控件-TextView，position当前选择的角标,id布局文件中android:id的值
        // 通过parent获得Spinner, 进一步获得Adapter, 进一步获得当前条目(item)对应的数据  --对应适配器数据源集合的数据
        String s= parent.getItemAtPosition(position).toString();
        // Only the industry spinner is handled. The placeholder becomes an empty string, so both
        // the click guard and getJSON see that no industry is chosen.
        switch (parent.getId()){
            case R.id.sp_gdtz_sshy:
                if (s.equals("请选择")){
                    industry="";
                }else {
                    industry=s;
                }
            break;
        }
    }
    //实现OnItemSelectedListener中的方法
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /**
     * Created during construction on the main thread, so its messages run on the main looper,
     * where views and dialogs may be changed. Every message code posted in this class is handled
     * here.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SUCCESS_Z://工地名称搜索
                    // Dismissed first, so every path out of this case, a parse error included,
                    // leaves the dialog closed.
                    progressDialog.dismiss();
                    String resultZ = (String) msg.obj;
                    System.out.println("总表--解析数据为：" +resultZ);
                    // error is declared here, but its scope is the whole switch block. The
                    // SUCCESS_CLJL and SUCCESS_GD cases assign it before they use it, so moving
                    // this declaration inside braces would break them.
                    String error=null;
                    try {
                        // Expected shape: success, errorMsg and map at the top level. map holds
                        // data, and data holds pageNum, pageSize, pageCount, wNum, areaNum and
                        // another map whose list is the row array. getString on a nested object
                        // returns its JSON text, which is parsed again at each level.
                        JSONObject jsonObject = new JSONObject(resultZ);
                        // success is compared as text, so a JSON boolean true and the string
                        // "true" both match. Any value other than true or false skips both
                        // branches and leaves the list as it was.
                        String success = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        // errorMsg is required even when success is true. Without it the catch
                        // below runs and shows only its message and the empty-state image.
                        error=jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+error);
                        if ("true".equals(success)) {
                            String data = new JSONObject(map).getString("data");
                            // These five fields are never used, but getString throws when one is
                            // missing, which sends the whole response to the catch below.
                            String pageNum = new JSONObject(data).getString("pageNum");
                            String pageSize = new JSONObject(data).getString("pageSize");
                            String pageCount = new JSONObject(data).getString("pageCount");
                            String wNum = new JSONObject(data).getString("wNum");
                            String areaNum = new JSONObject(data).getString("areaNum");
                            String data2 = new JSONObject(data).getString("map");
                            JSONArray jsonArray = new JSONObject(data2).getJSONArray("list");
                            System.out.println("list集合:" + jsonArray);
                            // This case does not build rows itself. It re-posts the array to
                            // SUCCESS, which requires fewer fields on each row than SUCCESS_GD and
                            // SUCCESS_CLJL.
                            if (jsonArray.length()>0){
                                Message message=Message.obtain();
                                message.obj=jsonArray;
                                message.what =SUCCESS;
                                handler.sendMessage(message);
                            }else {
                                Message message=Message.obtain();
                                message.obj=error;
                                // An empty list and a false success both go to ERROR_1, with the
                                // server's errorMsg as the toast suffix.
                                message.what =ERROR_1;
                                handler.sendMessage(message);
                            }
                        } else if ("false".equals(success)) {
                            Message message=Message.obtain();
                            message.obj=error;
                            message.what =ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据解析出错");
                        imgUInull.setVisibility(View.VISIBLE);
                    }
                    break;
                case SUCCESS_Z02://条件查询
                    // Only dismisses the dialog and logs the body; the list does not change.
                    progressDialog.dismiss();
                    String resultZ02 = (String) msg.obj;
                    System.out.println("条件查询--解析数据为：" +resultZ02);
                    break;
                case SUCCESS_CLJL://车辆进离
                    progressDialog.dismiss();
                    String resultJL = (String) msg.obj;
                    System.out.println("-解析数据为：" +resultJL);
                    try {
                        JSONObject jsonObject = new JSONObject(resultJL);
                        String success02 = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        error=jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+error);
                        if ("true".equals(success02)) {
                            String data = new JSONObject(map).getString("data");
                            String pageNum = new JSONObject(data).getString("pageNum");
                            String pageSize = new JSONObject(data).getString("pageSize");
                            String pageCount = new JSONObject(data).getString("pageCount");
                            String wNum = new JSONObject(data).getString("wNum");
                            String areaNum = new JSONObject(data).getString("areaNum");
                            String data2 = new JSONObject(data).getString("map");
                            JSONArray jsonArray = new JSONObject(data2).getJSONArray("list");
                            if (jsonArray.length() > 0) {
                                List<ListTextSiteP> list = new ArrayList<>();
                                System.out.println("台账条数~~" + jsonArray.length());
                                // Each row is parsed in its own try, so a row missing a key is
                                // skipped while the rest still appear. For example, of three rows
                                // where the second lacks gdbm, two are shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        // These ten keys and gdbm must be present for the row to
                                        // be kept, including wzxx, xmjhjssj, xmjhkssj, lx and lxdh,
                                        // which are not copied into the row.
                                        int id = object.getInt("id");
                                        String szqx = object.getString("szqx");
                                        String wzxx = object.getString("wzxx");
                                        String xmjhjssj = object.getString("xmjhjssj");
                                        String xmjhkssj = object.getString("xmjhkssj");
                                        String gdmc = object.getString("gdmc");
                                        String zt = object.getString("zt");
                                        String lx = object.getString("lx");
                                        String lxdh = object.getString("lxdh");
                                        String gdfzr = object.getString("gdfzr");

                                        ListTextSiteP listText = new ListTextSiteP(null, null, null, null, null, null);
                                        listText.setId(id);
                                        listText.setState(zt);
                                        listText.setName(gdmc);
                                        listText.setCountry(szqx);
                                        listText.setGdcarmsg(gdfzr);
                                        listText.setOperation("详情");
                                        // gdbm is read after the setters run but before add, so a
                                        // row without it is still dropped.
                                        listText.setGdbmList(object.getString("gdbm"));
                                        list.add(listText);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Each result installs a new adapter and layout manager instead of
                                // updating the old ones in place, and then hides the empty-state
                                // image.
                                listSitePItemAdapter = new ListSitePItemAdapter(list, SiteParameterActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(SiteParameterActivity.this));
                                recyclerView.setAdapter(listSitePItemAdapter);
                                listSitePItemAdapter.notifyDataSetChanged();
                                imgUInull.setVisibility(View.GONE);
                            }else {
                                Message message=Message.obtain();
                                message.obj=error;
                                message.what =ERROR_1;
                                handler.sendMessage(message);
                            }
                        } else if ("false".equals(success02)) {
                            // Unlike the other two cases, a false success here only toasts the
                            // server message and leaves the empty-state image as it was.
                            showToast("提示：" + error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据解析出错");
                        imgUInull.setVisibility(View.VISIBLE);
                    }
                    break;
                case SUCCESS_GD://工地列表
                    // Parses like SUCCESS_CLJL but for the getJSON list query. Here a false
                    // success goes to ERROR_1, which also shows the empty-state image.
                    progressDialog.dismiss();
                    String resultGD = (String) msg.obj;
                    System.out.println("总表--解析数据为：" +resultGD);
                    try {
                        JSONObject jsonObject = new JSONObject(resultGD);
                        String success = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        error=jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+error);
                        if ("true".equals(success)) {
                            String data = new JSONObject(map).getString("data");
                            String pageNum = new JSONObject(data).getString("pageNum");
                            String pageSize = new JSONObject(data).getString("pageSize");
                            String pageCount = new JSONObject(data).getString("pageCount");
                            String wNum = new JSONObject(data).getString("wNum");
                            String areaNum = new JSONObject(data).getString("areaNum");
                            String data2 = new JSONObject(data).getString("map");
                            JSONArray jsonArray = new JSONObject(data2).getJSONArray("list");
                            System.out.println("list集合:" + jsonArray);
                            if (jsonArray.length()>0){
                                List<ListTextSiteP> list = new ArrayList<>();
                                System.out.println("台账条数~~" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        int id = object.getInt("id");
                                        String szqx = object.getString("szqx");
                                        String wzxx = object.getString("wzxx");
                                        String xmjhjssj = object.getString("xmjhjssj");
                                        String xmjhkssj = object.getString("xmjhkssj");
                                        String gdmc = object.getString("gdmc");
                                        String zt = object.getString("zt");
                                        String lx = object.getString("lx");
                                        String lxdh = object.getString("lxdh");
                                        String gdfzr = object.getString("gdfzr");

                                        ListTextSiteP listText = new ListTextSiteP(null, null, null, null, null, null);
                                        listText.setId(id);
                                        listText.setState(zt);
                                        listText.setName(gdmc);
                                        listText.setCountry(szqx);
                                        listText.setGdcarmsg(gdfzr);
                                        listText.setOperation("详情");
                                        // As in SUCCESS_CLJL, a missing gdbm throws after the row
                                        // object is filled but before add, so the row is skipped.
                                        listText.setGdbmList(object.getString("gdbm"));
                                        list.add(listText);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                listSitePItemAdapter = new ListSitePItemAdapter(list, SiteParameterActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(SiteParameterActivity.this));
                                recyclerView.setAdapter(listSitePItemAdapter);
                                listSitePItemAdapter.notifyDataSetChanged();
                                imgUInull.setVisibility(View.GONE);
                            }else {
                                Message message=Message.obtain();
                                message.obj=error;
                                message.what =ERROR_1;
                                handler.sendMessage(message);
                            }
                        } else if ("false".equals(success)) {
                            Message message=Message.obtain();
                            message.obj=error;
                            message.what =ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("数据解析出错");
                        imgUInull.setVisibility(View.VISIBLE);
                    }
                    break;
                // Reached only through SUCCESS_Z, which has already dismissed the dialog, so this
                // case does not touch progressDialog. Each row needs only id, szqx, gdbm, gdfzr,
                // zt and gdmc.
                case SUCCESS://台账列表
                    List<ListTextSiteP> list = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    System.out.println("台账条数~~"+jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getInt also accepts a numeric string such as "12" and converts it; a
                            // value that is not numeric throws and drops the row.
                            int id = object.getInt("id");
                            String szqx = object.getString("szqx");
                            String gdbm = object.getString("gdbm");
                            String gdfzr = object.getString("gdfzr");
                            String zt = object.getString("zt");
                            String gdmc = object.getString("gdmc");

                            ListTextSiteP listText = new ListTextSiteP(null,null,null,null,null,null);
                            listText.setId(id);
                            listText.setState(zt);
                            listText.setName(gdmc);
                            listText.setCountry(szqx);
                            listText.setGdcarmsg(gdfzr);
                            listText.setOperation("详情");
                            listText.setGdbmList(gdbm);
                            list.add(listText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    listSitePItemAdapter =new ListSitePItemAdapter(list, SiteParameterActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SiteParameterActivity.this));
                    recyclerView.setAdapter(listSitePItemAdapter);
                    listSitePItemAdapter.notifyDataSetChanged();
                    imgUInull.setVisibility(View.GONE);
                    break;
                case ERROR_1://失败
                    // ERROR_1 does not dismiss the dialog, because every sender has already
                    // dismissed it in its own case. The server's errorMsg is appended to the fixed
                    // text of the toast.
                    String error1=(String) msg.obj;
                    Toast.makeText(SiteParameterActivity.this,"未查询到数据！"+error1,Toast.LENGTH_SHORT).show();
                    imgUInull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2://失败
                    // Reached from the failure callback of any of the three requests, including a
                    // body that could not be read.
                    progressDialog.dismiss();
                    showToast("网络出了小差，请检查网络或者服务器未响应");
                    imgUInull.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    //网络请求
    OkHttpClient client= new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

}
