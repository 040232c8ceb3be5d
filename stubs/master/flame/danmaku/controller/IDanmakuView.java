// Stand-in for DanmakuFlameMaster (not served here; a renderer): the danmaku view's controls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku danmaku);

    IDanmakus getCurrentVisibleDanmakus();

    boolean isShown();

    void show();

    void hide();

    boolean isPrepared();

    void pause();

    boolean isPaused();

    void resume();

    void release();
}
