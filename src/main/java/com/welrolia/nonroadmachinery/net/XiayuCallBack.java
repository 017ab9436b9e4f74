/*
 * Connects OkHttp's worker-thread callbacks to the UI. onBefore shows the dialog, and afterwards
 * exactly one of onResponse or myError runs through the main handler after dismissDialog. Parsing
 * happens on the worker thread, so only the finished object crosses threads. Subclasses pass the
 * target Class for Gson and implement both abstract methods; the id they receive is always 0.
 */
package com.welrolia.nonroadmachinery.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the HttpUtils requests: parses the JSON reply into T with Gson and hands it to
 * onResponse on the main thread; a failed request or an unreadable reply goes to myError (also on
 * the main thread). With showDialog a ProgressDialog is shown while the request runs.
 */
public abstract class XiayuCallBack<T> implements Callback {

    /**
     * A single static handler on the main looper; every delivery, success or error, is posted
     * through it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Class<T> mClazz;
    private final Context mContext;
    private final boolean mShowDialog;
    /**
     * Stays null when no dialog was shown, and dismissDialog resets it after each delivery.
     */
    private ProgressDialog mProgressDialog;

    public XiayuCallBack(Class<T> clazz, Context context, boolean showDialog) {
        mClazz = clazz;
        mContext = context;
        mShowDialog = showDialog;
    }

    public abstract void onResponse(T response, int id);

    public abstract void myError(Call call, Exception e, int id);

    Context getContext() {
        return mContext;
    }

    //请求开始前（主线程）弹出加载框
    void onBefore() {
        // The dialog needs an Activity that is still alive. An application context or a finishing
        // activity skips it silently.
        if (mShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliverError(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        final T result;
        try {
            // Any exception while reading or parsing, including malformed JSON, goes to myError.
            // The response is closed in finally on every path.
            String body = response.body().string();
            result = new Gson().fromJson(body, mClazz);
            // Gson returns null for an empty body, so that case becomes an error instead of a null
            // result.
            if (result == null) {
                throw new IOException("空的返回数据");
            }
        } catch (Exception e) {
            deliverError(call, e);
            return;
        } finally {
            response.close();
        }
        // Posted after the finally block has run, so the response is already closed when the
        // subclass gets the parsed object.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                onResponse(result, 0);
            }
        });
    }

    private void deliverError(final Call call, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                myError(call, e, 0);
            }
        });
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared so a later onBefore creates a new dialog and a repeated dismiss does nothing.
        mProgressDialog = null;
    }
}
