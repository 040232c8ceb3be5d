package com.zalrerex.rtc.openlive.model;

/**
 * What the RTC worker has told the engine: the client role and the channel joined.
 */
public class EngineConfig {
    public int mClientRole;
    public String mChannel;

    /**
     * Forgets the channel after leaving it.
     */
    public void reset() {
        mChannel = null;
    }
}
