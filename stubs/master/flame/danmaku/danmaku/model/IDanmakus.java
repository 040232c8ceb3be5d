// Stand-in for DanmakuFlameMaster (not served here; a renderer): a set of danmaku items.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
