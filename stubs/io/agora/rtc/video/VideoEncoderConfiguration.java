// Stand-in for the Agora RTC engine (3.x API; not served here, and a device and a server): the video encoder settings.
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240);

    public enum FRAME_RATE {
        FRAME_RATE_FPS_15
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_FIXED_LANDSCAPE
    }

    public static class VideoDimensions {
        public final int width;
        public final int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final String text;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientation) {
        text = dimensions.width + "x" + dimensions.height + " " + frameRate + " " + bitrate + " " + orientation;
    }

    @Override
    public String toString() {
        return text;
    }
}
