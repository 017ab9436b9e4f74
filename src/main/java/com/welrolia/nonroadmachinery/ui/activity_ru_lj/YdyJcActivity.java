/*
 * Runs one enforcement check inside a navigation graph. The intent action chooses the graph's
 * start page, and the check kind is stored in "ydyUserInfo" for the success page. onNextClick then
 * moves forward based on the current destination.
 */
package com.welrolia.nonroadmachinery.ui.activity_ru_lj;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.welrolia.nonroadmachinery.R;

/**
 * Host of the enforcement checks (res/xml/nav_ydy_jc.xml). Action "路检" runs 路检执法 from
 * ljOneFragment, any other action 入户执法 from rhOneFragment; YydSuccessFragment reads the kind
 * from "ydyUserInfo" successType. The pages' next buttons call onNextClick (android:onClick).
 */
public class YdyJcActivity extends AppCompatActivity {
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydy_jc);
        // Only the exact action 路检 selects the road check; 入户 or a missing action both give the
        // household check.
        boolean lj = "路检".equals(getIntent().getAction());
        String successType = lj ? "路检执法" : "入户执法";
        // commit is synchronous, so successType is saved before the graph and its success page
        // exist.
        getSharedPreferences("ydyUserInfo", MODE_PRIVATE).edit()
                .putString("successType", successType).commit();
        TextView tvTitle = findViewById(R.id.tv_ydy_jc_title);
        tvTitle.setText(successType);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_ydy_jc);
        navController = navHostFragment.getNavController();
        // The start destination is changed on the inflated graph before setGraph, so the first
        // page shown is already the chosen one.
        NavGraph graph = navController.getNavInflater().inflate(R.xml.nav_ydy_jc);
        graph.setStartDestination(lj ? R.id.ljOneFragment : R.id.rhOneFragment);
        navController.setGraph(graph);
    }

    /**
     * android:onClick of each page's next button: step one goes to step two, step two to the
     * success page.
     */
    public void onNextClick(View v) {
        // The graph is always set in onCreate, so a destination exists here. For example, on
        // rhOneFragment a press opens rhTwoFragment; on rhTwoFragment or ljTwoFragment it falls to
        // the else branch and opens the success page.
        int current = navController.getCurrentDestination().getId();
        if (current == R.id.rhOneFragment) {
            navController.navigate(R.id.rhTwoFragment);
        } else if (current == R.id.ljOneFragment) {
            navController.navigate(R.id.ljTwoFragment);
        } else {
            navController.navigate(R.id.yydSuccessFragment);
        }
    }
}
