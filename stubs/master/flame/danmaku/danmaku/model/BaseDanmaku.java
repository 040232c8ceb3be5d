// Stand-in for DanmakuFlameMaster (not served here; a renderer): one danmaku item. It times out when it has scrolled off its view.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int textColor;
    public int textShadowColor;
    public Object tag;
    public boolean timeOut;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isTimeOut() {
        return timeOut;
    }
}
