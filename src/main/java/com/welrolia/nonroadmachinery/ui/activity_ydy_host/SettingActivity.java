/*
 * Settings screen with a back button and a logout entry. It tints the status bar blue, and when
 * the server confirms logout it closes itself and the main activity.
 */
package com.welrolia.nonroadmachinery.ui.activity_ydy_host;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.welrolia.nonroadmachinery.MainActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.bean.BaseResponse;
import com.welrolia.nonroadmachinery.databinding.ActivitySettingBinding;
import com.welrolia.nonroadmachinery.net.HttpUtils;
import com.welrolia.nonroadmachinery.net.XiayuCallBack;

import okhttp3.Call;

//设置页面Activity
public class SettingActivity extends BaseActivityYdy<ActivitySettingBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // This runs after the status bar pass in onCreate, so the blue replaces the transparent
        // bar; its luminance is below 0.5, which gives light icons.
        setStatusBar(Color.parseColor("#3B9CFF"));
        mBinding.tvTitle.setText("设置");
        mBinding.ivBack.setOnClickListener(this);
        mBinding.tvLogout.setOnClickListener(this);
    }

    private void logout() {
        // Only a response code of 200 closes the screens; any other code, or an error, leaves the
        // user here with no message shown.
        HttpUtils.logout("zflr&cz=denglu", new XiayuCallBack<BaseResponse>(BaseResponse.class, this, true) {
            @Override
            public void myError(Call call, Exception e, int id) {
                System.out.println("onError");
            }

            @Override
            public void onResponse(BaseResponse baseResponse, int id) {

                if (baseResponse.code == 200) {
                    Toast.makeText(SettingActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                    SettingActivity.this.finish();
                    // Relies on MainActivity.getInstance() returning the running main activity, so
                    // that both screens close together.
                    MainActivity.getInstance().finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }
}
