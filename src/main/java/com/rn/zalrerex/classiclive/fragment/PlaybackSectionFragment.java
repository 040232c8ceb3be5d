/*
 * The chapter list is filled from PlaybackDataManage's chapter list when the view is created and
 * again on each pull-to-refresh. It also registers itself as the chapter-data auto-scroll
 * listener, so scrollToItem marks the playing row and scrolls to it. The view model is looked up
 * through pbFragment, so this tab shares it with the other tabs. Each
 * playbackChapterStartScrollEvent restarts the following. A tap selects the row, then asks
 * pbFragment to seek through PlaybackSectionInterface. newInstance must set both pbFragment fields
 * before the view is created.
 */
package com.rn.zalrerex.classiclive.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rn.zalrerex.classiclive.PbFragment;
import com.rn.zalrerex.classiclive.adapter.PlaybackSectionAdapter;
import com.rn.zalrerex.classiclive.viewmodel.PlaybackViewModel;
import com.rn.zalrerex.databinding.NewClassicFragmentPlaybackSectionBinding;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.AutoScrollListener;
import com.zalrerex.sdk.module.ChapterEntity;

/**
 * Chapter list during playback, as the third tab and in the landscape chapter panel. The playing
 * chapter is marked as playback moves, and a tap seeks to the chapter's start through the
 * PbFragment that owns the playback.
 */
public class PlaybackSectionFragment extends BasePlaybackFragment implements AutoScrollListener {
    private NewClassicFragmentPlaybackSectionBinding mViewBinding;
    private PlaybackSectionAdapter adapter;
    private PlaybackViewModel viewModel;
    private PbFragment pbFragment;
    private PlaybackSectionInterface sectionInterface;

    /**
     * pbFragment owns the PlaybackViewModel and seeks the playback.
     */
    public static PlaybackSectionFragment newInstance(PbFragment pbFragment) {
        PlaybackSectionFragment fragment = new PlaybackSectionFragment();
        // These are plain fields, not arguments, so only an instance made by newInstance has them;
        // onViewCreated and onPause both use pbFragment.
        fragment.pbFragment = pbFragment;
        fragment.sectionInterface = pbFragment;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = NewClassicFragmentPlaybackSectionBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to pbFragment, not to this fragment, so this tab gets the same
        // PlaybackViewModel instance, and the same playbackId, as the fragment that owns the
        // playback.
        viewModel = ViewModelProviders.of(pbFragment).get(PlaybackViewModel.class);
        adapter = new PlaybackSectionAdapter(viewModel.playbackId);
        mViewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewBinding.recyclerview.setAdapter(adapter);
        mViewBinding.recyclerview.setOnTouchListener(touchListener);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            // The row is marked before seeking, so the selection shows at once. The chapter's
            // getTime is the position handed to seekTo.
            adapter.setSelectSingleItem(position);
            sectionInterface.seekTo(adapter.getItem(position).getTime());
        });
        mViewBinding.swipe.setOnRefreshListener(() -> {
            resetAdapterData();
            // The reload above is a direct call with no callback, so the spinner can be stopped
            // right after it.
            mViewBinding.swipe.setRefreshing(false);
        });
        // First fill. A later refresh replaces the whole list rather than appending to it.
        resetAdapterData();
        viewModel.playbackChapterStartScrollEvent.observe(getViewLifecycleOwner(), integer -> {
            // Stopping before starting gives exactly one restart of the following for each event.
            stopAutoScroll();
            startAutoScroll();
        });
    }

    /**
     * Pausing stops every following. When the landscape panel closes while the screen plays on,
     * the landscape chat list and danmaku follow the clock again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Here the parent is not pbFragment itself, as with the landscape chapter panel. The chat
        // list is handed back only while pbFragment is still resumed and the screen is landscape.
        if (getParentFragment() != pbFragment && pbFragment.isResumed()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pbFragment.landChatScrollListen();
        }
    }

    @Override
    public void scrollToItem(int index) {
        // The adapter is null before onViewCreated. An index past the last chapter is ignored, so
        // a callback that arrives before the list is filled does nothing.
        if (adapter == null || index >= adapter.getData().size()) {
            return;
        }
        adapter.setSelectSingleItem(index);
        mViewBinding.recyclerview.scrollToPosition(index);
    }

    @Override
    void startAutoScroll() {
        // DataType.CHAPTER picks the chapter data, and this fragment is the listener whose
        // scrollToItem is called.
        PlaybackDataManage.getInstance().startAutoScroll(this, PlaybackDataManage.DataType.CHAPTER);
    }

    @Override
    void updateAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    void getMoreData() {
    }

    @Override
    void resetAdapterData() {
        adapter.setList(PlaybackDataManage.getInstance().getChapterList());
    }

    public interface PlaybackSectionInterface {
        /**
         * total is the chapter start taken from getTime of the tapped item.
         */
        void seekTo(int total);
    }
}
