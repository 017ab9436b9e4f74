/*
 * Serves as the unit-side home screen: it styles the status bar and toolbar, then turns taps on
 * three menu rows and one text link into intents for other screens, each tagged with an action
 * string. The exit button asks for confirmation in a dialog before closing this activity. On
 * creation it gathers whichever of five runtime permissions are not yet granted and requests them
 * all in a single call with request code 1.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseDTActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.CarTypeInActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitXgActivity;

import java.util.ArrayList;
import java.util.List;

public class UnitActivity extends AppCompatActivity implements View.OnClickListener {
    //沉浸式状态栏
    protected boolean useThemestatusBarColorr = true;
    /**
     * Read only by setStatusBar, inside its branch for devices below API 21, where it chooses the
     * dark status bar icon flags.
     */
    protected boolean useStatusBarColor = true;

    private LinearLayout linerLayoutCheck;
    private LinearLayout lySite;
    private LinearLayout llt_unit_gdjl;
    private ImageView quitImg;
    private Button btExit;
    private String resu;
    private TextView tv_gdzx_rk;//注销入库；


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        // setContentView must run first, because setToolBar looks up the toolbar view in the
        // inflated layout.
        setStatusBar();
        setToolBar();

        llt_unit_gdjl = findViewById(R.id.llt_unit_gdjl);
        llt_unit_gdjl.setOnClickListener(this);
        linerLayoutCheck = findViewById(R.id.ly_unit_gdtz);
        linerLayoutCheck.setOnClickListener(this);
        lySite = findViewById(R.id.ly_unit_jxcx);
        lySite.setOnClickListener(this);
         tv_gdzx_rk = findViewById(R.id.tv_gdzx_rk);
        // Opens UnitXgActivity; the action string is the only data sent with it.
        tv_gdzx_rk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(UnitActivity.this, UnitXgActivity.class);
                intent.setAction("注销工地账号");
                startActivity(intent);

            }
        });

        btExit = findViewById(R.id.bt_unit_exit);
        // The dialog is built on each tap, so every press of exit shows a new confirmation.
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnitActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认退出单位系统？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // finish only schedules the activity to close, so the toast and
                            // dismiss calls after it still run.
                            finish();
                            Toast.makeText(UnitActivity.this, "已退出", Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling only dismisses the dialog and leaves this screen open.
                        Toast.makeText(UnitActivity.this, "返回界面", Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });


        //申请权限
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(UnitActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(UnitActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(UnitActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(UnitActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(UnitActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (!permissionList.isEmpty()) {
            // The array is sized to the list, so toArray fills it and returns that same array.
            ActivityCompat.requestPermissions(UnitActivity.this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }
    /**
     * 沉浸式状态栏
     */
    private void setStatusBar() {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the content is laid out under the status bar, and the bar's color is then
            // set from the flag.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            //4.4到5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The translucent status flag is ORed into the existing window flags, so the other
                // flags already set are kept.
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
            } else {
                // Below API 19 the status bar is left as it is, and a toast is shown.
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    //状态栏文字和图标改为深色
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    private void setToolBar() {
        // The toolbar replaces the action bar, and both the up arrow and the title are turned off.
        Toolbar toolbar = findViewById(R.id.unit_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//启用返回键
        getSupportActionBar().setHomeButtonEnabled(false);  //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false); //去掉主标题
    }

    @Override
    public void onClick(View v) {
        // Each clickable row registered in onCreate is matched by view id; a click from any other
        // view does nothing.
        switch (v.getId()) {
            case R.id.ly_unit_jxcx:
                Intent intent = new Intent(this, SuperviseDTActivity.class);
                intent.setAction("低排区管理");//数据保持在Action里面，方便随时传递信息
                // The map screen gets both an action string and this extra under the key
                // baiduditu.
                intent.putExtra("baiduditu","工地台账地图查询");
                startActivity(intent);
                break;

            case R.id.llt_unit_gdjl:
                // The other two rows open different activities, each with its own short action
                // string and no extras.
                Intent intent3 = new Intent(this, CarTypeInActivity.class);
                intent3.setAction("cltj");
                startActivity(intent3);
                break;

            case R.id.ly_unit_gdtz:
                Intent intent2 = new Intent(this, UnitTZcheckActivity.class);
                intent2.setAction("gdcljl");
                startActivity(intent2);
                break;
        }
    }
}
