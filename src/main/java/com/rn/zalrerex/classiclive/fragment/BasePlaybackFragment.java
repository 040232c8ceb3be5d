/*
 * Shared base for playback list fragments. It ties the data manager's auto-scroll to the fragment
 * lifecycle and to touches, and asks for more data when the user scrolls to the end. Subclasses
 * attach scrollListener and touchListener to their RecyclerView and implement the four abstract
 * hooks. onResume calls startAutoScroll and onPause stops it.
 */
package com.rn.zalrerex.classiclive.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.sdk.data.PlaybackDataManage;

public abstract class BasePlaybackFragment extends Fragment {

    /****** 加载更多 ******/
    protected boolean mIsLoading = false;
    /**
     * True when the latest onScrolled moved with dy > 0, toward the end of the list.
     */
    private boolean isUpScroll = false;

    /**
     * Delays the resume of auto-scroll after a touch; its pending callbacks are cleared on every
     * down, up and cancel.
     */
    public Handler handler = new Handler();

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager == null) return;

            int totalItemCount = linearLayoutManager.getItemCount();
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            // dy>0 表示向下滑动
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && isUpScroll) {
                mIsLoading = true;
                getMoreData();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isUpScroll = dy > 0;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    public void stopAutoScroll() {
        PlaybackDataManage.getInstance().stopAutoScroll();
    }

    public void pauseAutoScroll() {
        PlaybackDataManage.getInstance().pauseAutoScroll();
    }

    public void resumeAutoScroll() {
        PlaybackDataManage.getInstance().resumeAutoScroll();
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Drops any resume still pending from an earlier lift, so it cannot restart
                    // auto-scroll while the finger is down.
                    handler.removeCallbacksAndMessages(null);
                    pauseAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacksAndMessages(null);
                    // Auto-scroll resumes 1 s after the finger lifts or the gesture is cancelled, so
                    // it does not override the user's own scroll at once. A new touch cancels the
                    // pending resume.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resumeAutoScroll();
                        }

                    }, 1000);
                    break;
                default:
                    break;
            }
            // Returns false so the RecyclerView still receives the event and scrolls normally.
            return false;
        }
    };

    /**
     * Subclasses register themselves with the data manager here; it is called on each resume.
     */
    abstract void startAutoScroll();

    abstract void updateAdapter();

    abstract void getMoreData();

    abstract void resetAdapterData();
}
