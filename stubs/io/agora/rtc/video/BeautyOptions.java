// Stand-in for the Agora RTC engine (3.x API; not served here, and a device and a server): beauty settings.
package io.agora.rtc.video;

public class BeautyOptions {
    private final String text;

    public BeautyOptions(int contrast, float lightening, float smoothness, float redness) {
        text = "BeautyOptions(" + contrast + ", " + lightening + ", " + smoothness + ", " + redness + ")";
    }

    @Override
    public String toString() {
        return text;
    }
}
