// Stand-in for React Native's ReactApplicationContext: the Android context of the React host,
// whose JavaScript modules here are a logging RCTEventEmitter.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ReactApplicationContext extends ContextWrapper {
    public static final String TAG = "RCTEventEmitter";

    public ReactApplicationContext(Context base) {
        super(base);
    }

    /** The only JavaScript module asked for is the event emitter; it logs each event with its map. */
    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> moduleInterface) {
        RCTEventEmitter emitter = (targetTag, eventName, event) ->
                Log.i(TAG, eventName + " " + targetTag + " " + event);
        return (T) emitter;
    }
}
