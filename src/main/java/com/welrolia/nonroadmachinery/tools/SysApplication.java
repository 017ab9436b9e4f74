/*
 * Application class that stores itself as a static singleton in onCreate and keeps a list of
 * activities, without duplicates, from addActivity; exit finishes every listed activity that is
 * not already finishing.
 */
package com.welrolia.nonroadmachinery.tools;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the opened activities so that exit() can close them all. It also does
 * the blankj set-up that utilcode's own manifest provider would do in a merged manifest.
 */
public class SysApplication extends Application {

    private static SysApplication instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs, so nothing may call it before the
        // application's onCreate.
        instance = this;
        Utils.init(this);
    }

    //记住打开的activity
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    //关闭所有记住的activity
    public void exit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing drops the finished activities, so a second exit call does nothing and the list
        // no longer refers to them.
        activityList.clear();
    }
}
