// Stand-in for the Agora RTC engine (3.x API; not served here, and a device and a server): the
// handler of the engine's events, which this stand-in never raises.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
}
