// Stand-in for BackgroundLibrary's BLLinearLayout: the plain LinearLayout (the library's background attributes
// need its inflater hook, which this app does not install).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
