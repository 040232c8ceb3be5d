package com.zalrerex.common.interfaces;

/**
 * Work to run off the main thread (see RxUtils.doOnIOThread).
 */
public interface IOTask<T> {
    void doOnIOThread();
}
