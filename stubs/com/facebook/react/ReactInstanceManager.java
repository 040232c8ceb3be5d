// Stand-in for React Native's ReactInstanceManager (the JavaScript host is not part of this build):
// only the type that ReactNativeFlipper names.
package com.facebook.react;

public class ReactInstanceManager {
}
