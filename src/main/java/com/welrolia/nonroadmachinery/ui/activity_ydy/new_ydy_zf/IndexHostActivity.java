/*
 * Enforcement home: it shows the officer's name and unit from the "ydyUserInfo" preferences. It
 * opens YdyJcActivity with action 入户 or 路检 for the chosen check. LuJianRuHuActivity inherits all
 * of this unchanged.
 */
package com.welrolia.nonroadmachinery.ui.activity_ydy.new_ydy_zf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_ru_lj.YdyJcActivity;

/**
 * Enforcement home: the officer from "ydyUserInfo" and the two checks, 入户执法 and 路检执法.
 */
public class IndexHostActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_host);
        SharedPreferences sPreferences = getSharedPreferences("ydyUserInfo", MODE_PRIVATE);
        TextView tvName = findViewById(R.id.tv_index_host_name);
        TextView tvSsdw = findViewById(R.id.tv_index_host_ssdw);
        // Missing keys read as empty strings, so the labels still show, with nothing after them.
        tvName.setText("执法人员：" + sPreferences.getString("ydyName", ""));
        tvSsdw.setText("所属单位：" + sPreferences.getString("ydySsdw", ""));
        findViewById(R.id.ly_index_host_rhzf).setOnClickListener(this);
        findViewById(R.id.ly_index_host_ljzf).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch; a click from any other view creates it but starts
        // nothing.
        Intent intent = new Intent(this, YdyJcActivity.class);
        switch (v.getId()) {
            case R.id.ly_index_host_rhzf:
                intent.setAction("入户");
                startActivity(intent);
                break;
            case R.id.ly_index_host_ljzf:
                // YdyJcActivity matches 路检 exactly to choose the road check; 入户 reaches the
                // household check as its default branch.
                intent.setAction("路检");
                startActivity(intent);
                break;
        }
    }
}
