// A small stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CaptureActivity, written from its
// callers here. The camera scanner is a device, so this screen takes the scanned text typed in and
// returns it as the scanner does: RESULT_OK, extras "result_type" = 1 and "result_string".
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText etCode = new EditText(this);
        etCode.setHint("请输入二维码内容");
        Button btOk = new Button(this);
        btOk.setText("确定");
        btOk.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Always the success type, even for empty text. The library's CodeUtils also has a
            // failure type, 2, which this screen never returns.
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", etCode.getText().toString());
            Intent data = new Intent();
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        });
        layout.addView(etCode);
        layout.addView(btOk);
        setContentView(layout);
    }
}
