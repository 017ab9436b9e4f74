/*
 * Binds ListText rows, hides optional lines whose value is null, and turns returned rows into a
 * refill trigger. The refill path runs in a fixed order. getRefill shows a blocking dialog and
 * posts the id over OkHttp. The callback passes the raw body to the main-thread handler. The
 * handler dismisses the dialog and parses the reply. saveRefill then copies the record into
 * preferences before starting the wizard. The progressDialog field connects the request start to
 * the handler that closes it.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;
import com.welrolia.nonroadmachinery.utils.ListText;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The car owner's filings (CarHbhmsqActivity). Pending and returned rows show the id they carry, the
 * 备案编号 that the supervisor's spot check asks for. "退回重填" on a returned row, or a tap on its card,
 * loads the record (Cd_data_jxdjxx/selectById), writes it to the "<field>_FHCT" keys of "UserInfo" and
 * starts the filing wizard again for result 1; other cards start nothing.
 */
public class ListEcoNumberAdapter extends RecyclerView.Adapter<ListEcoNumberAdapter.ViewHolder> {

    /**
     * Message codes for the handler: SUCCESS carries the reply body in msg.obj, and ERROR carries
     * nothing.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    //备案记录R的字段，写入 "<字段>_FHCT"
    private static final String[] R_FIELDS = {"id", "jxdjqx", "fdjxh", "fdjccbh", "xshzh", "jxhbdm",
            "jxccbh", "rlzl", "jxzzqy", "jxccrq", "fdjccrq", "gl", "sbsyzdw", "sbsyzdwlxfs", "usedistrict",
            "attachdescription", "jxlb", "otherpermanentcode", "pfjd", "badjlrry", "badjlrrysjh", "jxcpggxh",
            "grsfzz", "grsfzf", "frzsyyzz", "jcbgzp", "jcbgzp2", "jcbgzp3", "jxbody1zp", "jxbody2zp",
            "jxbody3zp", "jxmpzp", "fdjmpzp", "hbxxbqzp", "hbdmzp", "fdjxshzhzp", "hgzzp", "otherzp",
            "shzt", "fhctyy", "shr", "shtgsj", "djrq", "hbbsm", "bsmlqm", "ffzt", "ffr", "bsmffsj",
            "bsmlqr", "ztbsm"};

    /**
     * mList is kept by reference. mActivity has to be an Activity because the refill path shows a
     * dialog, reads resources, writes preferences and starts the wizard for a result.
     */
    private final List<ListText> mList;
    private final Activity mActivity;
    /**
     * A new dialog is created on each refill and dismissed by the handler. The field is null until
     * the first refill.
     */
    private ProgressDialog progressDialog;

    /**
     * Each adapter builds its own client. A timeout at any stage ends in onFailure, which shows
     * the connection-failure toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS) //设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS) //设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS) //设置连接超时时间
            .build();

    /**
     * Bound to the main looper so the dialog, the toasts and the activity start run on the UI
     * thread, even though OkHttp calls back on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed first for every outcome, so a failed or malformed reply never
            // leaves the non-cancelable dialog on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // getString throws if success or errorMsg is missing, which goes to the
                        // catch without any toast. A success value other than "true" or "false"
                        // also shows nothing.
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("true".equals(success)) {
                            // getString turns the map value into text, which is then parsed again,
                            // so map may arrive as a nested object or as a JSON string. A missing
                            // data object throws into the catch.
                            JSONObject data = new JSONObject(jsonObject.getString("map")).getJSONObject("data");
                            saveRefill(data);
                        } else if ("false".equals(success)) {
                            Toast.makeText(mActivity, "提示：" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    Toast.makeText(mActivity, "服务器连接失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public ListEcoNumberAdapter(List<ListText> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eco_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ListText item = mList.get(position);
        if (item.getGetStatus() != 0) {
            holder.imgStatus.setImageResource(item.getGetStatus());
        } else {
            holder.imgStatus.setImageDrawable(null);
        }
        // text() turns null into an empty string, so a missing value shows the bare label instead
        // of "null".
        holder.tvNumber.setText("编号：" + text(item.getPinNumber()));
        holder.tvGrade.setText("排放阶段：" + text(item.getGradeOut()));
        holder.tvDjbaTime.setText("登记时间：" + text(item.getDjbaTime()));
        holder.tvAddress.setText("受理单位：" + text(item.getGetAddress()));
        // Pending and returned rows carry their review state; approved rows the approval time and label code.
        showLine(holder.tvZtbsm, "审核状态：", item.getZtbsmNumber());
        showLine(holder.tvCheckTime, "审核通过时间：", item.getCheckTime());
        showLine(holder.tvEnvironmentNumber, "环保标识码：", item.getEnvironmentNumber());
        // An id of 0 counts as absent and hides the line. Any other id is shown in decimal, for
        // example 57 becomes "备案编号：57".
        showLine(holder.tvBaid, "备案编号：", item.getId() == 0 ? null : String.valueOf(item.getId()));
        // Only an exact "退回重填" review state enables refill. The same listener, or null, is given
        // to both the button and the whole card.
        final boolean returned = "退回重填".equals(item.getZtbsmNumber());
        holder.tvRefill.setVisibility(returned ? View.VISIBLE : View.GONE);
        // Setting null on rows that were not returned also clears a listener left on a recycled
        // holder. A reused view therefore never starts a refill for the wrong row.
        View.OnClickListener refill = !returned ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRefill(item.getId());
            }
        };
        holder.tvRefill.setOnClickListener(refill);
        holder.itemView.setOnClickListener(refill);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Null-safe text: null becomes an empty string, and any other value passes through unchanged.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * The text is set even when the view is hidden, so a recycled view never keeps another row's
     * text. An empty string stays visible and shows only the label.
     */
    private static void showLine(TextView tv, String label, String value) {
        tv.setVisibility(value == null ? View.GONE : View.VISIBLE);
        tv.setText(label + text(value));
    }

    //退回重填：查询该条备案的全部信息
    private void getRefill(int id) {
        // The user cannot cancel this dialog, so it closes only when the handler receives SUCCESS
        // or ERROR.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setTitle("退回重填");
        progressDialog.setMessage("获取备案信息中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The endpoint path is appended to the url_root string resource; the id travels as a form
        // field.
        String url = mActivity.getResources().getString(R.string.url_root) + "Cd_data_jxdjxx/selectById";
        FormBody body = new FormBody.Builder()
                .add("id", String.valueOf(id))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue runs the request off the main thread. Both callbacks only post a message and
        // leave all UI work to the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = Message.obtain();
                message.what = SUCCESS;
                // The body is read whatever the HTTP status is. An error page therefore reaches
                // the JSON parser and ends in the catch.
                message.obj = response.body().string();
                handler.sendMessage(message);
            }
        });
    }

    //把备案信息写入 "<字段>_FHCT"，再进入备案流程
    private void saveRefill(JSONObject data) {
        // Every key goes into the private "UserInfo" preferences and overwrites the values left by
        // any earlier refill.
        SharedPreferences.Editor spEditor = mActivity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        for (String field : R_FIELDS) {
            // optString with an empty default writes "" for missing fields, so every key in
            // R_FIELDS is always written. For example, field "gl" becomes key "gl_FHCT".
            spEditor.putString(field + "_FHCT", data.optString(field, ""));
        }
        // These two keys are stored under new names: the record's jcffjxdjxx and fdjzzqy values go
        // under jcbgJcff_FHCT and fdjzzqyNum_FHCT.
        spEditor.putString("jcbgJcff_FHCT", data.optString("jcffjxdjxx", ""));
        spEditor.putString("fdjzzqyNum_FHCT", data.optString("fdjzzqy", ""));
        // The two mode keys are written without the _FHCT suffix, and ba_user_lx is set to the
        // literal "abc".
        spEditor.putString("userBALX", "返回重填备案");
        spEditor.putString("ba_user_lx", "abc");
        // commit writes synchronously, so all values are stored before the wizard activity is
        // started.
        spEditor.commit();
        // The wizard is started through the adapter's activity with request code 1, so that
        // activity receives the result.
        mActivity.startActivityForResult(new Intent(mActivity, CarJxbadjLcActivity.class), 1);
    }

    /**
     * Looks up the image and nine text views once per inflated row, so binding does no repeated
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStatus;
        TextView tvNumber, tvGrade, tvDjbaTime, tvAddress, tvZtbsm, tvCheckTime, tvEnvironmentNumber, tvBaid, tvRefill;

        ViewHolder(View itemView) {
            super(itemView);
            imgStatus = itemView.findViewById(R.id.img_item_eco_status);
            tvNumber = itemView.findViewById(R.id.tv_item_eco_number);
            tvGrade = itemView.findViewById(R.id.tv_item_eco_grade);
            tvDjbaTime = itemView.findViewById(R.id.tv_item_eco_djba_time);
            tvAddress = itemView.findViewById(R.id.tv_item_eco_address);
            tvZtbsm = itemView.findViewById(R.id.tv_item_eco_ztbsm);
            tvCheckTime = itemView.findViewById(R.id.tv_item_eco_check_time);
            tvEnvironmentNumber = itemView.findViewById(R.id.tv_item_eco_environment_number);
            tvBaid = itemView.findViewById(R.id.tv_item_eco_baid);
            tvRefill = itemView.findViewById(R.id.tv_item_eco_refill);
        }
    }
}
