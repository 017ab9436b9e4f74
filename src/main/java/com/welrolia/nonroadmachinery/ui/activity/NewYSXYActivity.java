/*
 * Shows the privacy agreement layout with a title built from the intent action.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

/**
 * The privacy agreement (R.string.ysxy_text), titled by the action ("车主", "监管", "检测公司").
 */
public class NewYSXYActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ysxy);
        TextView tvTitle = findViewById(R.id.tv_new_ysxy_title);
        // For example, action 监管 gives the title 监管隐私协议; with no action, string concatenation
        // yields null隐私协议.
        tvTitle.setText(getIntent().getAction() + "隐私协议");
    }
}
