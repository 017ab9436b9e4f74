/*
 * Shows the screen opened after a successful inspection-company login. onCreate sets the layout,
 * reads url_root into url_app, and sets up the toolbar and status bar. The order matters, because
 * setToolBar looks up its toolbar in the layout that setContentView has just set. idIntent is
 * empty, so no list views are bound here.
 */
package com.welrolia.nonroadmachinery.ui.activity_jcgs_module;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;

public class MsgListActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private final static int SUCCESS = 1;
    private final static  int  ERROR_1 = 2;
    private final static  int  ERROR_2 = 3;
    private String url_app ="";

    protected boolean useThemestatusBarColorr = true;//false使用沉浸 true使用有颜色的
    protected boolean useStatusBarColor = true;//设置状态栏黑色字体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);

        // Same root address resource that the login screen uses to build its request path.
        url_app = getResources().getString(R.string.url_root);

        setToolBar();
        setStatusBar();
        idIntent();
    }

    /**
     * Called last in onCreate, after the layout and toolbar exist; it currently binds nothing.
     */
    private void idIntent() {
    }

    //返回按钮监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Same status bar logic as the login screen: themed color from Lollipop on, translucent flag
     * on KitKat.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.theme_blue));//设置状态栏颜色.
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
    /**
     * Uses its own toolbar id from activity_msg_list; the up arrow ends in onOptionsItemSelected,
     * which finishes back to the previous screen.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.title_toolbar_jcjg_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//添加默认的返回图标
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
