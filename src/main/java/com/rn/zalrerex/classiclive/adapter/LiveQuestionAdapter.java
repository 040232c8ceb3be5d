/*
 * Shows live questions as a RecyclerView of groups, where each row is a List<QuestionEntity> drawn
 * by a nested LiveQuestionInnerAdapter in question mode. A non-empty list gives one row per group,
 * an empty list gives a single placeholder row with its own text, and a null list gives no rows.
 * setDataList keeps the caller's list by reference and refreshes every row.
 */
package com.rn.zalrerex.classiclive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rn.zalrerex.R;
import com.rn.zalrerex.databinding.NewClassicItemLiveQuestion2Binding;
import com.rn.zalrerex.databinding.NewClassicLayoutListEmptyBinding;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveQuestionAdapter extends RecyclerView.Adapter<LiveQuestionAdapter.ViewHolder> {
    private static final int TYPE_QUESTION = 0;
    /**
     * The row type depends only on whether the list is empty, never on element content.
     */
    private static final int TYPE_EMPTY = 1;
    private final Context mContext;
    private List<List<QuestionEntity>> dataList = new ArrayList<>();

    public LiveQuestionAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The question row inflates without a parent, so its root layout parameters are not taken
        // from the RecyclerView. The placeholder is inflated against the parent with attachToRoot
        // false.
        if (viewType == TYPE_QUESTION) {//问答
            NewClassicItemLiveQuestion2Binding binding = NewClassicItemLiveQuestion2Binding.inflate(LayoutInflater.from(parent.getContext()));
            return new ViewHolder(binding);
        } else {//空布局
            NewClassicLayoutListEmptyBinding newClassicLayoutListEmptyBinding = NewClassicLayoutListEmptyBinding.bind(LayoutInflater.from(mContext).inflate(R.layout.new_classic_layout_list_empty, parent, false));
            newClassicLayoutListEmptyBinding.tvEmpty.setText("暂无提问");
            return new ViewHolder(newClassicLayoutListEmptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (this.getItemViewType(position) == TYPE_QUESTION) {
            NewClassicItemLiveQuestion2Binding binding = (NewClassicItemLiveQuestion2Binding) holder.getBinding();
            //创建所需要的Adapter
            LiveQuestionInnerAdapter adapter = new LiveQuestionInnerAdapter(LiveQuestionInnerAdapter.TYPE_QUESTION);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

            binding.rv.setLayoutManager(linearLayoutManager);
            //提交新数据
            adapter.setDataList(dataList.get(position));
            binding.rv.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, an empty list gives one placeholder row, and otherwise there
        // is one row per group.
        if (dataList == null) {
            return 0;
        } else if (dataList.isEmpty()) {
            return 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, because an empty list has exactly one row and a non-empty list
        // holds only groups.
        if (dataList == null || dataList.isEmpty()) {
            return TYPE_EMPTY;
        } else {
            return TYPE_QUESTION;
        }
    }

    /**
     * Stores the list reference without copying it, then always refreshes every row, even when the
     * same object is passed again.
     */
    public void setDataList(List<List<QuestionEntity>> list) {
        if (this.dataList != list) {//不相等说明是两条不同数据
            this.dataList = list;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the ViewBinding so onBindViewHolder can cast it back to the question binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewBinding mBinding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public ViewBinding getBinding() {
            return mBinding;
        }
    }
}
