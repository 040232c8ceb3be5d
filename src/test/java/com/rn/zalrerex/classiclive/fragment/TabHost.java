/*
 * Stands in for PbFragment as the parent of a playback tab. onCreateView builds a container, sets
 * up a PlaybackViewModel on the "token" argument with throwaway layouts, and routes chat page
 * results from PlaybackDataManage into the view model's playbackMsgStatusEvent, posting -1 on
 * failure. The tab is added only in onViewCreated, once the container with its id is in place.
 */
package com.rn.zalrerex.classiclive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.rn.zalrerex.classiclive.viewmodel.PlaybackViewModel;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.HtDispatchPlaybackMsgListener;

/**
 * Hosts a playback tab as PbFragment does: a parent fragment that owns the PlaybackViewModel,
 * starts the engine on the "token" argument and forwards chat page results to the view model.
 */
public class TabHost extends Fragment {
    /**
     * Fixed id of the container the tab goes into; the root must carry it for the child
     * transaction to find it.
     */
    public static final int CONTAINER = 0x7f0a7777;
    public Fragment tab;

    public static TabHost of(String token, Fragment tab) {
        TabHost host = new TabHost();
        Bundle args = new Bundle();
        args.putString("token", token);
        host.setArguments(args);
        // The tab is held in a field rather than in the arguments, and it is attached when the
        // view is created.
        host.tab = tab;
        return host;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setId(CONTAINER);
        // The view model is scoped to this host fragment.
        PlaybackViewModel viewModel = ViewModelProviders.of(this).get(PlaybackViewModel.class);
        viewModel.init(getContext(), new FrameLayout(getContext()), new FrameLayout(getContext()),
                new FrameLayout(getContext()), getArguments().getString("token"), TFMode.PLAYBACK_NORMAL);
        PlaybackDataManage.getInstance().setChatListener(new HtDispatchPlaybackMsgListener() {
            @Override
            public void getPlaybackMsgSuccess(int index) {
                // postValue delivers the page index to observers on the main thread, whatever
                // thread the listener is called on.
                viewModel.playbackMsgStatusEvent.postValue(index);
            }

            @Override
            public void getPlaybackMsgFail(String msg) {
                viewModel.playbackMsgStatusEvent.postValue(-1);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // By now the root with CONTAINER is this fragment's view, so the child manager can place
        // the tab in it.
        getChildFragmentManager().beginTransaction().add(CONTAINER, tab).commitNow();
    }
}
