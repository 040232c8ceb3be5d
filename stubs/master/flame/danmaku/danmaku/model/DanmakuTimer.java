// Stand-in for DanmakuFlameMaster (not served here; a renderer): the view's clock, in milliseconds.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
