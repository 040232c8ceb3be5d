/*
 * Right-side landscape panel that hosts the playback section list. The PbFragment passed in is
 * kept and handed to the child PlaybackSectionFragment, which is placed in the panel's container
 * when the view is created. The close button dismisses the panel.
 */
package com.rn.zalrerex.classiclive.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.rn.zalrerex.R;
import com.rn.zalrerex.classiclive.PbFragment;
import com.rn.zalrerex.databinding.NewClassicDialogFragmentPlaybackLandSectionBinding;
import com.zalrerex.common.utils.DensityUtils;

public class PlaybackLandSectionDialogFragment extends DialogFragment {
    private NewClassicDialogFragmentPlaybackLandSectionBinding mViewBinding;
    private PbFragment parentFragment;

    public static PlaybackLandSectionDialogFragment newInstance(PbFragment parentFragment) {
        return new PlaybackLandSectionDialogFragment(parentFragment);
    }

    public PlaybackLandSectionDialogFragment(PbFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = NewClassicDialogFragmentPlaybackLandSectionBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Window setup is done in onStart because the dialog and its window exist by then. The
        // panel is not dimmed behind, sits at the bottom right, fills the height and is 375dp
        // wide, and a tap outside dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        // Zero decor padding lets the panel's content reach the window edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.pop_enter_exit_anim);
        int width = (int) DensityUtils.dip2px(getContext(), 375);
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // Uses the child fragment manager so the section list is created and destroyed together
        // with this dialog.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        PlaybackSectionFragment fragment = PlaybackSectionFragment.newInstance(parentFragment);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        mViewBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
