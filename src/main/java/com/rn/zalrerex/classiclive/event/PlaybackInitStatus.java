/*
 * Result of playback initialization: a SUCCESS or FAILED code plus an optional payload of any
 * type, which is null when the one-argument constructor is used.
 */
package com.rn.zalrerex.classiclive.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlaybackInitStatus {
    public static final int SUCCESS = 0;//成功
    public static final int FAILED = 1;// 失败
    private int currentStatus;
    private Object data;

    public PlaybackInitStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public PlaybackInitStatus(int currentStatus, Object data) {
        this.currentStatus = currentStatus;
        this.data = data;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public Object getData() {
        return data;
    }

    /**
     * Source-only IntDef so lint can limit int values to SUCCESS or FAILED.
     */
    @IntDef({SUCCESS, FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
