/*
 * Fetches grouped emission-stage counts from the server and shows them as a pie chart, or a
 * placeholder image when there is nothing to show. onCreate sets up the status bar and toolbar and
 * finds the chart and placeholder views; getJSON then shows a non-cancellable progress dialog and
 * OkHttpMsg sends an asynchronous GET. The OkHttp callback does not touch views: it posts either a
 * SUCCESS message carrying the raw body or an ERROR message to handler, which dismisses the dialog
 * and does all parsing and view updates. For a valid list, handler fills map2 with stage code to
 * count, getPieData turns map2 into slice entries and labels in mList, and showChart styles and
 * draws the chart.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.DemoGsPFJD;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisePFJDActivity extends AppCompatActivity {

    /**
     * Base URL read from resources in onCreate; OkHttpMsg appends the endpoint path to it, so it
     * must be set before getJSON runs.
     */
    private String url_app = "";
    /**
     * Created and shown by getJSON and dismissed at the top of handleMessage, so any message
     * posted to handler closes it.
     */
    private ProgressDialog progressDialog;
    private List<String> list;
    /**
     * Stage code to vehicle count, rebuilt on each successful parse; its HashMap iteration order
     * sets the order of slices and labels in getPieData.
     */
    private HashMap<String, Float> map2;
    private String[] number;
    /**
     * SUCCESS carries the response body as a String in obj; ERROR carries nothing.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private String[] jdText = {"国Ⅰ及以前", "国Ⅱ", "国Ⅲ", "国Ⅳ", "纯电动", "天然气"};
    List<DemoGsPFJD.ListBean> cLists = new ArrayList<>();
    Map map1 = new HashMap<>();
    /**
     * Slice labels appended by getPieData, one per recognised stage key, and passed to PieData as
     * the x values.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private ArrayList<String> mList02 = new ArrayList<>();
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;
    /**
     * Stage codes from list that begin with "1"; the result is only written to the log.
     */
    private List<String> collect;
    private ImageView imgNull;
    public PieChart pChart;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so messages posted from the OkHttp thread are handled where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch so that success, parse errors and network errors all
            // close the dialog.
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS:
                    String jsonStr = (String) msg.obj;
                    System.out.println("--解析数据为："+jsonStr);
                    JSONObject object;
                    try {
                        // Throws JSONException if the body is not JSON or lacks any of the
                        // success, map or errorMsg keys; the catch below then hides the chart and
                        // shows the placeholder.
                        object = new JSONObject(jsonStr);

                        //获取success的value
                        String code = object.getString("success");
                        System.out.println("code:"+code);
                        String map = object.getString("map");
                        String errorMsg = object.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);

                        // success is read with getString and compared as text, so a JSON boolean
                        // true and the string "true" both match; any value other than true or
                        // false leaves the views unchanged.
                        if("true".equals(code)){
                            JSONObject mapObject = new JSONObject(map);//map是JSON字符串，需先转为JSONObject再取数组
                            JSONArray para_array = mapObject.getJSONArray("list");
                            System.out.println("list数组集合:"+para_array);
                            // Nine is the number of stage labels and colours in getPieData, so a
                            // longer list is reported as an error. Zero rows shows the no-data
                            // placeholder. In both cases the chart is hidden.
                            if(para_array.length() > 9 ){
                                Toast.makeText(SupervisePFJDActivity.this,"排放阶段数据统计出错",Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View.GONE);
                                imgNull.setVisibility(View.VISIBLE);
                            }else if (para_array.length() == 0) {
                                Toast.makeText(SupervisePFJDActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View.GONE);
                                imgNull.setVisibility(View.VISIBLE);
                            }else {
                                // Each row gives pfjd, the stage code, and count, parsed as a
                                // float. A repeated code keeps only its last count in map2 but
                                // appears twice in list: rows with pfjd "2" and counts 5 then 3
                                // leave map2 as {"2": 3}.
                                map2 = new HashMap<>();
                                list = new ArrayList<>();
                                for (int i = 0; i<para_array.length(); i++){
                                    JSONObject row = para_array.getJSONObject(i);
                                    String sec_jd = row.getString("pfjd");
                                    list.add(sec_jd);
                                    String shouyouNumber = row.getString("count");
                                    float sy = Float.valueOf(shouyouNumber);
                                    System.out.println("排放阶段"+sec_jd+"-----拥有数量"+shouyouNumber);
                                    map2.put(sec_jd,sy);
                                }
                                // Keeps codes that start with "1", for example "1" is kept and "D"
                                // dropped.
                                collect = list.stream().filter(s -> s.startsWith("1", 0)).collect(Collectors.toList());
                                collect.forEach(s -> System.out.println(s));
                                System.out.println("筛选后集合为："+String.valueOf(collect));

                                Toast.makeText(SupervisePFJDActivity.this, "获取数据成功", Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View.VISIBLE);
                                // getPieData builds its entries from map2, so this call must
                                // follow the loop that fills it.
                                PieData data = getPieData(para_array.length(), 100);
                                // These override the size 11 set inside getPieData, so values are
                                // drawn at size 13.
                                data.setValueTextSize(13f);
                                data.setValueTextColor(Color.BLACK);
                                showChart(pChart, data);
                            }

                        }else if("false".equals(code)) {
                            progressDialog.dismiss();
                            Toast.makeText(SupervisePFJDActivity.this, "数据为空！"+errorMsg, Toast.LENGTH_SHORT).show();
                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SupervisePFJDActivity.this, "数据解析出错", Toast.LENGTH_SHORT).show();
                        pChart.setVisibility(View.GONE);
                        imgNull.setVisibility(View.VISIBLE);
                    }
                    break;
                case ERROR:
                    Toast.makeText(SupervisePFJDActivity.this, "网络异常，请重新获取！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_pfjd);

        // Read before getJSON, since OkHttpMsg builds the request URL from it.
        url_app=SupervisePFJDActivity.this.getResources().getString(R.string.url_root);

        setStatusBar();
        setToolBar();

        pChart =  findViewById(R.id.pie_chart_supervise_pfjd);
        imgNull = findViewById(R.id.img_car_pfjd_null_ui);
        // The request starts before the intent is read; the msgPFJF extra is only logged and does
        // not change the query.
        getJSON();
        Intent intent = getIntent();
        if ("环型图详情".equals(intent.getAction())) {
            String msgPFJF=intent.getStringExtra("msgPFJF");
            System.out.println("-------传过来的值:"+msgPFJF);
        }
    }

    private void getJSON() {
        // A new dialog on each call; being non-cancellable, it stays until handler dismisses it
        // after a response or a failure.
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("查询区域的排放阶段信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpMsg();
    }
    /**
     * Connect, read and write are each limited to 7 seconds; exceeding a limit reaches onFailure
     * and becomes an ERROR message.
     */
    OkHttpClient client3 = new OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS)
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .build();
    private void OkHttpMsg() {
        // A GET with no query parameters on the base URL from resources.
        String url = url_app+"Cd_data_jxdjxx/JG/selectGroupPfjd";
        Request.Builder requestBuilder3 = new Request.Builder().get().url(url);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why results go through
        // handler rather than updating views here.
        client3.newCall(requestBuilder3.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status that returns a body reaches SUCCESS. A non-JSON body then fails
                // in the JSON parsing; a body that cannot be read is a failure like any other.
                String responseStr;
                try {
                    responseStr = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // obtain reuses a pooled Message; obj hands the whole body as a String to
                // handleMessage.
                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = responseStr;
                handler.sendMessage(msg);
            }
        });

    }



    private void setToolBar() {
        // Home-as-up shows a back arrow that onOptionsItemSelected turns into finish; the default
        // title is hidden.
        Toolbar toolbar =findViewById(R.id.supervise_pfjd_hxt_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity; all items still reach the default handling afterwards.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hole radius 55 and transparent circle 63 are percentages of the pie radius in this chart
     * library, leaving a translucent ring between them around the centre text. The description
     * text is fixed and does not depend on the data.
     */
    private void showChart(PieChart hxt, PieData pieData) {
        hxt.setHoleColor(Color.WHITE);
        hxt.setHoleRadius(55f);  /*半径*/
        hxt.setTransparentCircleRadius(63f); /*半透明圈*/
        hxt.setDescription("山西省长治市襄垣县排放阶段统计");
        hxt.setDrawCenterText(true);  /*饼状图中间可以添加文字*/
        hxt.setDrawHoleEnabled(true);
        hxt.setRotationAngle(90); // 初始旋转角度
        hxt.setDescriptionTextSize(17);//设置描述文本大小
        hxt.setCenterTextSizePixels(20);//设置中间文本大小
        hxt.setRotationEnabled(true); // 可以手动旋转
        hxt.setUsePercentValues(true);  //显示成百分比
        hxt.setCenterText("排放阶段");//添加中心文本
        hxt.setCenterTextSize(25);
        hxt.setData(pieData);

        Legend mLegend = hxt.getLegend(); // 设置比例图标示，就是那个一组y的value的
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//位置右
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setTextSize(10f);

        // Animation is started after setData so that the new slices are the ones animated.
        hxt.animateXY(1000, 1000);
    }

    @SuppressLint("Range")
    private PieData getPieData(int count, float range) {
        ArrayList<String> xValues = new ArrayList<String>();//初始化横坐标
        //设置x轴坐标值
        xValues.add("国Ⅰ及以前");
        xValues.add("国Ⅱ");
        xValues.add("国Ⅲ");
        xValues.add("国Ⅳ");
        xValues.add("国Ⅴ");
        xValues.add("国Ⅵ");
        xValues.add("纯电动");
        xValues.add("其他");
        xValues.add("天然气");
        //y轴的数据
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        int n = 0;

        Iterator iter = map2.keySet().iterator();
        while(iter.hasNext()){
            String key = (String) iter.next();
            float fV = map2.get(key);
            int val = (int)fV;

            if("1".equals(key)){
                mList.add("国Ⅰ及以前\n："+val+"辆");
            }
            mList02.add("国Ⅰ及以前 ");

            if("2".equals(key)){
                mList.add("国Ⅱ\n："+val+"辆");
            }
            mList02.add("国Ⅱ ");

            if("3".equals(key)){
                mList.add("国Ⅲ\n："+val+"辆");
            }
            mList02.add("国Ⅲ ");

            if("4".equals(key)){
                mList.add("国Ⅳ\n："+val+"辆");
            }
            mList02.add("国Ⅳ ");

            if("5".equals(key)){
                mList.add("国Ⅴ\n："+val+"辆");
            }
            mList02.add("国Ⅴ ");

            if("6".equals(key)){
                mList.add("国Ⅵ\n："+val+"辆");
            }
            mList02.add("国Ⅵ ");

            if("D".equals(key)){
                mList.add("纯电动\n："+val+"辆");
            }
            mList02.add("纯电动 ");

            if("X".equals(key)){
                mList.add("其他\n："+val+"辆");
            }
            mList02.add("其他 ");

            if("T".equals(key)){
                mList.add("天然气\n："+val+"辆");
            }
            mList02.add("天然气 ");
            // Entry takes the value first and the x index second, so n pairs each slice with the
            // mList label at the same position when every key is recognised.
            yValues.add(new Entry(fV, n));
            n++;
        }

        /* y轴的数据集合*/
        PieDataSet pieDataSet = new PieDataSet(yValues, "图内数据是百分比%");//"图内数据是百分比%"为标签
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setSelectionShift(5f);//选中态多出的长度。
        // Nine colours; the library picks colours by slice index, wrapping around, so with at most
        // nine rows each slice gets its own colour.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#AAD9FF"));
        colors.add(Color.parseColor("#2196F3"));
        colors.add(Color.parseColor("#4CAF50"));
        colors.add(Color.parseColor("#D83636"));
        colors.add(Color.parseColor("#FFC000"));
        colors.add(Color.parseColor("#4634E7"));
        colors.add(Color.parseColor("#00BCD4"));
        colors.add(Color.parseColor("#A236E6"));
        colors.add(Color.parseColor("#9CE734"));
        pieDataSet.setColors(colors);
        // Replaces the 5 set above with 5 scaled by density: densityDpi / 160 is the dp-to-pixel
        // factor, so 480 dpi gives 3 × 5 = 15 pixels.
        pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);
        PieData pieData = new PieData(mList,pieDataSet);
        // Together with setUsePercentValues in showChart, values are drawn as shares of the total
        // followed by a percent sign.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        return pieData;
    }

    private void setStatusBar(){
        // On API 21 and up, content is laid out behind the status bar, which takes the resource
        // colour while useThemestatusBarColorr is true and is transparent otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上修改状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));// 统一系统栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);// 全透明状态栏
            }
        } else {
            // Below API 21: on API 19 and 20 the translucent-status flag is added to the window's
            // layout params; below 19 a toast is shown instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ // 4.4-5.0修改状态栏
                Window window = getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//黑色
            }
        }
    }
}
