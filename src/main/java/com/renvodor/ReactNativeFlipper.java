/*
 * Supplies a Flipper initializer whose body is empty, so calling it has no effect.
 */
package com.renvodor;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }
}
