/*
 * Runs IOTask work on a shared background thread pool.
 */
package com.zalrerex.common.utils;

import com.zalrerex.common.interfaces.IOTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RxUtils {
    /**
     * A cached pool starts threads on demand and reuses idle ones, so tasks may run concurrently
     * and in no set order.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    /**
     * Runs the task on a background thread.
     */
    public static <T> void doOnIOThread(IOTask<T> task) {
        IO.execute(task::doOnIOThread);
    }
}
