/*
 * Inflates the map query layout and sets its title from the "baiduditu" extra; nothing else is
 * loaded or handled.
 */
package com.welrolia.nonroadmachinery.ui.activity;

/*
 * Stand-in for the map query screen: no map SDK is linked in,
 * so this screen only shows its title (extra "baiduditu") above a placeholder map area.
 */

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

public class SuperviseDTActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_dt);
        TextView tvTitle = findViewById(R.id.tv_supervise_dt_title);
        // When the extra is missing, getStringExtra returns null and the TextView shows empty
        // text.
        tvTitle.setText(getIntent().getStringExtra("baiduditu"));
    }
}
