/*
 * Shows the playback question-and-answer list, turning each raw question into one list item made
 * of the question followed by its answers. The data lives in the PlaybackDataManage singleton. The
 * fragment registers itself there as the question listener and asks for more data on
 * pull-to-refresh (loadDownMoreData) or from getMoreData (loadUpMoreData). Results come back
 * through getPlaybackMsgSuccess or getPlaybackMsgFail, which rebuild the groups, scroll the list
 * and end the refresh. Auto-scroll is restarted whenever the PlaybackViewModel shared with the
 * parent fragment emits playbackQuestionStartScrollEvent.
 */
package com.rn.zalrerex.classiclive.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rn.zalrerex.R;
import com.rn.zalrerex.classiclive.adapter.LiveQuestionAdapter;
import com.rn.zalrerex.classiclive.viewmodel.PlaybackViewModel;
import com.rn.zalrerex.classiclive.widget.recycleview.SpaceItemDecoration;
import com.rn.zalrerex.databinding.NewClassicFragmentPlaybackQuestionBinding;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.AutoScrollListener;
import com.zalrerex.sdk.event.HtDispatchPlaybackMsgListener;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackQuestionFragment extends BasePlaybackFragment implements
    HtDispatchPlaybackMsgListener, SwipeRefreshLayout.OnRefreshListener, AutoScrollListener {

    private PlaybackViewModel viewModel;
    private LiveQuestionAdapter questionAdapter;
    /**
     * Each inner list is one adapter item whose first element is the question and whose remaining
     * elements are its answers; this same instance is cleared, refilled and handed to the adapter
     * on every rebuild.
     */
    private final List<List<QuestionEntity>> questionEntitiesList = new ArrayList<>();
    private NewClassicFragmentPlaybackQuestionBinding mViewBinding;

    public static PlaybackQuestionFragment newInstance() {
        return new PlaybackQuestionFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewBinding = NewClassicFragmentPlaybackQuestionBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initEvent reads viewModel, which init assigns, and setQuestionList only
        // pushes data once init has created the adapter.
        init();
        initEvent();
        setQuestionList(PlaybackDataManage.getInstance().getRawQuestionList());
    }

    /**
     * Rebuilds all groups from scratch, so a null raw list leaves the list empty. For example, a
     * question with two answers becomes a group of three, and one with a null or empty answer list
     * becomes a group of one.
     */
    private void setQuestionList(List<QuestionEntity> rawQuestionList) {
        questionEntitiesList.clear();
        if (rawQuestionList != null) {
            for (QuestionEntity questionEntity : rawQuestionList) {
                List<QuestionEntity> group = new ArrayList<>();
                group.add(questionEntity);
                List<QuestionEntity> answerList = questionEntity.getAnswerList();
                if (null != answerList && answerList.size() > 0) {
                    group.addAll(answerList);
                }
                questionEntitiesList.add(group);
            }
        }
        if (questionAdapter != null) {
            questionAdapter.setDataList(questionEntitiesList);
        }
    }

    private void init() {
        // Scoped to the parent fragment so that sibling fragments under the same parent get the
        // same ViewModel and its events; this requires the fragment to be nested in a parent.
        viewModel = ViewModelProviders.of(getParentFragment()).get(PlaybackViewModel.class);

        //刷新控件
        mViewBinding.swipe.setOnRefreshListener(this);
        //刷新控件颜色
        mViewBinding.swipe.setColorSchemeResources(R.color.blue, android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // 设置RecyclerView的LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mViewBinding.rvQuestion.setLayoutManager(layoutManager);
        //问答
        questionAdapter = new LiveQuestionAdapter(requireActivity());
        mViewBinding.rvQuestion.setAdapter(questionAdapter);
        mViewBinding.rvQuestion.addItemDecoration(new SpaceItemDecoration(0, (int) DensityUtils.dip2px(requireActivity(), 8)));

        mViewBinding.rvQuestion.setOnTouchListener(touchListener);

        mViewBinding.rvQuestion.addOnScrollListener(scrollListener);

        // Load results and auto-scroll positions for questions arrive through this registration
        // until onDestroyView clears it.
        PlaybackDataManage.getInstance().setQuestionListener(this);
    }

    private void initEvent() {
        viewModel.playbackQuestionStartScrollEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.i("xyz","开启监听问答滚动");
                // Auto-scroll is stopped first so that each event restarts it rather than starting
                // it again on top of a running one.
                stopAutoScroll();
                startAutoScroll();
            }
        });

    }

    @Override
    void updateAdapter() {
        if (questionAdapter != null) questionAdapter.notifyDataSetChanged();
    }

    @Override
    void getMoreData() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mViewBinding.rvQuestion.getLayoutManager();
        // Loads more only when the last visible row is the final group. For example, with 10
        // groups the load starts when findLastVisibleItemPosition returns 9.
        if (layoutManager != null && layoutManager.findLastVisibleItemPosition() + 1 == questionEntitiesList.size()) {
            // The loading flag is set before the request and cleared in stopSwipeRefresh, on both
            // success and failure.
            mIsLoading = true;
            PlaybackDataManage.getInstance().loadUpMoreData(PlaybackDataManage.DataType.QUESTION);
        }
    }

    @Override
    void startAutoScroll() {
        PlaybackDataManage.getInstance().startAutoScroll(this, PlaybackDataManage.DataType.QUESTION);
    }

    @Override
    void resetAdapterData() {
        setQuestionList(PlaybackDataManage.getInstance().getRawQuestionList());
    }

    @Override
    public void getPlaybackMsgSuccess(int pos) {
        updateAdapter();
        setQuestionList(PlaybackDataManage.getInstance().getRawQuestionList());
        // Clamps the target to the last group. For example, pos 12 with 10 groups scrolls to
        // position 9.
        if (pos < questionEntitiesList.size()) {
            mViewBinding.rvQuestion.scrollToPosition(pos);
        } else {
            mViewBinding.rvQuestion.scrollToPosition(questionEntitiesList.size() - 1);
        }

        stopSwipeRefresh();
    }

    @Override
    public void getPlaybackMsgFail(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        stopSwipeRefresh();
    }

    @Override
    public void onRefresh() {
        mIsLoading = true;
        PlaybackDataManage.getInstance().loadDownMoreData(PlaybackDataManage.DataType.QUESTION);
    }

    @Override
    public void scrollToItem(int pos) {
        if (questionAdapter != null) {
            // The rebuild and scroll touch views, so they are posted to the UI thread whatever
            // thread delivers the callback.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setQuestionList(PlaybackDataManage.getInstance().getRawQuestionList());
                    if (pos < questionEntitiesList.size()) {
                        mViewBinding.rvQuestion.getLayoutManager().scrollToPosition(pos);
                    } else {
                        mViewBinding.rvQuestion.getLayoutManager().scrollToPosition(questionEntitiesList.size() - 1);
                    }
                }
            });
        }
    }

    private void stopSwipeRefresh() {
        mViewBinding.swipe.setRefreshing(false);
        mIsLoading = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so the singleton stops calling back into a fragment whose views are gone.
        PlaybackDataManage.getInstance().setQuestionListener(null);
    }
}
