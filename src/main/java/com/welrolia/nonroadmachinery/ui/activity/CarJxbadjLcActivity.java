/*
 * Only inflates the wizard layout; the navigation host in that layout drives the steps, and this
 * class keeps no state of its own.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

/**
 * Host of the filing wizard: the layout's NavHostFragment runs res/xml/nav_car_jxbadj.xml
 * (DJXX -> JXXX -> FJSC -> success). SuccessFragment finishes this activity.
 */
public class CarJxbadjLcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_jxbadj_lc);
    }
}
