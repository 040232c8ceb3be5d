// Stand-in for the Agora RTC engine (3.x API; not served here, and a device and a server): the view a video is rendered into.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "VideoCanvas(" + renderMode + ", " + uid + ")";
    }
}
