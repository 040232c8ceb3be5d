/*
 * Shows a list of playback speeds attached to an anchor view. Picking a row makes it the only
 * selected entry, reports its name and rate to the listener, and closes the popup. The list from
 * `setSpeedData` is handed to the adapter in `onCreate`, so it must be set before the popup is
 * first shown.
 */
package com.rn.zalrerex.classiclive.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.rn.zalrerex.R;
import com.rn.zalrerex.classiclive.bean.SpeedBean;
import com.rn.zalrerex.classiclive.widget.recycleview.SpaceItemDecoration;
import com.rn.zalrerex.databinding.NewClassicLayoutPopupSpeedBinding;
import com.zalrerex.common.utils.DensityUtils;

import java.util.List;

public class SpeedAttachPopup extends AttachPopupView {

    private List<SpeedBean> speedData;
    private SpeedAdapter speedAdapter;
    /**
     * Indexed by the clicked position: row 0 reports 2.0 and row 4 reports 0.5. The rows must
     * therefore follow this order, with no more than five of them.
     */
    private static final float[] PLAY_SPEED = {2.0f, 1.5f, 1.25f, 1.0f, 0.5f};
    private OnSpeedClickListener onSpeedClickListener;

    public SpeedAttachPopup(Context context) {
        super(context);
    }

    public void setSpeedData(List<SpeedBean> speedData) {
        this.speedData = speedData;
    }

    /**
     * Does nothing before `onCreate`, when no adapter exists yet.
     */
    public void notifyDataSetChanged() {
        if (speedAdapter != null) {
            speedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        NewClassicLayoutPopupSpeedBinding binding = NewClassicLayoutPopupSpeedBinding.bind(getPopupImplView());
        speedAdapter = new SpeedAdapter(R.layout.new_classic_item_speed, speedData);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerview.addItemDecoration(new SpaceItemDecoration(0, (int) DensityUtils.dip2px(getContext(), 14)));
        binding.recyclerview.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener((adapter, view, position) -> {
            //条目改变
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


    @Override
    protected int getImplLayoutId() {
        return R.layout.new_classic_layout_popup_speed;
    }

    public void setOnSpeedClickListener(OnSpeedClickListener onSpeedClickListener) {
        this.onSpeedClickListener = onSpeedClickListener;
    }


    public static class SpeedAdapter extends BaseQuickAdapter<SpeedBean, BaseViewHolder> {

        public SpeedAdapter(int layoutResId, List<SpeedBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SpeedBean speedBean) {
            TextView speedTv = baseViewHolder.getView(R.id.tv_speed);
            speedTv.setText(speedBean.getName());
            // Selection is shown through the TextView's selected state, which the item layout can
            // style.
            speedTv.setSelected(speedBean.isSelect());
        }
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(String speedStr, float speed);
    }
}
