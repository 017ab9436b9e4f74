/*
 * Reads the installed package's version name through the package manager and returns an empty
 * string when the lookup throws NameNotFoundException.
 */
package com.welrolia.nonroadmachinery.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    //获取manifest中的版本名称
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
