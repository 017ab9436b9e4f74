/*
 * Entry screen of machinery filing: it shows the applicant from the "messageJXBA" extra. The start
 * button marks the filing as normal in the "UserInfo" preferences, then opens the wizard host.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

/**
 * Machinery filing entry (action "jxba", extra "messageJXBA" = user name): starts a normal filing in
 * CarJxbadjLcActivity.
 */
public class CarJxbadjActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_jxbadj);
        TextView tvUser = findViewById(R.id.tv_car_jxbadj_user);
        tvUser.setText("申请人：" + getIntent().getStringExtra("messageJXBA"));
        findViewById(R.id.bt_car_jxbadj_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the filing type is stored before the wizard
                // starts; DJXXFragment checks userBALX to decide between a fresh form and a
                // refill.
                SharedPreferences.Editor spEditor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                spEditor.putString("userBALX", "正常备案");
                spEditor.putString("ba_user_lx", "ABC");
                spEditor.commit();
                startActivity(new Intent(CarJxbadjActivity.this, CarJxbadjLcActivity.class));
            }
        });
    }
}
