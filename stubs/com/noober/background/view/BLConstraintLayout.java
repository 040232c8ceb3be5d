// Stand-in for BackgroundLibrary's BLConstraintLayout: the plain ConstraintLayout (the library's background attributes
// need its inflater hook, which this app does not install).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {
    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
