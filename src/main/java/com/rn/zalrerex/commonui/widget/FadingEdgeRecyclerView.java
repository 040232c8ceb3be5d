/*
 * A RecyclerView that first measures normally, then cuts its measured width and height down to
 * optional maximums read from XML attributes. It never fades its bottom edge, and leaves the top
 * fade to the superclass. The maximums are read once, at construction, and applied in every
 * onMeasure.
 */
package com.rn.zalrerex.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rn.zalrerex.R;

public class FadingEdgeRecyclerView extends RecyclerView {
    // 定义最大宽高（默认-1：无意义，即不生效）
    private int maxWidth;
    private int maxHeight;

    public FadingEdgeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FadingEdgeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FadingEdgeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray  = context.obtainStyledAttributes(attrs, R.styleable.FadingEdgeRecyclerView, defStyleAttr, 0);
        // getDimensionPixelSize converts the dimension to whole pixels and returns -1 when the
        // attribute is absent.
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.FadingEdgeRecyclerView_recyclerview_maxWidth, -1);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.FadingEdgeRecyclerView_recyclerview_maxHeight, -1);
        // Recycling hands the TypedArray back to the framework for reuse, so it must not be read
        // after this.
        typedArray.recycle();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return super.getTopFadingEdgeStrength();
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // Always zero, so no fade is drawn at the bottom whatever the fading-edge settings are.
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 如果同时未设置最大宽/高，则无意义去处理
        boolean hasMaxWidthHeight = (maxWidth >= 0 || maxHeight >= 0);
        if(hasMaxWidthHeight){
            // Each dimension is clamped on its own. With maxHeight 300, a measured height of 500
            // becomes 300 and 200 stays 200, while the width stays as measured if maxWidth is -1.
            int measureWidth = getMeasuredWidth();
            int measureHeight = getMeasuredHeight();

            // 若 控件当前的宽度 > 最大宽度 & 设置时的最大宽度≠-1，则设置的最大宽度生效
            if(getMeasuredWidth() > maxWidth && maxWidth != -1)
                measureWidth = maxWidth;

          // 若 控件当前的高度 > 最大高度 & 设置时的最大高度≠-1，则设置的最大高度生效
          if(getMeasuredHeight() > maxHeight && maxHeight != -1)
                measureHeight = maxHeight;

        // 最终保存设置
          setMeasuredDimension(measureWidth,measureHeight);
        }
    }
}
