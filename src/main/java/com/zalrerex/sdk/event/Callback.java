package com.zalrerex.sdk.event;

/**
 * The answer to a request to the live server: its data, or why it failed.
 */
public interface Callback<T> {
    void success(T data);

    void failed(String message);
}
