// Stand-in for BackgroundLibrary's BLImageView: the plain ImageView (the library's background attributes
// need its inflater hook, which this app does not install).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BLImageView extends ImageView {
    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
