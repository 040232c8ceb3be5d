/*
 * FragmentStateAdapter asks for each tab by position and creates it on demand. The page count is
 * the size of titles, so titles decides how many tabs exist. The first three positions map to
 * chat, question and chapter. Only the chapter tab receives the host fragment.
 */
package com.rn.zalrerex.commonui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rn.zalrerex.classiclive.PbFragment;
import com.rn.zalrerex.classiclive.fragment.DemoObjectFragment;
import com.rn.zalrerex.classiclive.fragment.PlaybackChatFragment;
import com.rn.zalrerex.classiclive.fragment.PlaybackQuestionFragment;
import com.rn.zalrerex.classiclive.fragment.PlaybackSectionFragment;

import java.util.List;

/**
 * The playback tabs, one per title: chat, question and chapter, as children of the playback
 * fragment that shares its PlaybackViewModel with them.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {
    /**
     * The host fragment is kept for the chapter tab. It must be a PbFragment whenever titles has
     * three or more entries, because position 2 casts it.
     */
    private final Fragment fragment;
    private final List<String> titles;

    public ViewPagerAdapter(@NonNull Fragment fragment, List<String> titles) {
        super(fragment);
        this.fragment = fragment;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return PlaybackChatFragment.newInstance();
            case 1:
                return PlaybackQuestionFragment.newInstance();
            case 2:
                return PlaybackSectionFragment.newInstance((PbFragment) fragment);
            default:
                // Any position from 3 up, which happens when there are more than three titles,
                // gets a DemoObjectFragment.
                return new DemoObjectFragment();
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
