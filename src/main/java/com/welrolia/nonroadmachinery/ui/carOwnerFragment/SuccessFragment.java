/*
 * Completion screen hosted by CarJxbadjLcActivity. Once the activity is created, it opens the
 * "UserInfo" preferences and wires the OK button. Pressing OK removes the saved form text and
 * picture keys from that file, writes the change, and finishes the hosting activity. setVaule
 * reads two picture entries from the same file and logs them.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;

public class SuccessFragment extends Fragment {

    public DialogFragment df;
    private Button btSuccess;
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    private static final String TAG01 = "SuccessFragment";
    private String pictuerTwoToOne;
    private String pictuerTwoToTwo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() in btOK() is non-null here because onCreateView has
        // already returned the layout.
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();

        btOK();
    }

    // 接收传递过来的值
    private void setVaule() {
        // A missing key reads as an empty string, so the log shows blank values rather than null.
        pictuerTwoToOne = sPreferences.getString("pictuerTwoToOne", "");
        pictuerTwoToTwo = sPreferences.getString("pictuerTwoToTwo", "");
        Log.d(TAG01, "pictuerTwoToOne:" + pictuerTwoToOne + "\npictuerTwoToTwo:"
                + pictuerTwoToTwo);
    }

    private void btOK() {
        btSuccess = getView().findViewById(R.id.bt_success_ok);
        btSuccess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removals are only staged on the editor, and the file does not change until
                // commit runs below. Removing a key that is not present has no effect.
                spEditor.remove("QTYJXnumber");
                spEditor.remove("ffzt_FHCT");
                spEditor.remove("id_FHCT");
                spEditor.remove("userBALX");
                spEditor.remove("jxccNumber");
                spEditor.remove("jxhbNumber");
                spEditor.remove("fdjccNumber");
                spEditor.remove("fdjxshzNumber");
                // 备案申请数据
                spEditor.remove("sfMsg");
                spEditor.remove("cqMsg");
                spEditor.remove("qxMsg");
                spEditor.remove("qtyjxhMsg");
                spEditor.remove("pfjdMsg");
                spEditor.remove("ddMsg");
                spEditor.remove("lbMsg");
                spEditor.remove("jxzzqyMsg");
                spEditor.remove("jxccrqMsg");
                spEditor.remove("jxcpggMsg");
                spEditor.remove("fdjccrqMsg");
                spEditor.remove("fdjzzqyMsg");
                spEditor.remove("fdjxhMsg");
                spEditor.remove("fdjedglMsg");
                spEditor.remove("rllxMsg");
                spEditor.remove("fjMsg");
                spEditor.remove("sfzzm");
                spEditor.remove("sfzfm");
                // 备案申请图片
                spEditor.remove("yyzzTP");
                spEditor.remove("jcbgTP");
                spEditor.remove("jcbgTP2");
                spEditor.remove("jcbgTP3");
                spEditor.remove("jxhgzNewTP");
                spEditor.remove("qtyjxNewTP");
                spEditor.remove("jszTP");
                spEditor.remove("jscTP");
                spEditor.remove("jsbTP");
                spEditor.remove("jxmpNewTP");
                spEditor.remove("fdjmpNewTP");
                spEditor.remove("hbxxbqNewTP");
                spEditor.remove("jxhbdmzpNewTP");
                spEditor.remove("fdjxshzNewTP");

                // commit writes synchronously before finish, so the cleared data is stored by the
                // time the activity closes. The cast requires the host to be CarJxbadjLcActivity;
                // any other host causes a ClassCastException.
                spEditor.commit();
                ((CarJxbadjLcActivity) getActivity()).finish();
            }

        });
    }
}
