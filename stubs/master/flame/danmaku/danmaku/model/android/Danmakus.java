// Stand-in for DanmakuFlameMaster (not served here; a renderer): a list of danmaku items.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items;

    public Danmakus() {
        this(new ArrayList<>());
    }

    public Danmakus(List<BaseDanmaku> items) {
        this.items = items;
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
