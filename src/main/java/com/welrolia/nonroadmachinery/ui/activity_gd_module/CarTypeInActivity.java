/*
 * Looks up a machine by its hbbsm code and records its entry to or exit from the site, using the
 * current network location. The code can be typed, or scanned as a QR code through
 * CaptureActivity. onCreate picks a mode from the intent action and binds the views. Location
 * updates keep jingd and weid current. Lookups, entries and exits run on OkHttp's background
 * threads and post their reply to the handler, which runs on the main thread. State moves between
 * steps through fields: hbbsm, jingd, weid, gdbm and jxId are written by one step and read by a
 * later one.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CarTypeInActivity extends AppCompatActivity {

    /**
     * The first three images show the machine body and the last three show inspection reports; the
     * handler fills them from a lookup reply.
     */
    private ImageView     img_car_gdcl_jxzm, img_car_gdcl_45, img_car_gdcl_hm, img_car_gdcl_jcbg01, img_car_gdcl_jcbg02, img_car_gdcl_jcbg03;
    private EditText      car_into_name, car_into_phone, car_into_hbbsm;
    private SharedPreferences  preferencs;
    private SharedPreferences.Editor editor;
    private Button        bt_hbbsm_scan_show = null;
    private Button bt_car_into_tijiao, bt_car_jinchang, bt_car_chuchang;
    /**
     * These flags only choose branches in setStatusBar; nothing in this class changes them, so the
     * first branch of each check is the one taken.
     */
    protected             boolean useThemestatusBarColorr = true;
    protected             boolean useStatusBarColor = true;
    /**
     * Base address from the url_root string resource; every request URL is built by appending a
     * path to it, so it must be loaded before any request starts.
     */
    private String        url_app ="";
    /**
     * One Toast is kept and reused, so a new message replaces the one on screen instead of queuing
     * behind it.
     */
    private Toast         toast = null;
    /**
     * Request code for the scanner activity; onActivityResult uses it to recognise a scan result.
     */
    public static final   int REQUEST_CODE = 111;
    public static final   int REQUEST_CAMERA_PERM = 101;
    private String  sp_jxlb;
    /**
     * pdbs is set to the detail marker only in the "clxq" mode, and okHttphbbsm then sends
     * result_hbbm instead of the typed or scanned hbbsm.
     */
    private String  name,phone,hbbsm,pdbs;
    /**
     * jxId stays empty until a successful lookup reply sets it; the report link checks for that
     * before opening CarTjActivity.
     */
    private String result_hbbm,jxId ="";
    /**
     * gdbm comes from the stored login data, and jingd and weid hold longitude and latitude as
     * text; the entry and exit buttons refuse to send while either coordinate is empty.
     */
    private String gdbm, jingd, weid;
    /**
     * What codes for handler messages: SUCCESS for entry and exit replies, SUCCESS_CAR for lookup
     * replies, ERROR for network failures.
     */
    private static final int    SUCCESS=11;
    private static final int    ERROR=14;
    private static final String TAG = "CarTypeInActivity";
    private static final int    SUCCESS_CAR=15;
    private String result;
    private TextView tv_toolbar_cltj,car_shenhe_name,car_gd_rllx_name,car_gd_pfjd_name,car_gd_syzlxfs_name,car_gd_clsyz_name,car_gd_jxlb_name,tv_gdtz_tj_jcbg;
    private LinearLayout  lly_gdjl_car_button,llt_tjcl_head;
    private Spinner       car_into_jxlb;
    /**
     * Kept in a field so onDestroy can pass the same listener to removeUpdates.
     */
    private LocationListener locationListener;

    /**
     * Reuses the existing toast when there is one, so calling this repeatedly never stacks several
     * toasts, and centres it each time.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(CarTypeInActivity.this, msg,  Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Only forwards to the superclass; the screen is built in the single-Bundle onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Mode comes from the intent action. "car_into" keeps the layout as it is. "cltj" only changes
     * the title. "clxq" hides the header and button rows and starts a lookup for the code passed
     * as "messageCar".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_in);
        url_app= getResources().getString(R.string.url_root);
        lly_gdjl_car_button=findViewById(R.id.lly_gdjl_car_button);
        llt_tjcl_head  =findViewById(R.id.llt_tjcl_head);
        tv_toolbar_cltj=findViewById(R.id.tv_toolbar_cltj);
        Intent intent1=getIntent();
        String action=intent1.getAction();
        if (action.equals("car_into")){
        }else if (action.equals("cltj")){
            tv_toolbar_cltj.setText("添加进出厂车辆");
        }else if (action.equals("clxq")){
            tv_toolbar_cltj.setText("车辆进出工地详情");
            llt_tjcl_head.setVisibility(View.GONE);
            lly_gdjl_car_button.setVisibility(View.GONE);
            result_hbbm=intent1.getStringExtra("messageCar");
            pdbs="详情";
            // This lookup can start before inId binds the views, because its reply reaches the
            // handler as a message on the main thread, and that message is processed only after
            // onCreate returns.
            okHttphbbsm();
        }
        setStatusBar();
        setToolBar();
        DongTaiShare();
        inId();
    }

    /**
     * Stops the location updates that inId started, so the manager no longer holds this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }

    /**
     * Binds the views and wires the buttons. It reads the site code, name and phone saved under
     * "UserInfo", and starts location updates when fine location is already granted.
     */
    private void inId() {
        preferencs=getSharedPreferences("UserInfo", MODE_PRIVATE);
        editor=preferencs.edit();
        gdbm=preferencs.getString("UnitGdbm", "");
       System.out.println("登录账号的工地编码为："+gdbm);
        LocationManager locationManager=(LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Location updates start only if fine location was already granted when the screen opened.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        // Network-provider updates arrive at most every 5000 ms and only after a move of at least
        // 2 metres; each update overwrites jingd and weid.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000,2, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationUpdates(location);
            }
            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }
            @Override
            public void onProviderEnabled(String s) {
                Log.d(TAG, "获取当前位置~"+s);
            }
            @Override
            public void onProviderDisabled(String s) {
                Log.d(TAG, "定位功能已关闭~"+s);
            }
        });
        // The last known fix seeds the coordinates at once, so entry and exit can work before the
        // first update arrives; a null fix leaves them empty.
        Location location =locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        locationUpdates(location);
        }
        img_car_gdcl_jxzm=findViewById(R.id.img_car_gdcl_jxzm);
        img_car_gdcl_45  =findViewById(R.id.img_car_gdcl_45);
        img_car_gdcl_hm  =findViewById(R.id.img_car_gdcl_hm);
        img_car_gdcl_jcbg01=findViewById(R.id.img_car_gdcl_jcbg01);
        img_car_gdcl_jcbg02=findViewById(R.id.img_car_gdcl_jcbg02);
        img_car_gdcl_jcbg03=findViewById(R.id.img_car_gdcl_jcbg03);
        car_shenhe_name    =findViewById(R.id.car_shenhe_name);
        car_gd_rllx_name   =findViewById(R.id.car_gd_rllx_name);
        car_gd_pfjd_name   =findViewById(R.id.car_gd_pfjd_name);
        car_gd_syzlxfs_name=findViewById(R.id.car_gd_syzlxfs_name);
        car_gd_clsyz_name  =findViewById(R.id.car_gd_clsyz_name);
        car_gd_jxlb_name   =findViewById(R.id.car_gd_jxlb_name);
        tv_gdtz_tj_jcbg    =findViewById(R.id.tv_gdtz_tj_jcbg);

        tv_gdtz_tj_jcbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jxId is filled only by a successful lookup, so this link works only after a code
                // has been looked up on this screen.
                if (TextUtils.isEmpty(jxId)){
                    showToast("未获取到该机械的编码！请重新查询");
                }else {
                    Intent intent=new Intent(CarTypeInActivity.this,CarTjActivity.class);
                    intent.setAction("工地车辆ID");
                    intent.putExtra("jxId",jxId);
                    startActivity(intent);
                }

            }
        });

        car_into_name =findViewById(R.id.car_into_name);
        // Contact name and phone are prefilled from the saved login data, with an empty string
        // when nothing was stored.
        String string_name=preferencs.getString("UnitMgName", "");
        car_into_name.setText(string_name);
        car_into_phone=findViewById(R.id.car_into_phone);
        String string_phone=preferencs.getString("UnitPhone", "");
        car_into_phone.setText(string_phone);
        car_into_hbbsm= findViewById(R.id.car_into_hbbsm);

        bt_hbbsm_scan_show=findViewById(R.id.bt_hbbsm_scan_show);
        bt_car_into_tijiao=findViewById(R.id.bt_car_into_tijiao);  //工地提交
        bt_car_into_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The typed code is copied into the hbbsm field, which okHttphbbsm sends unless
                 // the screen is in detail mode.
                 hbbsm=car_into_hbbsm.getText().toString().trim();
                if (TextUtils.isEmpty(hbbsm)){
                    showToast("输入栏不能为空");
                }else {
                    okHttphbbsm();
                }
            }
        });
        bt_car_jinchang=findViewById(R.id.bt_car_jinchang); //进场
        bt_car_jinchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry needs both a code and a location; the code is re-read from the text field
                // on each press, so an edit made after a lookup is what gets sent.
                hbbsm=car_into_hbbsm.getText().toString().trim();
                if (TextUtils.isEmpty(hbbsm)){
                    showToast("环保标识码不能为空");
                }else if (TextUtils.isEmpty(jingd)||TextUtils.isEmpty(weid)){
                    showToast("暂未获取当前位置信息");
                }else {
                    okHttpCarIntoMsg();
                }
            }
        });
        bt_car_chuchang=findViewById(R.id.bt_car_chuchang); //出场
        bt_car_chuchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit checks the same two conditions as entry, then sends the exit request with
                // the same code and coordinates.
                hbbsm=car_into_hbbsm.getText().toString().trim();
                if (TextUtils.isEmpty(hbbsm)){
                    showToast("环保标识码不能为空");
                }else if (TextUtils.isEmpty(jingd)||TextUtils.isEmpty(weid)){
                    showToast("暂未获取当前位置信息");
                }else {
                    okHttpCarLeaveMsg();
                }
            }
        });
        // The listener is given the button's own id, which it later passes on as the request for a
        // camera scan.
        bt_hbbsm_scan_show.setOnClickListener(new ButtonOnClickListener(bt_hbbsm_scan_show.getId()));
    }
    /**
     * Stores the fix's longitude and latitude as decimal text, for example a longitude of 116.4
     * becomes "116.4". A null fix leaves the previous values untouched and only logs.
     */
    private void locationUpdates(Location location) {
        if (location !=null){
            // The text built here is never read after this method; only jingd and weid leave it.
            StringBuffer sb =new StringBuffer();
            sb.append("经度："+location.getLongitude());
            sb.append("纬度："+location.getLatitude());
            sb.append("\n精确度："+location.getAccuracy());
            sb.append("\n高度："+location.getAltitude());
            sb.append("\n方向："+location.getBearing());
            sb.append("\n速度："+location.getSpeed());
            sb.append("\n时间："+(new SimpleDateFormat("yyyy-MM-dd HH mm ss")).format(new Date(location.getTime())));
            jingd=String.valueOf(location.getLongitude());
            weid =String.valueOf(location.getLatitude());
        }else {
            Log.d(TAG, "暂未获取到手机GPS位置信息");
        }
    }

    //点击事件监听
    public class ButtonOnClickListener implements View.OnClickListener {
        private int buttonId;

        public ButtonOnClickListener(int id) {
            buttonId = id;
        }

        @Override
        public void onClick(View v) {
            // Only the scan button id leads anywhere; any other view's click is ignored.
            switch (v.getId()) {
                case R.id.bt_hbbsm_scan_show:
                    cameraTask(buttonId);
                    break;
                default:
                    break;
            }
        }
    }

    //请求 Camera 权限的方法。
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void cameraTask(int buttonId) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            onClick(buttonId);
        } else {
            // 没有权限申请权限。
            EasyPermissions.requestPermissions(this, "需要请求camera权限",
                    REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Opens the QR scanner for a result under REQUEST_CODE; the scanned text comes back to
     * onActivityResult.
     */
    private void onClick(int id) {
        switch (id) {
            case R.id.bt_hbbsm_scan_show:
                Intent intent = new Intent(getApplication(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    //动态申请定位和相机权限
    private void DongTaiShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, 123);
        }
    }

    //菜单栏操作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //工具栏返回
    private void setToolBar() {    //创建一个工具栏
        Toolbar toolbar = findViewById(R.id.toolbar_car_into_out);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);      //设置导航按钮
        getSupportActionBar().setHomeButtonEnabled(true);          //显示返回按钮
        getSupportActionBar().setDisplayShowTitleEnabled(false);  //隐藏标题
    }

    //设置状态栏沉浸
    private void setStatusBar() {		//实现状态栏图标和文字颜色的改变
        // From 5.0 on, the layout extends under the status bar and the bar takes the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {      //(5.0及以上)
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        } else {
            // Between 4.4 and 5.0 only the translucent-status flag is set in the window
            // attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // (4.4~5.0)
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
    }
    /**
     * Sends the code as form field "hbbsm" to selectByhbbsm, with 7-second connect, read and write
     * timeouts. The reply text is posted as SUCCESS_CAR and a network failure as ERROR.
     */
    private void okHttphbbsm() {
        String url = url_app+"Cd_data_jxdjxx/JG/selectByhbbsm";
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        FormBody body;
        if ("详情".equals(pdbs)){
            body = new FormBody.Builder()
                    .add("hbbsm", result_hbbm)
                    .build();
        }else {
            body = new FormBody.Builder()
                    .add("hbbsm", hbbsm)
                    .build();
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp background thread, so they only post messages,
        // and the handler touches the views on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=Message.obtain();
                message.what=ERROR;
                handler.sendMessage(message);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Message message=Message.obtain();
                message.what=SUCCESS_CAR;
                message.obj=responseData;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Records an exit for this site. Latitude goes as outLatitude and longitude as outLongitude,
     * and the code as envLabel. The reply is posted as SUCCESS, so success closes the screen.
     */
    private void okHttpCarLeaveMsg(){
        String url = url_app+"Cd_data_inout/GD/updatetimeOfExitByid";
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        // weid holds latitude and jingd holds longitude, which is why they are paired with these
        // keys in this order.
        FormBody body = new FormBody.Builder()
                .add("gdbm", gdbm)
                .add("outLatitude", weid)
                .add("outLongitude", jingd)
                .add("envLabel", hbbsm)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=Message.obtain();
                message.what=ERROR;
                handler.sendMessage(message);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Message message=Message.obtain();
                message.what=SUCCESS;
                message.obj=responseData;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Records an entry with the same fields as the exit request, but under the inLatitude and
     * inLongitude keys and to insertInoutCar.
     */
    private void okHttpCarIntoMsg(){        //车辆扫码进场
        String url = url_app+"Cd_data_inout/GD/insertInoutCar";
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        FormBody body = new FormBody.Builder()
                .add("gdbm", gdbm)
                .add("inLatitude", weid)
                .add("inLongitude", jingd)
                .add("envLabel", hbbsm)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=Message.obtain();
                message.what=ERROR;
                handler.sendMessage(message);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Message message=Message.obtain();
                message.what=SUCCESS;
                message.obj=responseData;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Posts the code, sp_jxlb as vehicle type, the contact name and phone, and result as work area
     * to a separate insert path.
     */
    private void okHttpCommit() {       //提交
        String url = url_app+"Cd_data_inout/JG/insertInoutCar";
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7, TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        FormBody body = new FormBody.Builder()
                .add("envLabel", hbbsm)
                .add("vehicleType", sp_jxlb)
                .add("contacts", name)
                .add("contactsPhoneNumber", phone)
                .add("workAreaId", result)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message=Message.obtain();
                // These messages keep what at 0, which matches none of the handler's cases, so the
                // handler shows nothing for them.
                handler.sendMessage(message);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Message message=Message.obtain();
                message.obj=responseData;
                handler.sendMessage(message);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                System.out.println("二维码数据信息:"+bundle);
                if (bundle == null) {
                    return;
                }
                // result_type: 1 = 解析成功, 2 = 解析失败
                if (bundle.getInt("result_type") == 1) {
                    String resultString = bundle.getString("result_string");
                    if(resultString== null){
                        showToast("扫描内容不符合查询条件");
                        return;
                    }
                    // The code is the text after the last "=". For example, "x?hbbsm=AB12" splits
                    // into ["x?hbbsm", "AB12"] and gives "AB12". Text with no "=" is used whole.
                    // Because split drops trailing empty pieces, "AB12=" gives "AB12", and an
                    // empty scan gives an empty code.
                    String[] yz=resultString.split("=");
                    hbbsm=yz[yz.length-1];
                    if (TextUtils.isEmpty(hbbsm)){
                        showToast("环保标识码未识别");
                    }else {
                       // The scanned code is not written into the text field here; the field is
                       // filled only when the lookup reply arrives, and the entry and exit buttons
                       // read from that field.
                       okHttphbbsm();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    showToast("解析二维码失败");
                }
            }
        }else if (requestCode == REQUEST_CAMERA_PERM){
            showToast("获取数据异常");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler  handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the screen was closed is dropped: Glide refuses a
            // destroyed activity.
            if (isDestroyed()) {
                return;
            }
            String responseData="";
            switch (msg.what) {
                case SUCCESS:
                    responseData =(String) msg.obj;
                    System.out.println("返回数据结果~"+responseData);
                    try {
                        // Both success and errorMsg are read before branching, so a reply without
                        // errorMsg goes to the catch and shows the raw text even when it
                        // succeeded. A success value other than "true" or "false" shows nothing.
                        JSONObject jsonObject=new JSONObject(responseData);
                        String success=jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("true".equals(success)){
                            showToast("提交成功");
                            // A recorded entry or exit closes the screen straight after the toast.
                            finish();
                        }else if ("false".equals(success)){
                            showToast("提交失败"+errorMsg);
                        }
                    } catch (JSONException e) {
                        showToast("异常提示："+responseData);
                    }
                    break;
                case SUCCESS_CAR:
                    responseData =(String) msg.obj;
                    System.out.println("返回数据结果~"+responseData);
                    try {
                        JSONObject jsonObject=new JSONObject(responseData);
                        String success=jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("true".equals(success)){
                            // map and data are fetched as text and parsed again. getString returns
                            // a nested object as its JSON text, so this works whether the server
                            // sends them as objects or as strings.
                            String map=jsonObject.getString("map");
                            JSONObject jsonObject2=new JSONObject(map);
                            String dataString=jsonObject2.getString("data");
                            JSONObject jsonObject1=new JSONObject(dataString);
                            String badjlrry=jsonObject1.getString("badjlrry");
                            String pfjd=jsonObject1.getString("pfjd");
                            // jxId is set before the remaining keys are read, so if a later key is
                            // missing, the catch runs with jxId already updated and the views
                            // still showing the previous machine.
                            jxId =jsonObject1.getString("id");
                            // This local hbbsm shadows the field; the server's code goes into the
                            // text field, and the field keeps the value that was sent.
                            String hbbsm=jsonObject1.getString("hbbsm");
                            String rlzl=jsonObject1.getString("rlzl");
                            String jxlb=jsonObject1.getString("jxlb");
                            String sbsyzdw=jsonObject1.getString("sbsyzdw");
                            String sbsyzdwlxfs=jsonObject1.getString("sbsyzdwlxfs");

                            String jxbody1zp=jsonObject1.getString("jxbody1zp");
                            String jxbody2zp=jsonObject1.getString("jxbody2zp");
                            String jxbody3zp=jsonObject1.getString("jxbody3zp");
                            String jcbgzp=jsonObject1.getString("jcbgzp");
                            String jcbgzp2=jsonObject1.getString("jcbgzp2");
                            String jcbgzp3=jsonObject1.getString("jcbgzp3");
                            car_shenhe_name.setText(badjlrry);
                            car_gd_rllx_name.setText(rlzl);
                            car_gd_pfjd_name.setText(pfjd);
                            car_gd_syzlxfs_name.setText(sbsyzdwlxfs);
                            car_gd_clsyz_name.setText(sbsyzdw);
                            car_gd_jxlb_name.setText(jxlb);
                            car_into_hbbsm.setText(hbbsm);

                            //显示机身三张图片
                            Glide.with(CarTypeInActivity.this).load(jxbody1zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img_car_gdcl_jxzm);
                            Glide.with(CarTypeInActivity.this).load(jxbody2zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img_car_gdcl_45);
                            Glide.with(CarTypeInActivity.this).load(jxbody3zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img_car_gdcl_hm);
                            //显示三张检测报告图片
                            Glide.with(CarTypeInActivity.this).load(jcbgzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img_car_gdcl_jcbg01);
                            Glide.with(CarTypeInActivity.this).load(jcbgzp2).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img_car_gdcl_jcbg02);
                            Glide.with(CarTypeInActivity.this).load(jcbgzp3).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img_car_gdcl_jcbg03);

                        }else if ("false".equals(success)){
                            showToast("获取车辆信息失败!"+errorMsg);
                        }
                    } catch (JSONException e) {
                        showToast("异常提示："+responseData);
                    }
                    break;
                // Every network failure from lookup, entry or exit ends here with the same
                // message; nothing is retried.
                case ERROR:
                    showToast("网络出了小差，请检查网络或服务器异常");
                    break;
                default:
                    break;
            }
        }
    };
}
