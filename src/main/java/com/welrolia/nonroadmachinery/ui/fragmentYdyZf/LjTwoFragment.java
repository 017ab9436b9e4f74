/*
 * Fragment that only shows the fragment_lj_two layout and has no logic of its own.
 */
package com.welrolia.nonroadmachinery.ui.fragmentYdyZf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;

public class LjTwoFragment extends Fragment {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lj_two, container, false);
    }
}
