package com.rn.zalrerex.classiclive.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves left space beside every item and top space above every item but the first, or above the
 * first too with includeFirst.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final boolean includeFirst;

    public SpaceItemDecoration(int left, int top) {
        this(left, top, false);
    }

    public SpaceItemDecoration(int left, int top, boolean includeFirst) {
        this.left = left;
        this.top = top;
        this.includeFirst = includeFirst;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = left;
        outRect.top = includeFirst || parent.getChildAdapterPosition(view) > 0 ? top : 0;
    }
}
