package com.rn.zalrerex.commonui.gesturelayout;

/**
 * The gestures on the playback area, with empty defaults: a vertical drag is a volume change, a
 * horizontal drag a fast seek; offsets are the drag's share of the area's height or width (up and
 * right are positive). The boolean methods tell whether the gesture was used.
 */
public class SimpleGestureLayoutListener {
    public void onStartVolumeOffset() {
    }

    public void onVolumeOffset(float offsetValue) {
    }

    public void onStopVolumeOffset() {
    }

    public void onStartFastSeekOffset() {
    }

    public void onFastSeekOffset(float offsetValue) {
    }

    public void onStopFastSeekOffset() {
    }

    public boolean onClick() {
        return false;
    }

    public boolean onDoubleClick() {
        return false;
    }

    public boolean onDown() {
        return false;
    }
}
