/*
 * Registration host with two tabs: each press swaps a fresh personal or unit registration fragment
 * into fl_car_man_zc, and the personal tab is shown first.
 */
package com.welrolia.nonroadmachinery.ui.activity_car_user;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.fragmentZC.ManZCFragment;
import com.welrolia.nonroadmachinery.ui.fragmentZC.UnitZCFragment;

/**
 * Car owner registration in two tabs: 个人 (ManZCFragment) and 单位 (UnitZCFragment).
 */
public class CarManZCActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_man_zc);
        findViewById(R.id.bt_car_man_zc_man).setOnClickListener(this);
        findViewById(R.id.bt_car_man_zc_unit).setOnClickListener(this);
        // This runs on every onCreate, including after a configuration change, so a restored
        // fragment is replaced and the personal form shows again.
        showFragment(new ManZCFragment());
    }

    /**
     * No back stack entry is added, so Back leaves the activity instead of undoing a tab switch.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_car_man_zc, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_car_man_zc_man:
                showFragment(new ManZCFragment());
                break;
            case R.id.bt_car_man_zc_unit:
                showFragment(new UnitZCFragment());
                break;
        }
    }
}
