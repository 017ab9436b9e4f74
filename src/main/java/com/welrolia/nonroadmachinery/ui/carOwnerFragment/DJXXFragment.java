/*
 * First wizard page, with four nameplate fields prefilled from "UserInfo". A refill, where
 * userBALX is 返回重填备案, takes the values from the keys ending in _FHCT; otherwise the page shows the
 * values it last saved. Next writes the trimmed inputs back and moves on to the machine info page.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.welrolia.nonroadmachinery.R;

/**
 * First step of the filing wizard: the four numbers on the nameplates. They are kept in "UserInfo"
 * for JXXXFragment and FJSCFragment; a refill ("返回重填备案") starts from the returned record.
 */
public class DJXXFragment extends Fragment {
    private EditText etJxcc, etJxhb, etFdjcc, etFdjxshz;
    private SharedPreferences preferencs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_djxx, container, false);
        // The fragment must be attached when this runs, because getActivity supplies the
        // preferences.
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        etJxcc = view.findViewById(R.id.et_djxx_jxcc);
        etJxhb = view.findViewById(R.id.et_djxx_jxhb);
        etFdjcc = view.findViewById(R.id.et_djxx_fdjcc);
        etFdjxshz = view.findViewById(R.id.et_djxx_fdjxshz);
        // CarJxbadjActivity sets userBALX to 正常备案 for a new filing, so only a refill takes the
        // _FHCT branch; a missing key reads as empty and also takes the else branch.
        if ("返回重填备案".equals(preferencs.getString("userBALX", ""))) {
            etJxcc.setText(preferencs.getString("jxccbh_FHCT", ""));
            etJxhb.setText(preferencs.getString("jxhbdm_FHCT", ""));
            etFdjcc.setText(preferencs.getString("fdjccbh_FHCT", ""));
            etFdjxshz.setText(preferencs.getString("xshzh_FHCT", ""));
        } else {
            etJxcc.setText(preferencs.getString("jxccNumber", ""));
            etJxhb.setText(preferencs.getString("jxhbNumber", ""));
            etFdjcc.setText(preferencs.getString("fdjccNumber", ""));
            etFdjxshz.setText(preferencs.getString("fdjxshzNumber", ""));
        }
        view.findViewById(R.id.bt_djxx_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor spEditor = preferencs.edit();
                spEditor.putString("jxccNumber", etJxcc.getText().toString().trim());
                spEditor.putString("jxhbNumber", etJxhb.getText().toString().trim());
                spEditor.putString("fdjccNumber", etFdjcc.getText().toString().trim());
                spEditor.putString("fdjxshzNumber", etFdjxshz.getText().toString().trim());
                // commit finishes the write before navigating, so JXXXFragment reads the new
                // values; the values always go under the Number keys, even during a refill.
                spEditor.commit();
                Navigation.findNavController(v).navigate(R.id.JXXXFragment);
            }
        });
        return view;
    }
}
