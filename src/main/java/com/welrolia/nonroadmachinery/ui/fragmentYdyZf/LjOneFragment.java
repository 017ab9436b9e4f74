/*
 * First page of the road check; it only inflates its layout, whose next button calls
 * YdyJcActivity.onNextClick through android:onClick, which moves on to ljTwoFragment.
 */
package com.welrolia.nonroadmachinery.ui.fragmentYdyZf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;

public class LjOneFragment extends Fragment {
    /**
     * The page's next button is handled by the host, YdyJcActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lj_one, container, false);
    }
}
