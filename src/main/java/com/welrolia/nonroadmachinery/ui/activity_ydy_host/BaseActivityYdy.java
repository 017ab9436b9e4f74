/*
 * Base class for data-bound activities. onCreate removes the title bar and lets the window draw
 * under a transparent status bar. It then calls the subclass hooks in a fixed order: init, layout
 * inflation with binding, initView, and initData only when the device is connected. Both
 * setContentView overrides reapply the color from getStatusBarColor, which is how the binding
 * setup picks up a subclass color. The other helpers start activities with a slide-in animation,
 * build and show alert dialogs, and color the status bar while choosing light or dark icons.
 */
package com.welrolia.nonroadmachinery.ui.activity_ydy_host;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welrolia.nonroadmachinery.R;

import org.jetbrains.annotations.Nullable;

/**
 * 描述:为简化大家的开发, Activity基类抽取出来<br></br>
 */

public abstract class BaseActivityYdy<T extends ViewDataBinding> extends AppCompatActivity {

    public static final String TAG = "shine_fire";

    /**
     * Both fields point at this activity itself and are set at the start of onCreate, before any
     * subclass hook runs.
     */
    protected BaseActivityYdy mActivity;
    protected Context mContext;
    /**
     * Binding for the layout from getLayoutId(). It is null until DataBindingUtil.setContentView
     * returns, so init() must not touch it, while initView() and initData() can.
     */
    protected T mBinding;

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // Both calls ask for a window without a title, and they come before any content is set,
        // because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除标题栏

        //延伸到状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content lay out behind the status bar;
            // setStatusBar later replaces this whole flag set whenever it runs with a nonzero
            // color.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//延伸到状态栏，导航栏
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Hook order matters: init runs before any view exists, initView runs after the binding is
        // created, and initData runs last.
        init();

        // DataBindingUtil inflates through this activity's setContentView(int), so the override
        // below applies getStatusBarColor() at this point.
        mBinding = DataBindingUtil.setContentView(mActivity, getLayoutId());

        initView();

        // Without a connection only a short toast is shown and onCreate ends, so initData is not
        // called from here for this instance.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络连接");
            return;
        } else {
            initData();
        }
    }

    /**
     * 获取布局ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化一些自定义的东西，比如TAG
     */
    protected void init() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化VIEW
     */
    protected void initView() {
    }

    /**
     * Returns the activity itself, the same object held in mContext.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Reapplies the status bar color after every content change; with the default of 0,
        // setStatusBar does nothing.
        setStatusBar(getStatusBarColor());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar(getStatusBarColor());
    }

    /**
     * 动态设置状态栏颜色的时候，子类重写该方法
     *
     * @return 状态栏使用的颜色 颜色通过Color.parseColor(colorStr) 来获取 int 类型颜色值
     */
    @ColorInt
    protected int getStatusBarColor() {
        // A value of 0 means no color: setStatusBar skips all its work and the transparent bar set
        // in onCreate stays. Because 0 equals Color.TRANSPARENT, a transparent color cannot be
        // requested through this method.
        return 0;
    }

    /**
     * 跳转
     *
     * @param clz
     */
    protected void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clz
     * @param bundle
     */
    protected void startActivity(Class<?> clz, Bundle bundle) {
        // Explicit intent to clz. Extras are added only when bundle is non-null, and then the
        // push-left enter and exit animations replace the default transition.
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void startActivity(String action) {
        startActivity(action, null);
    }


    /**
     * Implicit intent resolved by action, so the system picks the receiving activity;
     * startActivity throws ActivityNotFoundException if nothing matches.
     */
    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 显示对话框
     *
     * @param title   标题
     * @param message 消息提示
     * @return
     */
    protected AlertDialog showAlertDialog(String title, String message) {
        // Builder.show() creates and displays the dialog at once; the returned AlertDialog lets
        // the caller dismiss it later.
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .show();
    }

    /**
     * 显示对话框
     *
     * @param title                  标题
     * @param message                内容
     * @param positiveText           正向文本
     * @param positiveClickListenter 正向监听
     * @return
     */
    protected AlertDialog showAlertDialog(String title, String message,
                                          String positiveText, DialogInterface.OnClickListener positiveClickListenter) {
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveClickListenter)
                .show();
    }

    /**
     * 显示对话框
     *
     * @param title                  标题
     * @param message                内容
     * @param positiveText           正向文本
     * @param positiveClickListenter 正向监听
     * @param negativeText           反向文本
     * @param negativeClickListener  反向监听
     * @return
     */
    protected AlertDialog showAlertDialog(String title, String message,
                                          String positiveText, DialogInterface.OnClickListener positiveClickListenter,
                                          String negativeText, DialogInterface.OnClickListener negativeClickListener) {
        // A null listener still gives a button that closes the dialog when tapped.
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveClickListenter)
                .setNegativeButton(negativeText, negativeClickListener)
                .show();
    }

    /**
     * 显示对话框
     *
     * @param title                  标题
     * @param message                内容
     * @param iconId                 图片id
     * @param positiveText           正向文本
     * @param positiveClickListenter 正向监听
     * @param negativeText           反向文本
     * @param negativeClickListener  反向监听
     * @return
     */
    protected AlertDialog showAlertDialog(String title, String message, int iconId,
                                          String positiveText, DialogInterface.OnClickListener positiveClickListenter,
                                          String negativeText, DialogInterface.OnClickListener negativeClickListener) {
        // iconId is a drawable resource id shown beside the title.
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setIcon(iconId)
                .setPositiveButton(positiveText, positiveClickListenter)
                .setNegativeButton(negativeText, negativeClickListener)
                .show();
    }

    /**
     * 设置状态栏样式
     *
     * @param color 颜色
     */
    protected void setStatusBar(@ColorInt int color) {
        // Runs only on API 23 and above and only for a nonzero color. It draws the bar background
        // itself, clears translucency, sets the color, then picks icon contrast from luminance.
        // setSystemUiVisibility replaces the entire flag set, so the layout flags set in onCreate
        // are dropped here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && color != 0) {
            //状态栏至上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            // Example: #3B9CFF has a relative luminance of about 0.32, below 0.5, so the flags
            // become 0 and the icons stay light. White (1.0) sets LIGHT_STATUS_BAR, which gives
            // dark icons.
            if (isLightColor(color)) {
                //设置状态栏亮色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //设置状态栏暗色
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * 沉浸式状态栏
     *
     * @param color           颜色
     * @param setStatusBarDar 状态栏字体颜色 true深色状态栏  false 浅色状态栏
     */
    protected void setStatusBar(@ColorInt int color, boolean setStatusBarDar) {
        // Same steps as the one-argument version, but the caller chooses the icons: true clears
        // the flags for light icons on a dark bar, and false requests dark icons through
        // LIGHT_STATUS_BAR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && color != 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            if (setStatusBarDar) {
                //设置状态栏暗色
                getWindow().getDecorView().setSystemUiVisibility(0);
            } else {
                //设置状态栏亮色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 判断颜色深浅
     *
     * @param color 颜色
     * @return true浅色 false深色
     */
    private boolean isLightColor(@ColorInt int color) {
        // calculateLuminance returns relative luminance from 0 for black to 1 for white, and 0.5
        // is the cut between light and dark here.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
}
