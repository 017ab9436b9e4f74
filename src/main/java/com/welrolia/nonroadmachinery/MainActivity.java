/*
 * Shows the role text taken from the launching intent's action, plus a button that opens
 * SettingActivity. onCreate stores the activity in a static field so another screen can reach it
 * later.
 */
package com.welrolia.nonroadmachinery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.ui.activity_ydy_host.SettingActivity;

/**
 * Mobile-source home for the role named by the intent action. SettingActivity finishes it through
 * getInstance() after a logout.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and never cleared here. getInstance therefore returns the most recently
     * created instance, or null before any has been created.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        TextView tvRole = findViewById(R.id.tv_main_role);
        // The action is printed as given. An intent without an action shows the label followed by
        // "null", because of string concatenation.
        tvRole.setText("当前角色：" + getIntent().getAction());
        Button btSetting = findViewById(R.id.bt_main_setting);
        btSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }
}
