/*
 * Touch events on the layout go to a GestureDetector, whose callbacks call listener. The touch
 * listener itself also watches for up and cancel to end a drag. dragging carries the drag kind
 * across onScroll calls: it is chosen on the first onScroll and reset at up or cancel. Each drag
 * therefore reports one start, then offsets, then one stop.
 */
package com.rn.zalrerex.commonui.gesturelayout;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Reads the gestures on a layout for its SimpleGestureLayoutListener: taps, double taps, and
 * drags, each drag being a volume change or a fast seek by its first direction.
 */
public class GestureLayoutWrapper {
    private static final int NONE = 0, VOLUME = 1, FAST_SEEK = 2;

    private final ViewGroup layout;
    private final GestureDetector detector;
    /**
     * The default listener has empty methods, so gestures before setGestureLayoutListener go
     * nowhere without null checks.
     */
    private SimpleGestureLayoutListener listener = new SimpleGestureLayoutListener();
    private int dragging = NONE;

    public GestureLayoutWrapper(Context context, ViewGroup layout) {
        this.layout = layout;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                listener.onDown();
                // Returning true makes the touch listener consume ACTION_DOWN, so the layout
                // receives the rest of the gesture whatever the listener answers.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener.onClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener.onDoubleClick();
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // Distances are measured from the down event, not from the previous move, so each
                // offset is the total since the drag began.
                float dx = move.getX() - down.getX();
                float dy = move.getY() - down.getY();
                if (dragging == NONE) {
                    // The first movement's larger axis wins. With dx 30 and dy -50 the drag is
                    // VOLUME. An exact tie also goes to VOLUME.
                    dragging = Math.abs(dx) > Math.abs(dy) ? FAST_SEEK : VOLUME;
                    if (dragging == FAST_SEEK) listener.onStartFastSeekOffset();
                    else listener.onStartVolumeOffset();
                }
                if (dragging == FAST_SEEK) {
                    // The offset is a share of the width: 270 px on a 1080 px layout gives 0.25.
                    // Math.max(1, …) keeps a width of 0 from being a divisor.
                    listener.onFastSeekOffset(dx / Math.max(1, GestureLayoutWrapper.this.layout.getWidth()));
                } else {
                    // dy is negated so that an upward drag, where dy is negative, gives a positive
                    // offset.
                    listener.onVolumeOffset(-dy / Math.max(1, GestureLayoutWrapper.this.layout.getHeight()));
                }
                return true;
            }
        });
        layout.setOnTouchListener((v, event) -> {
            boolean used = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            // Cancel is handled too, so a drag taken over by a parent still gets its stop call.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (dragging == FAST_SEEK) listener.onStopFastSeekOffset();
                else if (dragging == VOLUME) listener.onStopVolumeOffset();
                // Resetting lets the next gesture pick its kind afresh.
                dragging = NONE;
            }
            return used;
        });
    }

    public void setGestureLayoutListener(SimpleGestureLayoutListener listener) {
        this.listener = listener;
    }
}
