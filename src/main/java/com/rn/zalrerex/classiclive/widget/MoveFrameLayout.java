/*
 * A frame layout the user can drag with one finger, pinch to resize with two, and double-tap; all
 * of this is handled in `onTouch`, which the view registers on itself. Position and size are
 * applied through ConstraintLayout margins and width and height, so the parent must be a
 * ConstraintLayout. `ACTION_DOWN` records the screen bounds, touch point and starting size.
 * `ACTION_POINTER_DOWN` records the finger spacing and origin, and `ACTION_MOVE` reads these to
 * keep the view inside the screen. The size measured before the first touch becomes the smallest
 * size a pinch can reach.
 */
package com.rn.zalrerex.classiclive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rn.zalrerex.commonui.util.ScreenSwitchUtils;
import com.rn.zalrerex.libwidget.util.DensityUtil;
import com.zalrerex.liblog.ZalreRexLogger;

/**
 * 可拖动、可双指缩放的FrameLayout
 *
 */

public class MoveFrameLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Splits a size change evenly between both sides, so a pinch resizes around the centre.
     */
    private static final int SCALE_NUM = 2;
    private float oldDis; // 两指触摸的长度
    private float originX;
    private float originY;
    private float downX;
    private float downY;
    private int screenWidth, screenHeight;
    private int initWidth, initHeight;
    /**
     * Fingers in the current gesture: 1 drags and 2 pinches. It resets to 0 when any finger lifts,
     * so the rest of that gesture is neither a drag nor a click.
     */
    private int pointNum = 0;
    private int smallestWidth;
    private int smallestHeight;
    private OnDoubleClickListener onDoubleClickListener;
    /**
     * Time of the previous single tap in ms. A value of 0 means no pending tap, so the next tap
     * cannot complete a double click.
     */
    private long lastClick = 0;
    private boolean isInit = true;

    public MoveFrameLayout(Context context) {
        this(context, null);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the first touch, later measure passes (which follow each resize) no longer
        // overwrite the floor, so the layout's first measured size stays the lower limit.
        if (isInit) {
            smallestWidth = getMeasuredWidth();
            smallestHeight = getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        isInit = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // 第一个手指按下
            case MotionEvent.ACTION_DOWN:
                screenWidth = DensityUtil.getScreenWidth(getContext());
                // In portrait the status bar height is subtracted, so the vertical bound is the
                // area below it.
                screenHeight = DensityUtil.getScreenHeight(getContext()) - (ScreenSwitchUtils.getInstance(getContext()).isPortrait() ? DensityUtil.getStatusBarHeight(getContext()) : 0);
                pointNum = 1;
                downX = event.getX();
                downY = event.getY();
                // Pinch scaling multiplies this starting size rather than the current size.
                initWidth = getWidth();
                initHeight = getHeight();
                break;

            // 第二个手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                pointNum++;
                oldDis = distance(event);
                // The origin is captured only for the second finger; a third finger pushes the
                // count past 2 and stops pinching.
                if (pointNum == 2) {
                    originX = getX();
                    originY = getY();
                }
                break;

            // 手指滑动
            case MotionEvent.ACTION_MOVE:
                // 单指拖动
                if (pointNum == 1) {
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Moves of 10 px or less on both axes are ignored, so a tap is not turned into
                    // a drag.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                        int left = (int) (getLeft() + moveX);
                        int right = left + getWidth();
                        int top = (int) (getTop() + moveY);
                        int bottom = top + getHeight();
                        // Clamping example: screen width 1080 and view width 200 at left 800;
                        // moving 150 right gives left 950 and right 1150 > 1080, so right becomes
                        // 1080 and left becomes 880.
                        if (left < 0) {
                            left = 0;
                            right = left + getWidth();
                        } else if (right > screenWidth) {
                            right = screenWidth;
                            left = right - getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + getHeight();
                        } else if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - getHeight();
                        }

                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
                        layoutParams.setMargins(left, top, right, bottom);
                        setLayoutParams(layoutParams);
                    }
                } else if (pointNum == 2) { // 两指缩放
                    scaleView(event);
                    // A pinch clears any pending tap, so its release cannot count as the second
                    // tap of a double click.
                    lastClick = 0;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointNum = 0;
                lastClick = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (pointNum == 1) {//单个手指点击
                    v.performClick();
                    // Keeps the previous tap time before the field is overwritten with now; a
                    // first tap compares against 0 and so never counts.
                    long lastClick = this.lastClick;
                    this.lastClick = System.currentTimeMillis();
                    //500毫秒内双击有效
                    if (this.lastClick - lastClick < 500) {
                        //双击
                        if (onDoubleClickListener != null) {
                            onDoubleClickListener.onDoubleClick();
                            // Reset so a third quick tap starts a new pair instead of firing
                            // again.
                            this.lastClick = 0;
                        }
                    }
                }
                pointNum = 0;
                break;
        }
        return true;
    }

    /**
     * 按两指间距的变化缩放，并限制在屏幕范围内
     */
    private void scaleView(MotionEvent event) {
        ZalreRexLogger.d("smallestWidth:" + smallestWidth + ",screenWidth:" + getWidth());
        ZalreRexLogger.d("smallestHeight:" + smallestHeight + ",smallHeight:" + getHeight());

        // 缩放比例
        float scale = distance(event) / oldDis;

        // Width and height scale by the same ratio, and each is kept no smaller than the floor.
        // For example, initWidth 400 with the fingers going from 200 px to 300 px apart gives
        // scale 1.5 and width 600.
        int newWidth = Math.max((int) (initWidth * scale), smallestWidth);
        int newHeight = Math.max((int) (initHeight * scale), smallestHeight);
        float matrixX = 0;
        float matrixY = 0;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (newWidth < screenWidth) {
            // Moves the origin back by half the growth (integer division) to keep the centre:
            // originX 200 with width going from 400 to 600 gives newX 200 - 100 = 100.
            float newX = originX - (newWidth - initWidth) / SCALE_NUM;
            float newY = originY - (newHeight - initHeight) / SCALE_NUM;
            newX = (int) newX;
            newY = (int) newY;
            // 左右不出界
            if (newX <= 0) {
                newX = 0;
            } else if (newX + newWidth > screenWidth) {
                newX = screenWidth - newWidth;
            }
            // 上下不出界
            if (newY <= 0) {
                newY = 0;
            }
            if (newY + newHeight > screenHeight) {
                newY = screenHeight - newHeight;
            }
            matrixX = newX;
            matrixY = newY;
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
        } else {
            // Once the scaled width reaches the screen width, the view snaps to full width at
            // three quarters of that as height, pinned top-left; for example, 1080 wide gives 810
            // high.
            layoutParams.width = screenWidth;
            matrixX = 0f;
            matrixY = 0f;
            layoutParams.height = (int) (screenWidth * 0.75);
        }
        layoutParams.leftMargin = (int) matrixX;
        layoutParams.topMargin = (int) matrixY;
        setLayoutParams(layoutParams);
    }

    // 触碰两点间距离
    private float distance(MotionEvent event) {
        // Reads pointers 0 and 1, so it needs at least two fingers down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }
}
