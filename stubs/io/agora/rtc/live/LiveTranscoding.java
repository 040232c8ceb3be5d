// Stand-in for the Agora RTC engine (3.x API; not served here, and a device and a server): the layout of a
// transcoded live stream.
package io.agora.rtc.live;

public class LiveTranscoding {
    public int width = 360;
    public int height = 640;

    @Override
    public String toString() {
        return "LiveTranscoding(" + width + "x" + height + ")";
    }
}
