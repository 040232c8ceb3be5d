/*
 * Fragment that only inflates its demo layout binding and returns the root view, with no state or
 * behavior.
 */
package com.rn.zalrerex.classiclive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rn.zalrerex.databinding.FragmentDemoBinding;

public class DemoObjectFragment extends Fragment {
    FragmentDemoBinding mViewBinding;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the view to container.
        mViewBinding = FragmentDemoBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }
}
