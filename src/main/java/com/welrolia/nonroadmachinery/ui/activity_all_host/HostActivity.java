/*
 * Presents the app's entry menu, where a user picks a role or module. onCreate registers the
 * activity with the SysApplication instance, styles the toolbar and status bar, and sends one exit
 * button and ten entry panels to a shared onClick. Each panel starts a login, main, road-check or
 * web activity. Most of them put the role into the intent action; five panels open MainActivity
 * and differ only by that action string. Exit finishes this activity and then calls exit on the
 * same SysApplication instance it was registered with.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.MainActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.SysApplication;
import com.welrolia.nonroadmachinery.ui.activity_jcgs_module.JcgsLoginActivity;
import com.welrolia.nonroadmachinery.ui.activity_ru_lj.LjWebViewActivity;
import com.welrolia.nonroadmachinery.ui.activity_ru_lj.YdyJcActivity;

/**
 * Every clickable view registered in onCreate must have a case in onClick keyed on the same
 * resource id, or its taps fall through to default.
 */
public class HostActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "HUAWEI订阅主题";
    private LinearLayout lly_fdl_cz_rk_host;//非道路地区入口

    private LinearLayout lly_qy_yh_host;//非道路企业用户

    private LinearLayout lly_qx_gl_host;//区县用户

    private LinearLayout lly_sj_gl_host;//市级用户

    private LinearLayout lly_fdl_gd_rk_host;//非道路工地入口


    private Button bt_fdl_host_exit;//退出系统

    private LinearLayout lly_jcgs_rk_host;//检测公司登入入口

    private LinearLayout lly_rhjc_rk_host;//执法用户入口

    private LinearLayout lly_lj_rk_host;//路检入口

    private LinearLayout lly_ydygc_rk_host;//网页入口

    private LinearLayout lly_ydy_rk_host;//非道路移动机械

    /**
     * Read only in setStatusBar; when true, Lollipop and later use the theme colour, otherwise the
     * status bar is transparent.
     */
    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // Adds this activity to the SysApplication instance whose exit method the exit button
        // later calls.
        SysApplication.getInstance().addActivity(this);
        // Both helpers need the inflated layout and window, so they follow setContentView.
        setToolBar();
        setStatusBar();

        bt_fdl_host_exit = findViewById(R.id.bt_fdl_host_exit);
        bt_fdl_host_exit.setOnClickListener(this);

        lly_fdl_cz_rk_host = findViewById(R.id.lly_fdl_cz_rk_host);
        lly_fdl_cz_rk_host.setOnClickListener(this);

        lly_qy_yh_host = findViewById(R.id.lly_qy_yh_host);
        lly_qy_yh_host.setOnClickListener(this);

        lly_qx_gl_host = findViewById(R.id.lly_qx_gl_host);
        lly_qx_gl_host.setOnClickListener(this);

        lly_sj_gl_host = findViewById(R.id.lly_sj_gl_host);
        lly_sj_gl_host.setOnClickListener(this);

        lly_fdl_gd_rk_host = findViewById(R.id.lly_fdl_gd_rk_host);
        lly_fdl_gd_rk_host.setOnClickListener(this);

        // The resource id here is lly_fdl_jcgs_rk, not lly_jcgs_rk_host; the onClick case uses the
        // same id, and the two must stay in step.
        lly_jcgs_rk_host = findViewById(R.id.lly_fdl_jcgs_rk);
        lly_jcgs_rk_host.setOnClickListener(this);

        lly_rhjc_rk_host = findViewById(R.id.lly_rhjc_rk_host);
        lly_rhjc_rk_host.setOnClickListener(this);

        lly_lj_rk_host = findViewById(R.id.lly_lj_rk_host);
        lly_lj_rk_host.setOnClickListener(this);

        lly_ydygc_rk_host = findViewById(R.id.lly_ydygc_rk_host);
        lly_ydygc_rk_host.setOnClickListener(this);

        lly_ydy_rk_host = findViewById(R.id.lly_ydy_rk_host);
        lly_ydy_rk_host.setOnClickListener(this);


    }

    /**
     * On Lollipop and later, content is drawn under a stable status bar and the bar colour is set
     * from the flag. On KitKat the translucent-status flag is added, and older devices only get a
     * toast.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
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
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();//这里通过Toast来提示一下用户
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

    /**
     * Uses the layout's Toolbar as the support action bar, hiding the up arrow, home button and
     * title; setSupportActionBar must run before getSupportActionBar returns it.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.fdl_host_toolbar);
        //将其加载进去替代原先的ActionBar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id reaches default and does nothing.
        switch (v.getId()) {

            case R.id.bt_fdl_host_exit:

                // Runs before the SysApplication exit call, so this activity's finish is requested
                // first.
                finishActivityFromChild(this, 0);
                SysApplication.getInstance().exit();
                break;
            case R.id.lly_fdl_cz_rk_host://非道路地区入口
                // No action is set here, unlike the other login entries, so the target gets a
                // plain explicit intent.
                Intent intent0 = new Intent(HostActivity.this, JGloginActivity.class);
                startActivity(intent0);
                break;
            case R.id.lly_fdl_gd_rk_host://非道路工地系统入口
                Intent intent1 = new Intent(HostActivity.this, LogInActivity.class);
                // The action string is the only data sent, so the target activity must compare
                // against this exact text to recognise the work-site entry.
                intent1.setAction("工地入口");
                startActivity(intent1);
                break;

            case R.id.lly_qy_yh_host://非道路企业用户，不是工地系统入口
                // This is one of five panels that open MainActivity; only the action string
                // ("企业用户", "区县用户", "市级用户", "执法用户" or "用户类别") tells them apart.
                Intent intent2 = new Intent(HostActivity.this, MainActivity.class);
                intent2.setAction("企业用户");
                startActivity(intent2);
                break;

            case R.id.lly_qx_gl_host://区县入口
                Intent intent3 = new Intent(HostActivity.this, MainActivity.class);
                intent3.setAction("区县用户");
                startActivity(intent3);
                break;
            case R.id.lly_sj_gl_host://市级入口
                Intent intent7 = new Intent(HostActivity.this, MainActivity.class);
                intent7.setAction("市级用户");
                startActivity(intent7);
                break;
            case R.id.lly_fdl_jcgs_rk://检测公司入口
                // Opens the testing-company login with its own action string.
                Intent intent8 = new Intent(HostActivity.this, JcgsLoginActivity.class);
                intent8.setAction("检测公司登录");
                startActivity(intent8);
                break;
            case R.id.lly_rhjc_rk_host://执法用户入口
                Intent intent9 = new Intent(HostActivity.this, MainActivity.class);
                intent9.setAction("执法用户");
                startActivity(intent9);
                break;
            case R.id.lly_lj_rk_host://路检入口
                // The road-check entry opens YdyJcActivity with action "路检".
                Intent intent4 = new Intent(HostActivity.this, YdyJcActivity.class);
                intent4.setAction("路检");
                startActivity(intent4);
                break;
            case R.id.lly_ydygc_rk_host://网页入口
                // Starts the web view activity with no action or extras.
                startActivity(new Intent(HostActivity.this, LjWebViewActivity.class));
                break;
            case R.id.lly_ydy_rk_host://非道路移动机械
                Intent intentjc = new Intent(HostActivity.this, MainActivity.class);
                intentjc.setAction("用户类别");
                startActivity(intentjc);
                break;
            default:
                break;
        }
    }

}
