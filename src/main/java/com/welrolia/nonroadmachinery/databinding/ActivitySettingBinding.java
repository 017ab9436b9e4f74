/*
 * Holds the title, back icon and logout views of the settings layout. Each is found once by id
 * from the root passed to the constructor, and an id absent from that layout leaves its field
 * null.
 */
package com.welrolia.nonroadmachinery.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welrolia.nonroadmachinery.R;

/** The binding the data-binding compiler would generate for res/layout/activity_setting.xml. */
public class ActivitySettingBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final ImageView ivBack;
    public final TextView tvLogout;

    public ActivitySettingBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tv_title);
        ivBack = root.findViewById(R.id.iv_back);
        tvLogout = root.findViewById(R.id.tv_logout);
    }
}
