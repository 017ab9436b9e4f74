/*
 * Success screen for the enforcement flow. It reads the flow type saved under "successType" in
 * "ydyUserInfo". When the button is pressed, it asks whether to return to the check page. The
 * answer together with the type selects one of four navigation destinations.
 */
package com.welrolia.nonroadmachinery.ui.fragmentYdyZf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.welrolia.nonroadmachinery.R;

public class YydSuccessFragment extends Fragment {
    private Button bt_success_ydy;
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success2, container, false);
        // 创建SharedPreferences对象
        sPreferences = getActivity().getSharedPreferences("ydyUserInfo", Context.MODE_PRIVATE);
        // 获取Editor对象
        spEditor = sPreferences.edit();

        intentId(view);

        return view;
    }

    private void intentId(View view) {
        // The type is read once when the view is built and captured by the listeners, so a later
        // change to the stored value is not seen until the view is recreated.
        String codeType = sPreferences.getString("successType", "");

        bt_success_ydy = view.findViewById(R.id.bt_success_ydy);
        bt_success_ydy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("是否返回检查页面");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // "入户执法" returns to rhOneFragment and "路检执法" returns to ljOneFragment.
                        // With an empty or any other value, the dialog closes and no navigation
                        // happens.
                        if ("入户执法".equals(codeType)) {
                            Navigation.findNavController(getView()).navigate(R.id.rhOneFragment);
                        } else if ("路检执法".equals(codeType)) {
                            Navigation.findNavController(getView()).navigate(R.id.ljOneFragment);
                        }
                    }
                });
                builder.setNegativeButton("前往首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if ("入户执法".equals(codeType)) {
                            // Each type has its own home destination in the navigation graph:
                            // indexHostActivity or indexHostActivity2.
                            Navigation.findNavController(getView()).navigate(R.id.indexHostActivity);
                        } else if ("路检执法".equals(codeType)) {
                            Navigation.findNavController(getView()).navigate(R.id.indexHostActivity2);
                        }
                    }
                });
                builder.show();
            }
        });
    }

}
