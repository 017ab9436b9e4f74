/*
 * A form screen for machinery and engine details in a multi-step filing flow. On activity creation
 * it binds the views and fills five spinners from fixed choice lists. It then builds date pickers,
 * opens the "UserInfo" SharedPreferences and restores earlier values according to the stored
 * filing type. Most spinner choices are committed to preferences as soon as they are picked; the
 * emission stage is only kept in pfjdTJ until Next. Next checks the required fields, writes the
 * text fields to the same preferences and navigates on; whether the other-permanent-number field
 * is required depends on four stored image-number keys and is carried in tvColor. A separate
 * loader fetches district names on a worker thread and hands the JSON to a Handler, which rebuilds
 * the district spinner.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.bigkoo.pickerview.TimePickerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.CustomDatePicker;
import com.welrolia.nonroadmachinery.utils.DateFormatUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the buttons and help/date icons and as the selection listener
 * for all five spinners, switching on the view id in each callback.
 */
public class JXXXFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Button btNext, btLast;
    private EditText etQTYJXNumner, etFJ, etSF, etCQ, etJXZZQY, etFDJXH, etFDJZZQY, etFDJEDGL;
    private EditText etJXDate, etFDJDate, etJXCPGGXH;
    private EditText etDD, etLB, etPFJD, etPerpetual, etRLZL;
    private TextView tvOwer, tvPhone;
    private TextView tvNumber, tvQTYJXnumber;
    private TextView mTvSelectedJXDate, mTvSelectedFDJDate;
    private ImageView imMake, imSubjoin;
    //使用地点、燃料种类、机械类别、区县、排放阶段 spinner
    private Spinner spSYDD, spRLZL, spJXLB, spQX, spPFJD;
    //筛选获取的 使用地点、燃料种类、机械类别、区县、排放阶段 spinnerData
    private String spinnerSYDD = null, spinnerRLZL = null, spinnerJXLB = null, spinnerQX = null, spinnerFPJD = null;
    //读取本地SharePerferences存储的文件对象
    private SharedPreferences preferencs;
    /**
     * Shared editor for the "UserInfo" file; every commit() in this class writes synchronously, so
     * values are on disk before navigation or the next read.
     */
    private SharedPreferences.Editor spEditor;
    private LinearLayout lvJX, lvFDJ;//LinearLayout
    private ImageView imgDataJC, imgDataFDJ;
    //自定义日期控件
    private CustomDatePicker mDatePicker;
    private ProgressDialog progressDialog2;

    /**
     * Base address read from R.string.url_root in onActivityCreated; getQxJson appends the
     * district path to it, so it is empty until then.
     */
    private String url_app = "";
    /**
     * pfjdTJ holds the emission-stage code derived in onItemSelected ("1"–"6", "D", "T", "X", or
     * "" for the placeholder) and stays null until the first selection. tvColor is set by setTV to
     * one of two marker strings, and onClick picks its validation branch by that string.
     */
    private String pfjdTJ, qxName, qxName02, tvColor = "";
    /**
     * Removes runs of the splitter from both ends by building the regex "^s*|s*$" and replacing
     * matches with "". The splitter is inserted as a regex, so the star repeats only its last
     * character or group, and metacharacters keep their regex meaning. With "," the input
     * ",,a,b,," becomes "a,b".
     */
    public static String trimBothEndsChars(String srcStr, String splitter) {
        String regex = "^" + splitter + "*|" + splitter + "*$";
        return srcStr.replaceAll(regex, "");
    }
    private static final String TAG01 = "JXXXFragment";
    //Toast
    private Toast toast = null;
    /**
     * Reuses one Toast instance, so rapid messages replace the visible text instead of queueing
     * several toasts one after another.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jxxx, container, false);
    }
    @Override
    public void onDestroyView() {
        // Only the picker last assigned to mDatePicker is released here; initTimerPicker runs
        // after initDatePicker, so it is the one held.
        super.onDestroyView();
        mDatePicker.onDestroy();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: intentTV must bind the spinners and EditTexts, and tvQTYJXnumber and
        // preferencs must be set, before setTV runs, because setTV writes to all of them.
        super.onActivityCreated(savedInstanceState);
        //获取网址
        url_app = getResources().getString(R.string.url_root);
        //初始化控件及下拉框
        intentTV();
        //其他永久性编号标签
        tvQTYJXnumber = getView().findViewById(R.id.tv_jxxx_fg_qtyjx);
        //组装机械生产厂家
        imMake = getView().findViewById(R.id.im_jxxx_make_factory);
        //附加信息
        imSubjoin = getView().findViewById(R.id.im_jxxx_subjoin);
        //生产日期机械、发动机
        imgDataJC = getView().findViewById(R.id.img_jxccrq_data);
        imgDataFDJ = getView().findViewById(R.id.img_fdjccrq_data);
        //设置点击事件
        imgDataJC.setOnClickListener(this);
        imgDataFDJ.setOnClickListener(this);
        imMake.setOnClickListener(this);
        imSubjoin.setOnClickListener(this);
        //弹出控件
        datePicker();
        initDatePicker();
        initTimerPicker();
        //数据存储对象(全局变量)
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        //反传SharedPreferences值
        setTV();
    }
    //获取区县信息
    private void getQxJson() {
        // The dialog cannot be cancelled, so it stays up until handleMessage dismisses it on a
        // SUCCESS message.
        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setTitle("匹配区县数据中...");
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        // The number parameter is a fixed value in the query string; the response is expected to
        // list the district names under it.
        String pathMsg = url_app + "Tb_xzqh/selectNumThree?" + "number=" + 130400;
        // The blocking OkHttp call must run off the main thread, and the result goes back through
        // the Handler for UI work. On IOException only a stack trace is printed and no message is
        // sent, so the progress dialog is not dismissed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String json = getUrl(pathMsg);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS;
                    msg.obj = json;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Executes the GET synchronously and returns the whole body as a string; try-with-resources
     * closes the response afterwards. The body is returned whatever the HTTP status is, so an
     * error page reaches the JSON parser as-is.
     */
    String getUrl(String path) throws IOException {
        Request request = new Request.Builder().get().url(path).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return response.body().string();
        }
    }
    //请求成功后的判断标识为11 SUCCESS
    private static final int SUCCESS = 11;
    /**
     * One client shared by every request from this fragment, so connections and threads are pooled
     * across calls.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    //源数据信息
    ArrayList<Object> values = new ArrayList<>();
    /**
     * Backing list for the district adapter built in handleMessage. It is not cleared before
     * filling, so a second response appends another placeholder and another set of names after the
     * first.
     */
    List<String> mList = new ArrayList<String>();
    //为创建Message对象指定一个Handler对象
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // The response is decoded in three steps: "success", "map" and "errorMsg" as strings,
            // then "map" as an object holding "data", then "data" as an object holding the "name"
            // array. A missing key throws JSONException, which is caught and only printed. For
            // {"success":true,"map":{"data":{"name":["A","B"]}},"errorMsg":""}, mList becomes
            // ["选择区县","A","B"].
            super.handleMessage(msg);
            String s = "";
            if (msg.what == SUCCESS) {
                if (progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                s = (String) msg.obj;
                System.out.println("区县--解析数据为：" + s);
                try {
                    //第一次解析
                    JSONObject object = new JSONObject(s);
                    String success1 = object.getString("success");
                    String map = object.getString("map");
                    String er = object.getString("errorMsg");
                    System.out.println("错误提示er:" + er);
                    // getString turns a JSON boolean true into "true", so both a boolean and a
                    // string flag pass this test.
                    if ("true".equals(success1)) {
                        //第二次解析
                        JSONObject object2 = new JSONObject(map);
                        String data = object2.getString("data");
                        //第三次解析
                        JSONObject object3 = new JSONObject(data);
                        JSONArray array = object3.getJSONArray("name");
                        // The placeholder is added only when names exist, keeping position 0 as
                        // "选择区县", which onItemSelected maps to "".
                        if (array.length() > 0) {
                            mList.add("选择区县");
                            for (int i = 0; i < array.length(); i++) {
                                String attr = array.getString(i);
                                System.out.println("-区县" + i + ":" + attr);
                                mList.add(attr);
                            }
                        } else {
                            showToast("无法进行备案,区县信息表为空");
                        }
                        //三、配置适配器
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mList);
                        //设置下拉选项格式，固定格式
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spQX.setAdapter(adapter);
                        System.out.println("区县信息：" + array.toString() + "区县集合：" + mList);
                    } else if (("false").equals(success1)) {
                        showToast("" + er);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    //反传SharedPreferences值
    @SuppressLint("NewApi")
    private void setTV() {
        // Restores the form from preferences. The "abc" filing type reads the *_FHCT keys and also
        // restores the spinners; "ABC" restores only the text fields from the *Msg keys written by
        // this screen's Next button. Any other type restores nothing except the owner fields.
        tvOwer = getView().findViewById(R.id.fg_jxxx_owner);
        tvPhone = getView().findViewById(R.id.fg_jxxx_phone);
        String jx = preferencs.getString("jxccNumber", "");
        String fdj = preferencs.getString("fdjccNumber", "");
        String jxhb = preferencs.getString("jxhbNumber", "");
        String fdjhb = preferencs.getString("fdjxshzNumber", "");
        System.out.println("图片1:" + jx + "  2:" + jxhb + "  3:" + fdj + "  4:" + fdjhb);
        //备案类型
        String ba_lx = preferencs.getString("ba_user_lx", "");
        //判断备案类型
        if ("abc".equals(ba_lx)) {
            String jxdjqx = preferencs.getString("jxdjqx_FHCT", "");
            String pfjd = preferencs.getString("pfjd_FHCT", "");
            String usedistrict = preferencs.getString("usedistrict_FHCT", "");
            String jxlb = preferencs.getString("jxlb_FHCT", "");
            String rlzl = preferencs.getString("rlzl_FHCT", "");
            String jxcpggxh = preferencs.getString("jxcpggxh_FHCT", "");
            String jxzzqy = preferencs.getString("jxzzqy_FHCT", "");
            String jxccrq = preferencs.getString("jxccrq_FHCT", "");
            String fdjccrq = preferencs.getString("fdjccrq_FHCT", "");
            String fdjxh = preferencs.getString("fdjxh_FHCT", "");
            String fdjzzqy = preferencs.getString("fdjzzqyNum_FHCT", "");
            String fdjedgl = preferencs.getString("gl_FHCT", "");
            String qtyjx = preferencs.getString("otherpermanentcode_FHCT", "");
            String fj = preferencs.getString("attachdescription_FHCT", "");
            //区县
            if ("山西省长治市襄垣县".equals(jxdjqx)) {
                spQX.setSelection(1);
            }
            //排放阶段
            if ("1".equals(pfjd)) {
                spPFJD.setSelection(1);
            } else if ("2".equals(pfjd)) {
                spPFJD.setSelection(2);
            } else if ("3".equals(pfjd)) {
                spPFJD.setSelection(3);
            } else if ("4".equals(pfjd)) {
                spPFJD.setSelection(4);
            } else if ("5".equals(pfjd)) {
                spPFJD.setSelection(5);
            } else if ("6".equals(pfjd)) {
                spPFJD.setSelection(6);
            } else if ("D".equals(pfjd)) {
                spPFJD.setSelection(7);
            } else if ("T".equals(pfjd)) {
                spPFJD.setSelection(8);
            } else if ("X".equals(pfjd)) {
                spPFJD.setSelection(9);
            }
            //使用地点
            if ("工地".equals(usedistrict)) {
                spSYDD.setSelection(1);
            } else if ("港口".equals(usedistrict)) {
                spSYDD.setSelection(2);
            } else if ("机场".equals(usedistrict)) {
                spSYDD.setSelection(3);
            } else if ("物流园区".equals(usedistrict)) {
                spSYDD.setSelection(4);
            } else if ("铁路货场".equals(usedistrict)) {
                spSYDD.setSelection(5);
            } else if ("其它".equals(usedistrict)) {
                spSYDD.setSelection(6);
            }
            //机械类别
            if ("挖掘机".equals(jxlb)) {
                spJXLB.setSelection(1);
            } else if ("推土机".equals(jxlb)) {
                spJXLB.setSelection(2);
            } else if ("装载机".equals(jxlb)) {
                spJXLB.setSelection(3);
            } else if ("叉车".equals(jxlb)) {
                spJXLB.setSelection(4);
            } else if ("压路机".equals(jxlb)) {
                spJXLB.setSelection(5);
            } else if ("摊铺机".equals(jxlb)) {
                spJXLB.setSelection(6);
            } else if ("平地机".equals(jxlb)) {
                spJXLB.setSelection(7);
            } else if ("其它".equals(jxlb)) {
                spJXLB.setSelection(8);
            }
            //燃料类型
            if ("柴油".equals(rlzl)) {
                spRLZL.setSelection(1);
            } else if ("汽油".equals(rlzl)) {
                spRLZL.setSelection(2);
            } else if ("天然气".equals(rlzl)) {
                spRLZL.setSelection(3);
            } else if ("LPG".equals(rlzl)) {
                spRLZL.setSelection(4);
            } else if ("CNG".equals(rlzl)) {
                spRLZL.setSelection(5);
            } else if ("油气混合动力".equals(rlzl)) {
                spRLZL.setSelection(6);
            } else if ("油电混合动力".equals(rlzl)) {
                spRLZL.setSelection(7);
            } else if ("电动".equals(rlzl)) {
                spRLZL.setSelection(8);
            }
            //机械型号、机械生产厂家、机械生产日期、发动机型号、发动机生产厂家、发动机额定功率、其它永久性编号、附加信息
            etJXCPGGXH.setText(jxcpggxh);
            etJXZZQY.setText(jxzzqy);
            etJXDate.setText(jxccrq);
            etFDJDate.setText(fdjccrq);
            etFDJXH.setText(fdjxh);
            etFDJZZQY.setText(fdjzzqy);
            etFDJEDGL.setText(fdjedgl);
            etQTYJXNumner.setText(qtyjx);
            etFJ.setText(fj);
        } else if ("ABC".equals(ba_lx)) {
            //省份、城市、区县、机械类别、使用地点、燃料类型 selection用不到
            String sfMsg = preferencs.getString("sfMsg", "");
            String cqMsg = preferencs.getString("cqMsg", "");
            String qxMsg = preferencs.getString("qxMsg", "");
            String lbMsg = preferencs.getString("lbMsg", "");
            String ba_sydd = preferencs.getString("ddMsg", "");
            String ba_rllx = preferencs.getString("rllxMsg", "");
            String jxcpgg = preferencs.getString("jxcpggMsg", "");
            String jxzzqy = preferencs.getString("jxzzqyMsg", "");
            String fdjxh = preferencs.getString("fdjxhMsg", "");
            String fdjzzqy = preferencs.getString("fdjzzqyMsg", "");
            String jxccrq = preferencs.getString("jxccrqMsg", "");
            String fdjccrq = preferencs.getString("fdjccrqMsg", "");
            String fdjedgl = preferencs.getString("fdjedglMsg", "");
            String qtyjxh = preferencs.getString("qtyjxhMsg", "");
            String fj = preferencs.getString("fjMsg", "");
            //机械型号、机械生产厂家、机械生产日期、发动机型号、发动机生产厂家、发动机额定功率、其它永久性编号、附加信息
            etJXCPGGXH.setText(jxcpgg);
            etJXZZQY.setText(jxzzqy);
            etJXDate.setText(jxccrq);
            etFDJDate.setText(fdjccrq);
            etFDJXH.setText(fdjxh);
            etFDJZZQY.setText(fdjzzqy);
            etFDJEDGL.setText(fdjedgl);
            etQTYJXNumner.setText(qtyjxh);
            etFJ.setText(fj);
        }
        //用户信息
        String tvUserName = preferencs.getString("userNewName", "");
        String tvPHONE = preferencs.getString("userPhone", "");
        tvOwer.setText(tvUserName);
        tvPhone.setText(tvPHONE);
        //图片编号全空时其他永久性编号必填
        if (jx.equals("")&&fdj.equals("")&&jxhb.equals("")&&fdjhb.equals("")) {
            tvQTYJXnumber.setTextColor(Color.RED);
            tvColor = "其他永久性必填";
            System.out.println("全空不填写tvColor:" + tvColor);

            spEditor.putBoolean("QTYJXnumber", true);
            spEditor.commit();
        } else {//其余的不为空
            tvQTYJXnumber.setTextColor(Color.BLACK);
            etQTYJXNumner.setFocusable(false);
            etQTYJXNumner.setFocusableInTouchMode(false);
            etQTYJXNumner.setText("*不用填写");
            etQTYJXNumner.setTextSize(13);
            etQTYJXNumner.setTextColor(Color.GRAY);
            tvColor = "其他永久性不填";
            System.out.println("填写tvColor:" + tvColor);

            spEditor.putBoolean("QTYJXnumber", false);
            spEditor.commit();
        }
    }
    
    //初始化按钮、输入框及下拉框
    private void intentTV() {
        // Binds the Last and Next buttons and all input fields, and attaches adapters and the
        // shared selection listener to the five spinners. It must run before setTV, which depends
        // on these views.
        btNext = getView().findViewById(R.id.bt_jxxx_next);
        btLast = getView().findViewById(R.id.bt_jxxx_last);
        btLast.setOnClickListener(this);
        btNext.setOnClickListener(this);
        //省份、城市ET
        etSF = getView().findViewById(R.id.jxxx_sf);
        etCQ = getView().findViewById(R.id.jxxx_cs);
        // Province and city are fixed texts, and onClick always saves these same two values.
        etSF.setText("山西省");
        etCQ.setText("长治市");
        //建筑机械tv
        etJXZZQY = getView().findViewById(R.id.jxxx_jxzzqy);
        etJXDate = getView().findViewById(R.id.tv_jx_date_of_production);
        etFDJDate = getView().findViewById(R.id.tv_fdj_date_of_production);
        etJXCPGGXH = getView().findViewById(R.id.jxcpggxh_jxzzqy);
        etFDJXH = getView().findViewById(R.id.jxxx_fdjxh);
        etFDJZZQY = getView().findViewById(R.id.jxxx_fdjzzqy);
        etFDJEDGL = getView().findViewById(R.id.jxxx_fdjedgl);
        etQTYJXNumner = getView().findViewById(R.id.et_jxxx_over_perpetual_number);
        etFJ = getView().findViewById(R.id.jxxx_fj_msg);
        //排放阶段、使用地点
        spPFJD = getView().findViewById(R.id.sp_jxxx_pfjd);
        spSYDD = getView().findViewById(R.id.sp_jxxx_sydd);
        //机械类别、燃料种类 spinner
        spJXLB = getView().findViewById(R.id.sp_jxxx_jxlb);
        spRLZL = getView().findViewById(R.id.sp_jxxx_rlzl);
        //区县
        spQX = getView().findViewById(R.id.sp_jxxx_qx);
        //区县、排放阶段、使用地点、机械类别、燃料种类 ArrayData
        String[] PPFJD = {"请选择", "国Ⅰ及以前", "国Ⅱ", "国Ⅲ","国Ⅳ", "国Ⅴ","国Ⅵ", "纯电动", "天燃气", "其它"};
        String[] QX = {"选择区县", "襄垣县"};
        String[] SYDD = {"请选择", "工地", "港口", "机场", "物流园区", "铁路货场", "其它"};
        String[] RLZL = {"请选择", "柴油", "汽油", "天然气", "LPG", "CNG", "油气混合动力", "油电混合动力", "电动"};
        String[] JXLB = {"请选择", "挖掘机", "推土机", "装载机", "叉车", "压路机", "摊铺机", "平地机", "其它"};
        //适配器
        ArrayAdapter<String> pfjdArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, PPFJD);
        pfjdArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPFJD.setAdapter(pfjdArray);
        spPFJD.setOnItemSelectedListener(this);
        ArrayAdapter<String> syddArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, SYDD);
        syddArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSYDD.setAdapter(syddArray);
        spSYDD.setOnItemSelectedListener(this);
        ArrayAdapter<String> jxlbArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, JXLB);
        jxlbArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spJXLB.setAdapter(jxlbArray);
        spJXLB.setOnItemSelectedListener(this);
        ArrayAdapter<String> rlzlArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, RLZL);
        rlzlArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRLZL.setAdapter(rlzlArray);
        spRLZL.setOnItemSelectedListener(this);
        ArrayAdapter<String> qxArray = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, QX);
        qxArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQX.setAdapter(qxArray);
        spQX.setOnItemSelectedListener(this);
    }
    //动态布局控件
    private void datePicker() {
        // Only binds the two date-row layouts; nothing else in this class reads them.
        lvJX = getView().findViewById(R.id.lly_jx_date);
        lvFDJ = getView().findViewById(R.id.lly_fdj_date);
    }
    private void initTimerPicker() {
        // The range runs from this fixed start day to today, formatted by DateFormatUtils; the
        // picker is cancellable, loops its wheels and animates. Its selection callback does
        // nothing, and the dates in the form come from the TimePickerView dialogs instead.
        String strDate = "2008-09-01";
        String endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        mDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(final long timestamp) {
            }
        }, strDate, endDate);
        //允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        //不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        //允许循环滚动
        mDatePicker.setScrollLoop(true);
        //允许滚动动画
        mDatePicker.setCanShowAnim(true);
    }
    //日期 picker
    private void initDatePicker() {
        // Same kind of picker as initTimerPicker but built from millisecond bounds, not
        // cancellable and without looping or animation. Its reference in mDatePicker is replaced
        // when initTimerPicker runs next.
        String strDate = "2000-09-01";
        long beginDate = DateFormatUtils.str2Long(strDate, true);
        long endDate = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(final long timestamp) {
            }
        }, beginDate, endDate);
        //不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        //不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        //不允许循环滚动
        mDatePicker.setScrollLoop(false);
        //不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_jxxx_last:
                // Goes back to the previous step in the navigation graph.
                Navigation.findNavController(v).navigate(R.id.DJXXFragment);
                break;
            case R.id.bt_jxxx_next:
                //输入框EditText
                String jxzzqy = etJXZZQY.getText().toString();
                String fdjxh = etFDJXH.getText().toString();
                String fdjzzqy = etFDJZZQY.getText().toString();
                String fdjedgl = etFDJEDGL.getText().toString();
                //Spinner
                String qx = preferencs.getString("qxMsg", "");
                String sydd = preferencs.getString("ddMsg", "");
                String jxlb = preferencs.getString("lbMsg", "");
                String rlzl = preferencs.getString("rllxMsg", "");
                String qtyjx = etQTYJXNumner.getText().toString();
                String fj = etFJ.getText().toString();
                String jxccrq = etJXDate.getText().toString();
                String fdjccrq = etFDJDate.getText().toString();
                String jxcpgg = etJXCPGGXH.getText().toString();
                //其他永久性编号是否必填
                if ("其他永久性必填".equals(tvColor)) {
                    Log.e("JXXXFragment", "判断tvColor为:" + tvColor);
                    //跳转下一界面的条件判断
                    if ( !TextUtils.isEmpty(qx) && !TextUtils.isEmpty(pfjdTJ) &&
                            !TextUtils.isEmpty(sydd) && !TextUtils.isEmpty(jxlb) && !TextUtils.isEmpty(rlzl) &&
                            !TextUtils.isEmpty(jxccrq) && !TextUtils.isEmpty(fdjccrq) && !TextUtils.isEmpty(qtyjx)
                            && !TextUtils.isEmpty(jxzzqy) && !TextUtils.isEmpty(fdjzzqy)
                            && !TextUtils.isEmpty(fdjedgl)){


                        //直接SharedPreferences存入数据,进行下一步
                        //省份,城市,排放阶段,机械生产厂家,机械型号,发动机型号,机械生产日期,
                        // 发动机生产日期,发动机生产厂家,发动机额定功率,其它永久性编号,附加信息
                        spEditor.putString("sfMsg", "山西省");
                        spEditor.putString("cqMsg", "长治市");
                        spEditor.putString("pfjdMsg", pfjdTJ);
                        spEditor.putString("jxzzqyMsg", jxzzqy);
                        spEditor.putString("jxcpggMsg", jxcpgg);
                        spEditor.putString("fdjxhMsg", fdjxh);
                        spEditor.putString("jxccrqMsg", jxccrq);
                        spEditor.putString("fdjccrqMsg", fdjccrq);
                        spEditor.putString("fdjzzqyMsg", fdjzzqy);
                        spEditor.putString("fdjedglMsg", fdjedgl);
                        spEditor.putString("qtyjxhMsg", qtyjx);
                        spEditor.putString("fjMsg", fj);
                        // commit() finishes writing before navigate, so the next screen reads the
                        // values just saved.
                        spEditor.commit();
                        Navigation.findNavController(v).navigate(R.id.FJSCFragment);

                    } else {
                        showToast("红色提示信息必填，仔细核对下拉框信息");
                    }
                } else if ("其他永久性不填".equals(tvColor)) {
                    Log.e("JXXXFragment", "判断tvColor为:" + tvColor);
                    //跳转下一界面的条件判断
                    if ( !TextUtils.isEmpty(qx) && !TextUtils.isEmpty(pfjdTJ) &&
                            !TextUtils.isEmpty(sydd) && !TextUtils.isEmpty(jxlb) && !TextUtils.isEmpty(rlzl) &&
                            !TextUtils.isEmpty(jxccrq) && !TextUtils.isEmpty(fdjccrq)
                            && !TextUtils.isEmpty(jxzzqy) && !TextUtils.isEmpty(fdjzzqy)
                            && !TextUtils.isEmpty(fdjedgl)){


                        //直接SharedPreferences存入数据,进行下一步
                        //省份,城市,排放阶段,机械生产厂家,机械型号,发动机型号,发动机生产厂家,
                        // 发动机额定功率,机械生产日期,发动机生产日期,其它永久性编号(空),附加信息
                        spEditor.putString("sfMsg", "山西省");
                        spEditor.putString("cqMsg", "长治市");
                        spEditor.putString("pfjdMsg", pfjdTJ);
                        spEditor.putString("jxzzqyMsg", jxzzqy);
                        spEditor.putString("jxcpggMsg", jxcpgg);
                        spEditor.putString("fdjxhMsg", fdjxh);
                        spEditor.putString("fdjzzqyMsg", fdjzzqy);
                        spEditor.putString("fdjedglMsg", fdjedgl);
                        spEditor.putString("jxccrqMsg", jxccrq);
                        spEditor.putString("fdjccrqMsg", fdjccrq);
                        // Stored as "" so the placeholder text shown in the field never reaches
                        // later steps.
                        spEditor.putString("qtyjxhMsg", "");
                        spEditor.putString("fjMsg", fj);
                        spEditor.commit();
                        Navigation.findNavController(v).navigate(R.id.FJSCFragment);

                    } else {
                        showToast("红色提示信息必填，仔细核对下拉框信息");
                    }
                }
                break;
            //组装机械生产厂家帮助
            case R.id.im_jxxx_make_factory:
                // Help dialog only; its positive button just closes it.
                AlertDialog.Builder builderAJC = new AlertDialog.Builder(getActivity());
                builderAJC.setTitle("帮助");
                builderAJC.setMessage("对于组装的机械填写“XXX组装企业”或者“组装企业” ！");
                builderAJC.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builderAJC.show();
                break;
            //附加信息帮助
            case R.id.im_jxxx_subjoin:
                AlertDialog.Builder builderAF = new AlertDialog.Builder(getActivity());
                builderAF.setTitle("帮助");
                builderAF.setMessage("附加信息指的是需要特别说明的信息，如果已进行DPF改造或更改过发动机的机械，在附加栏填写实际情况 ！");
                builderAF.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builderAF.show();
                break;
            // The calendar icons open the year-month pickers that fill the two date fields.
            case R.id.img_fdjccrq_data:
                setTextData2();
                break;
            case R.id.img_jxccrq_data:
                setTextData();
                break;
        }

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item's text is mapped per spinner id; each "请选择" or "选择区县" placeholder
        // becomes "". All spinners except emission stage commit the value to preferences at once.
        String item = parent.getItemAtPosition(position).toString();
        switch (parent.getId()) {
            case R.id.sp_jxxx_qx:
                if (item.equals("选择区县")) {
                    spinnerQX = "";
                } else {
                    spinnerQX = item;
                }
                // Commits the district choice; onClick reads it back from qxMsg.
                spEditor.putString("qxMsg", spinnerQX);
                spEditor.commit();
                break;
            case R.id.sp_jxxx_pfjd:
                // The stage is not written to preferences here; only pfjdTJ changes, and Next
                // saves it as pfjdMsg. For example, "国Ⅲ" gives "3" and "天燃气" gives "T".
                if (item.equals("请选择")) {
                    pfjdTJ = "";
                } else {
                    spinnerFPJD = item;
                    if ("国Ⅰ及以前".equals(spinnerFPJD)) {
                        pfjdTJ = "1";
                    } else if ("国Ⅱ".equals(spinnerFPJD)) {
                        pfjdTJ = "2";
                    } else if ("国Ⅲ".equals(spinnerFPJD)) {
                        pfjdTJ = "3";
                    } else if ("国Ⅳ".equals(spinnerFPJD)) {
                        pfjdTJ = "4";
                    } else if ("国Ⅴ".equals(spinnerFPJD)) {
                        pfjdTJ = "5";
                    } else if ("国Ⅵ".equals(spinnerFPJD)) {
                        pfjdTJ = "6";
                    } else if ("纯电动".equals(spinnerFPJD)) {
                        pfjdTJ = "D";
                    } else if ("天燃气".equals(spinnerFPJD)) {
                        pfjdTJ = "T";
                    } else if ("其它".equals(spinnerFPJD)) {
                        pfjdTJ = "X";
                    }
                }
                break;
            case R.id.sp_jxxx_sydd:
                if (item.equals("请选择")) {
                    spinnerSYDD = "";
                } else {
                    spinnerSYDD = item;
                }
                // Commits the place of use under ddMsg, which both onClick and the "ABC" restore
                // path read.
                spEditor.putString("ddMsg", spinnerSYDD);
                spEditor.commit();
                break;
            case R.id.sp_jxxx_rlzl:
                if (item.equals("请选择")) {
                    spinnerRLZL = "";
                } else {
                    spinnerRLZL = item;
                }
                spEditor.putString("rllxMsg", spinnerRLZL);
                spEditor.commit();
                break;
            case R.id.sp_jxxx_jxlb:
                if (item.equals("请选择")) {
                    spinnerJXLB = "";
                } else {
                    spinnerJXLB = item;
                }
                spEditor.putString("lbMsg", spinnerJXLB);
                spEditor.commit();
                break;
        }
    }
    /**
     * 机械、发动机生产日期选择
     * 设置文本
     **/
    //机械生产日期
    private void setTextData() {
        // Opens a year-and-month picker starting at the current time; the chosen date is written
        // to the machine date field through getTime.
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                etJXDate.setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();

        pvTime.setDate(Calendar.getInstance());//弹出时设置为当前时间
        pvTime.show();
    }
    //发动机生产日期
    private void setTextData2() {
        // Same picker as setTextData, but it fills the engine production-date field.
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                etFDJDate.setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();

        pvTime.setDate(Calendar.getInstance());//弹出时设置为当前时间
        pvTime.show();
    }
    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        // Formats the date as a four-digit year and two-digit month joined by a hyphen, using the
        // default locale and time zone. A new formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
