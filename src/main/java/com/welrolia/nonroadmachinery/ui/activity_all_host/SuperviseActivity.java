/*
 * Supervisor home. The four query tiles open their screens directly. The two spot-check buttons
 * send the trimmed search text to a lookup screen, one by label code and one by filing number. All
 * seven clickable views share one onClick that branches on the view id.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.BlackListActivity;
import com.welrolia.nonroadmachinery.ui.activity.DJBAlistActivity;
import com.welrolia.nonroadmachinery.ui.activity.SupervisePFJDActivity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseWGCXActivity;
import com.welrolia.nonroadmachinery.ui.activity.ZfRecordListActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;

/**
 * Supervisor home (action "S", extra "messageId" = userlevel): the four query entries, the on-site
 * spot check and the exit button.
 */
public class SuperviseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The spot-check search box; it is read on every click, including clicks on buttons that
     * ignore it.
     */
    private EditText etXccc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise);
        TextView tvLevel = findViewById(R.id.tv_supervise_level);
        tvLevel.setText("用户级别：" + getIntent().getStringExtra("messageId"));
        etXccc = findViewById(R.id.et_supervise_xccc);
        findViewById(R.id.ly_supervise_pfjd).setOnClickListener(this);
        findViewById(R.id.ly_supervise_wgcx).setOnClickListener(this);
        findViewById(R.id.ly_supervise_zfjl).setOnClickListener(this);
        findViewById(R.id.ly_supervise_gdcx).setOnClickListener(this);
        findViewById(R.id.bt_supervise_hbbsm).setOnClickListener(this);
        findViewById(R.id.bt_supervise_baid).setOnClickListener(this);
        findViewById(R.id.bt_supervise_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input made only of spaces counts as empty and is rejected by the
        // checks below.
        String xccc = etXccc.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ly_supervise_pfjd://排放阶段统计
                // Only this tile passes extras, the action 环型图详情 and the title text in msgPFJF;
                // the other three tiles start their screens without any.
                Intent intent = new Intent(this, SupervisePFJDActivity.class);
                intent.setAction("环型图详情");
                intent.putExtra("msgPFJF", "排放阶段统计");
                startActivity(intent);
                break;
            case R.id.ly_supervise_wgcx://违规查询
                startActivity(new Intent(this, SuperviseWGCXActivity.class));
                break;
            case R.id.ly_supervise_zfjl://执法记录
                startActivity(new Intent(this, ZfRecordListActivity.class));
                break;
            case R.id.ly_supervise_gdcx://工地查询
                startActivity(new Intent(this, SiteParameterActivity.class));
                break;
            case R.id.bt_supervise_hbbsm://现场抽查：环保标识码
                // Empty input shows a toast and breaks out of the switch without starting
                // anything; for example, "  " trims to "" and stops here.
                if (TextUtils.isEmpty(xccc)) {
                    Toast.makeText(this, "请输入查询内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Searching by label code starts BlackListActivity with action 现场抽查的hbbsm and the
                // text in extra messageXCCC.
                Intent intent2 = new Intent(this, BlackListActivity.class);
                intent2.setAction("现场抽查的hbbsm");
                intent2.putExtra("messageXCCC", xccc);
                startActivity(intent2);
                break;
            case R.id.bt_supervise_baid://现场抽查：备案编号
                if (TextUtils.isEmpty(xccc)) {
                    Toast.makeText(this, "请输入查询内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Searching by filing number goes to DJBAlistActivity under a different action and
                // extra key, msgXCCX.
                Intent intent3 = new Intent(this, DJBAlistActivity.class);
                intent3.setAction("现场抽查用户名/账号详情");
                intent3.putExtra("msgXCCX", xccc);
                startActivity(intent3);
                break;
            case R.id.bt_supervise_exit:
                // finish ends only this activity; the screens below it on the back stack stay
                // open.
                finish();
                Toast.makeText(this, "已退出", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
