/*
 * Shows the playback chat list and keeps it in step with the playback data manager. The manager
 * owns the chat messages, and setChatList copies them into one local list that the adapter holds,
 * so each refresh refills that list in place. Auto-scroll calls scrollToItem with a message
 * position, pull-to-refresh loads earlier messages and reaching the end loads later ones.
 * View-model events report load results and restart auto-scroll.
 */
package com.rn.zalrerex.classiclive.fragment;

import android.os.Bundle;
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
import com.rn.zalrerex.classiclive.adapter.LiveChatAdapter2;
import com.rn.zalrerex.classiclive.viewmodel.PlaybackViewModel;
import com.rn.zalrerex.classiclive.widget.recycleview.SpaceItemDecoration;
import com.rn.zalrerex.commonui.util.StringUtils;
import com.rn.zalrerex.databinding.NewClassicFragmentPlaybackChatBinding;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.AutoScrollListener;
import com.zalrerex.sdk.module.ChatEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackChatFragment extends BasePlaybackFragment implements SwipeRefreshLayout.OnRefreshListener, AutoScrollListener {
    private LiveChatAdapter2 adapter;
    private NewClassicFragmentPlaybackChatBinding mBinding;
    private PlaybackViewModel viewModel;
    /**
     * The only list passed to the adapter; it is cleared and refilled rather than replaced.
     */
    private final List<Object> chatMessageEntityList = new ArrayList<>();
    /**
     * Position that scrollToItem last scrolled to; -1 until the first scroll.
     */
    private int lastDisplayIndex = -1;

    public static PlaybackChatFragment newInstance() {
        return new PlaybackChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = NewClassicFragmentPlaybackChatBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initAdapter();
        initEvent();
    }

    private void init() {
        // The view model is scoped to the parent fragment, so this fragment shares events with its
        // siblings; it must be hosted inside a parent fragment.
        viewModel = ViewModelProviders.of(getParentFragment()).get(PlaybackViewModel.class);
        mBinding.swipe.setOnRefreshListener(this);
        mBinding.swipe.setColorSchemeResources(R.color.blue,
                android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new LiveChatAdapter2(requireActivity());
        mBinding.rvChat.setLayoutManager(layoutManager);
        mBinding.rvChat.setAdapter(adapter);
        mBinding.rvChat.addItemDecoration(new SpaceItemDecoration(0, (int) DensityUtils.dip2px(requireActivity(), 8)));
        mBinding.rvChat.addOnScrollListener(scrollListener);
        mBinding.rvChat.setOnTouchListener(touchListener);
        setChatList(PlaybackDataManage.getInstance().getChatList());
    }

    private void initEvent() {
        //获取聊天历史
        viewModel.playbackMsgStatusEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                // A non-negative value is the position to show after a successful load; a negative
                // value means the load failed.
                if (index >= 0) {
                    getPlaybackMsgSuccess(index);
                } else {
                    getPlaybackMsgFail();
                }

            }
        });
        viewModel.playbackChatStartScrollEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Stopping before starting registers this fragment again for chat auto-scroll.
                stopAutoScroll();
                startAutoScroll();
            }
        });
    }

    private void setChatList(List<ChatEntity> chatList) {
        // A null list from the manager leaves the local list empty; before initAdapter runs,
        // adapter is null and only the local list changes.
        chatMessageEntityList.clear();
        if (chatList != null) {
            chatMessageEntityList.addAll(chatList);
        }
        if (adapter != null) {
            adapter.setDataList(chatMessageEntityList);
        }
    }

    /**
     * 用于准确聚焦展示当前聊天到第几条
     */
    private void scrollToPosition(int pos) {
        mBinding.rvChat.getLayoutManager().scrollToPosition(pos);
    }

    //刷新聊天列表并滚动到指定位置
    public void getPlaybackMsgSuccess(int index) {
        if (adapter != null) {
            setChatList(PlaybackDataManage.getInstance().getChatList());
            // Clamps to the last message: with 5 messages and index 9 it scrolls to position 4.
            if (index < chatMessageEntityList.size()) {
                scrollToPosition(index);
            } else {
                scrollToPosition(chatMessageEntityList.size() - 1);
            }
        }
        if (mBinding.swipe != null) {
            mBinding.swipe.setRefreshing(false);
        }
    }

    //拉取历史数据失败
    public void getPlaybackMsgFail() {
        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
        if (mBinding.swipe != null) {
            mBinding.swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The result comes back through playbackMsgStatusEvent, whose handlers stop the refresh
        // spinner.
        mIsLoading = true;
        // 向前加载
        PlaybackDataManage.getInstance().loadDownMoreData(PlaybackDataManage.DataType.CHAT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void scrollToItem(int pos) {
        if (adapter == null) {
            return;
        }
        // Posted to the main thread because it touches the list, the adapter and the RecyclerView.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ChatEntity> list = PlaybackDataManage.getInstance().getChatList();
                // Compares only size and membership, so a reordered copy counts as equal and the
                // local list is not refilled.
                boolean isEqual = isEqualCollection(chatMessageEntityList, list);
                if (!isEqual) {
                    setChatList(list);
                }
                // With 10 messages, pos 12 becomes index 9; with no messages, index becomes -1,
                // which the next check rejects.
                int index = pos;
                //如果大于最后一个则显示最后一个
                if (pos >= chatMessageEntityList.size())
                    index = chatMessageEntityList.size() - 1;
                else {
                    index = pos;
                }
                if (chatMessageEntityList.size() <= 0) {
                    return;
                }
                //如果聊天记录未更新且data的数据未发生变化 则不再进行下面的展示
                if (index < chatMessageEntityList.size() && isEqual && index == lastDisplayIndex) {
                    return;
                }

                int videoCurrentTime = (int) HtSdk.getInstance().getVideoCurrentTime();
                int maxCanShowStartTime = 0;
                for (int i = index; i >= 0; --i) {
                    int time = StringUtils.getInt(((ChatEntity) chatMessageEntityList.get(i)).getTime(), 0);
                    if (i == index) {
                        if (time <= videoCurrentTime) {
                            maxCanShowStartTime = time;
                        } else {
                            break;
                        }
                    } else {
                        if (maxCanShowStartTime == time) {
                            continue;
                        }
                        break;
                    }
                }
                //设置当前选择到第几条，以方便选择相应气泡的位置
                adapter.setCurrentItem(index);
                scrollToPosition(index < chatMessageEntityList.size() ? index : chatMessageEntityList.size() - 1);
                // Recorded so a repeated call with the same position and an unchanged list returns
                // early.
                lastDisplayIndex = index;
            }
        });
    }

    /**
     * Null equals only null. Otherwise the lists are equal when their sizes match and aList
     * contains every element of bList; duplicates are not counted, so [x, x, y] and [x, y, y]
     * compare equal.
     */
    private boolean isEqualCollection(List aList, List bList) {
        if (aList == null && bList == null) {
            return true;
        } else if ((aList == null && bList != null) || aList != null && bList == null) {
            return false;
        }
        if (aList.size() != bList.size() || !aList.containsAll(bList)) return false;
        return true;
    }

    @Override
    void updateAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    void getMoreData() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mBinding.rvChat.getLayoutManager();
        if (linearLayoutManager == null) return;

        // Loads later chat only when the last row is on screen: with 20 messages the last visible
        // position must be 19.
        if (linearLayoutManager.findLastVisibleItemPosition() + 1 == chatMessageEntityList.size()) {
            mIsLoading = true;
            PlaybackDataManage.getInstance().loadUpMoreData(PlaybackDataManage.DataType.CHAT);
        }
    }

    @Override
    void startAutoScroll() {
        // Registers this fragment as the chat auto-scroll listener, which then receives
        // scrollToItem calls.
        PlaybackDataManage.getInstance().startAutoScroll(this, PlaybackDataManage.DataType.CHAT);
    }

    @Override
    void resetAdapterData() {
        // Reloads the local list from the manager and hands it to the adapter.
        setChatList(PlaybackDataManage.getInstance().getChatList());
    }
}
