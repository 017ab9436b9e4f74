/*
 * Sends the logout GET on a shared OkHttp client and leaves both the dialog and the reply to the
 * XiayuCallBack.
 */
package com.welrolia.nonroadmachinery.net;

import android.content.Context;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.SysApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Requests of the ydy (移动源) user; replies reach the caller through XiayuCallBack. */
public class HttpUtils {

    /**
     * A single static client is shared by all calls, so its timeouts and connection pool apply to
     * every request here.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS) //设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS) //设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS) //设置连接超时时间
            .build();

    //退出登录，type 原样拼在 "?type=" 之后，如 "zflr&cz=denglu"
    public static <T> void logout(String type, XiayuCallBack<T> callBack) {
        // Falls back to the application instance when the callback has no context, so the url_root
        // resource can still be read.
        Context context = callBack.getContext() != null ? callBack.getContext() : SysApplication.getInstance();
        String url = context.getString(R.string.url_root) + "ydyuser/ydzf/logout?type=" + type;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // onBefore runs on the calling thread before enqueue, so the dialog is showing before any
        // callback can dismiss it. For the dialog to appear, logout must be called from the main
        // thread.
        callBack.onBefore();
        client.newCall(request).enqueue(callBack);
    }
}
