/*
 * Shows a dialog listing playback speeds, anchored bottom-right and taking the full height. The
 * caller provides the rows with setSpeedData and a click listener with setOnSpeedClickListener.
 * Tapping a row makes it the only selected one, reports its name and the matching value from
 * PLAY_SPEED, and then dismisses the dialog.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rn.zalrerex.R;
import com.rn.zalrerex.classiclive.bean.SpeedBean;
import com.rn.zalrerex.classiclive.widget.SpeedAttachPopup;
import com.rn.zalrerex.classiclive.widget.recycleview.SpaceItemDecoration;
import com.rn.zalrerex.databinding.NewClassicLayoutPopupSpeedBinding;
import com.zalrerex.common.utils.DensityUtils;

import java.util.List;

public class SpeedLandDialogFragment extends DialogFragment {
    /**
     * Indexed by the clicked row's position, so speedData must list these speeds in the same order
     * and hold at most five rows. For example, row 1 maps to 1.5f.
     */
    private static final float[] PLAY_SPEED = {2.0f, 1.5f, 1.25f, 1.0f, 0.5f};
    private NewClassicLayoutPopupSpeedBinding mViewBinding;
    private List<SpeedBean> speedData;
    private SpeedAttachPopup.OnSpeedClickListener onSpeedClickListener;
    private SpeedAttachPopup.SpeedAdapter speedAdapter;

    public static SpeedLandDialogFragment newInstance() {
        return new SpeedLandDialogFragment();
    }

    /**
     * Must be called before the view is created, because init gives this list to the adapter.
     * Selection changes then update the same list in place.
     */
    public void setSpeedData(List<SpeedBean> speedData) {
        this.speedData = speedData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = NewClassicLayoutPopupSpeedBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        speedAdapter = new SpeedAttachPopup.SpeedAdapter(R.layout.new_classic_item_speed, speedData);
        mViewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewBinding.recyclerview.addItemDecoration(new SpaceItemDecoration(0, (int) DensityUtils.dip2px(requireContext(), 46), true));
        mViewBinding.recyclerview.setAdapter(speedAdapter);

        speedAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Keeps a single selection. For example, clicking position 2 sets only element 2 to
            // selected and clears the others.
            for (int i = 0; i < speedData.size(); i++) {
                speedData.get(i).setSelect(i == position);
            }

            adapter.notifyDataSetChanged();
            if (onSpeedClickListener != null) {
                onSpeedClickListener.onSpeedClick(speedAdapter.getItem(position).getName(), PLAY_SPEED[position]);
            }

            dismiss();
        });
    }

    /**
     * 刷新列表
     */
    public void notifyDataSetChanged() {
        if (speedAdapter != null) speedAdapter.notifyDataSetChanged();
    }


    public void setOnSpeedClickListener(SpeedAttachPopup.OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes are made in onStart because the dialog and its window exist by then.
        // Tapping outside cancels the dialog, and the background is not dimmed.
        this.getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        dialogWindow.setWindowAnimations(R.style.pop_enter_exit_anim);
        // Fixes the width at 375dp converted to pixels and stretches the height to fill the
        // window.
        int width = (int) DensityUtils.dip2px(requireContext(), 375);
        dialogWindow.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
