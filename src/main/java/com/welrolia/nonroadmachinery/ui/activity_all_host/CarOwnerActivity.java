/*
 * Shows the vehicle-owner home screen. When launched with the action "Car" it keeps the
 * "messageId" extra as the user name. onCreate then styles the toolbar and status bar, routes two
 * entry panels and the exit button to onClick, and asks for any runtime permissions not yet
 * granted. onClick opens CarHbhmsqActivity or CarJxbadjActivity; only the second receives the
 * stored user name. Exit asks for confirmation, then cleanUserMsg deletes the owner's saved form
 * fields and image keys from the "UserInfo" preferences before the activity finishes.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for all three of its buttons and panels through the single onClick below, so each
 * view registered in onCreate needs a matching case there.
 */
public class CarOwnerActivity extends AppCompatActivity implements View.OnClickListener {
    public Button btExit;
    /**
     * Set only when the launch action is "Car"; otherwise it stays null, and that null is what
     * gets forwarded as "messageJXBA".
     */
    private String resu;//登录用户名参数
    private LinearLayout ly_hbhm;
    private LinearLayout ly_jxba;
    /**
     * Opened once in onCreate on the private "UserInfo" file; cleanUserMsg queues its removals on
     * this editor and commits them at the end.
     */
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * Read only by setStatusBar; when true, Lollipop and later get the theme colour from
     * R.color.date_picker_text_light, and when false they get a transparent bar.
     */
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner);
        sPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        spEditor = sPreferences.edit();
        spEditor.apply();
        Intent intent=this.getIntent();
        // Only a launch whose action is exactly "Car" fills resu; any other action leaves it null.
        if (intent.getAction().equals("Car")) {
            resu = intent.getStringExtra("messageId");
            System.out.println("-------传过来的值,用户名:" + resu);
        }
        // Both helpers look up views or the window, so they must run after setContentView has
        // inflated the layout.
        setToolBar();
        setStatusBar();
        //环保申请模块入口
        ly_hbhm = findViewById(R.id.ly_car_over_hbhmsq);
        //机械备案模块入口
        ly_jxba = findViewById(R.id.ly_car_over_jxbadj);
        //添加按钮监听器
        ly_hbhm.setOnClickListener(this);
        ly_jxba.setOnClickListener(this);
        // Its click case opens the exit confirmation dialog rather than leaving straight away.
        btExit = findViewById(R.id.bt_car_owner_exit);
        btExit.setOnClickListener(this);
        // 要申请的权限,添加需要申请的权限到一个list中
        List<String> permissionList = new ArrayList<>();
        // 位置权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Each check adds a permission only when it is not granted yet, so only the missing
            // ones are requested together.
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // 电话权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        // 读写权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        // An empty list means everything is already granted and no dialog appears. Example: if
        // only CAMERA is denied, a one-element array is sent with request code 1.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }

    /**
     * Installs the layout's Toolbar as the support action bar and turns off the up arrow, home
     * button and title. getSupportActionBar is non-null here only because setSupportActionBar ran
     * first.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.car_owner_toolbar);
        //将其加载进去替代原先的ActionBar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /**
     * On Lollipop and later, content is laid out beneath a stable status bar and the bar colour is
     * set. On KitKat the translucent-status window flag is added, and older versions only get a
     * toast.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the content draw under the status bar; LAYOUT_STABLE keeps
            // insets from changing when system bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    //修改状态栏颜色
                    View decorView = getWindow().getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ly_car_over_hbhmsq://环保申请模块
                Intent intent2 = new Intent(CarOwnerActivity.this, CarHbhmsqActivity.class);
                intent2.setAction("hbhm");
                // This entry sends a fixed descriptive string instead of the user name.
                intent2.putExtra("messageHBHM", "车主的环保号码申请信息");
                startActivity(intent2);
                break;
            case R.id.ly_car_over_jxbadj://机械备案登记
                Intent intent3 = new Intent(CarOwnerActivity.this, CarJxbadjActivity.class);
                intent3.setAction("jxba");
                // Forwards the name captured in onCreate, which may be null.
                intent3.putExtra("messageJXBA", resu);
                startActivity(intent3);
                break;
            case R.id.bt_car_owner_exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确认退出车主系统？");
                //设置对话框的按钮
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleanUserMsg();
                        finish();
                        // finish only schedules the close, so the activity is still a valid
                        // context for this toast.
                        Toast.makeText(CarOwnerActivity.this, "已退出", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    //清空一些用户信息
    private void cleanUserMsg() {
        // Keys that are not present are ignored by remove, so this works no matter which forms
        // were filled in. Keys not listed here stay in "UserInfo".
        spEditor.remove("QTYJXnumber");
        spEditor.remove("ffzt_FHCT");
        spEditor.remove("id_FHCT");
        spEditor.remove("userBALX");

        //清空包含以下折叠框的信息
        spEditor.remove("jxccNumber");
        spEditor.remove("jxhbNumber");
        spEditor.remove("fdjccNumber");
        spEditor.remove("fdjxshzNumber");
        //申请人基本信息
        spEditor.remove("sfMsg");
        spEditor.remove("cqMsg");
        spEditor.remove("qxMsg");
        //非道路移动机械信息
        spEditor.remove("qtyjxhMsg");
        spEditor.remove("pfjdMsg");
        spEditor.remove("ddMsg");
        spEditor.remove("lbMsg");
        spEditor.remove("jxzzqyMsg");
        spEditor.remove("jxccrqMsg");
        spEditor.remove("jxcpggMsg");
        spEditor.remove("fdjccrqMsg");
        spEditor.remove("fdjzzqyMsg");
        spEditor.remove("fdjxhMsg");
        spEditor.remove("fdjedglMsg");
        spEditor.remove("rllxMsg");
        spEditor.remove("fjMsg");
        //本地资源图片
        //身份证正面
        spEditor.remove("sfzzm");
        //身份证反面
        spEditor.remove("sfzfm");
        //营业执照图片
        spEditor.remove("yyzzTP");
        //检测报告图片
        spEditor.remove("jcbgTP");
        spEditor.remove("jcbgTP2");
        spEditor.remove("jcbgTP3");
        //机械合格证图片
        spEditor.remove("jxhgzNewTP");
        //其他证明材料图片
        spEditor.remove("qtyjxNewTP");
        //驾驶证图片
        spEditor.remove("jszTP");
        //驾驶次数图片
        spEditor.remove("jscTP");
        //驾驶本图片
        spEditor.remove("jsbTP");
        //机械正面图片
        spEditor.remove("jxmpNewTP");
        //发动机正面上图片
        spEditor.remove("fdjmpNewTP");
        //环保信息标签
        spEditor.remove("hbxxbqNewTP");
        //在办机械信息代码照片
        spEditor.remove("jxhbdmzpNewTP");
        //发动机型式正面图片
        spEditor.remove("fdjxshzNewTP");
        // commit writes the queued removals synchronously on the calling thread; its boolean
        // result is not checked.
        spEditor.commit();

    }

    public void onClick_hbxx(View view) {
    }

    public void onClick_jxba(View view) {
    }
}
