/*
 * Role login host: each tab button swaps a fresh login fragment into fl_login_container, and the
 * intent action chooses which tab opens first.
 */
package com.welrolia.nonroadmachinery.ui.activity_all_host;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.loginFragment.CarOwnerFragment;
import com.welrolia.nonroadmachinery.ui.loginFragment.SuperviseFragment;
import com.welrolia.nonroadmachinery.ui.loginFragment.UnitFragment;

/**
 * Role logins in three tabs: 车主, 监管, 工地. The action "工地入口" opens on the 工地 tab.
 */
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        findViewById(R.id.bt_login_tab_car).setOnClickListener(this);
        findViewById(R.id.bt_login_tab_supervise).setOnClickListener(this);
        findViewById(R.id.bt_login_tab_unit).setOnClickListener(this);
        // Any action other than 工地入口, including no action at all, opens on the car owner login.
        if ("工地入口".equals(getIntent().getAction())) {
            showFragment(new UnitFragment());
        } else {
            showFragment(new CarOwnerFragment());
        }
    }

    /**
     * replace removes whatever fragment is in the container, so only one login form is attached at
     * a time. No back stack entry is added, so Back leaves the activity instead of returning to
     * the previous tab.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_container, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        // A tab press always builds a new fragment, so text typed in the current form is lost,
        // even when the same tab is pressed again.
        switch (v.getId()) {
            case R.id.bt_login_tab_car:
                showFragment(new CarOwnerFragment());
                break;
            case R.id.bt_login_tab_supervise:
                showFragment(new SuperviseFragment());
                break;
            case R.id.bt_login_tab_unit:
                showFragment(new UnitFragment());
                break;
        }
    }
}
