/*
 * WebChromeClient that answers a page's file inputs with the system image picker and grants web
 * permission and geolocation requests without asking. A file request stores the page's callback
 * and starts a chooser from mActivity with CHOOSE_REQUEST_CODE. The host activity must forward its
 * onActivityResult here so the picked Uri reaches the page and the stored callback is cleared.
 */
package com.welrolia.nonroadmachinery.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class PaxWebChromeClient extends WebChromeClient {
    private Activity mActivity;
    public WebView newWebView;
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * The host must pass this request code through unchanged; a RESULT_OK result with any other
     * code leaves the stored callbacks pending.
     */
    private static final int CHOOSE_REQUEST_CODE = 0x9001;

    public PaxWebChromeClient(@NonNull Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Grants every resource the page asks for, with no prompt.
        request.grant(request.getResources());

    }

    /**
     * Single-Uri overloads are plain public methods, not overrides; all three ignore the accept
     * type and capture hints.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        this.uploadFile = valueCallback;
        openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        this.uploadFile = valueCallback;
        openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType, String capture) {
        this.uploadFile = valueCallback;
        openFileChooseProcess();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        this.uploadFiles = filePathCallback;
        openFileChooseProcess();
        // Returning true tells the WebView to wait for filePathCallback, which onActivityResult
        // answers.
        return true;
    }


    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Only images are offered, whatever the page's input accepts.
        i.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
    }

    /**
     * 在mActivity中重写onActivityResult方法，将WebView回传的数据重新传递回mActivity 然后通过onActivityResult将值传递回WebView
     */

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (null != this.uploadFile) {
                    // A null intent yields a null Uri; the array callback then receives a
                    // one-element array holding null.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    this.uploadFile.onReceiveValue(result);
                    this.uploadFile = null;
                }
                if (null != this.uploadFiles) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    this.uploadFiles.onReceiveValue(new Uri[]{result});
                    this.uploadFiles = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancel clears both callbacks whatever the request code, passing null to each.
            if (this.uploadFile != null) {
                this.uploadFile.onReceiveValue(null);
                this.uploadFile = null;
            }
            if (this.uploadFiles != null) {
                this.uploadFiles.onReceiveValue(null);
                this.uploadFiles = null;
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        //定位权限
        callback.invoke(origin, true, true);
        // invoke grants the origin and asks the WebView to retain the grant, so later requests
        // from that origin skip this prompt.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
