// Stand-in for DanmakuFlameMaster (not served here; a renderer): a view that keeps the danmaku items added to it and, while shown, draws each through the
// context's cache stuffer, scrolling right to left on ten lines from the time it is due.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final int LINES = 10;
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private boolean prepared;
    private boolean paused;
    private boolean visible = true;
    private long startTime = -1;
    private long pausedAt;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        synchronized (danmakus) {
            danmakus.addAll(parser.getDanmakus().getCollection());
        }
        prepared = true;
        // Only prepared() is ever called back here, while the library also reports timer updates
        // and each shown item through the callback.
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    /**
     * Empty here, whereas the library turns its drawing cache on or off.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        paused = false;
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        if (startTime < 0) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        if (context != null && context.mCacheStuffer != null) context.mCacheStuffer.prepare(danmaku, true);
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        postInvalidate();
    }

    /**
     * Returns every kept item, including timed-out ones and ones not yet due, whereas the library
     * returns only those now on screen.
     */
    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        synchronized (danmakus) {
            return new Danmakus(new ArrayList<>(danmakus));
        }
    }

    @Override
    public boolean isShown() {
        return visible && super.isShown();
    }

    @Override
    public void show() {
        visible = true;
        invalidate();
    }

    @Override
    public void hide() {
        visible = false;
        invalidate();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void pause() {
        if (!paused) pausedAt = SystemClock.uptimeMillis();
        paused = true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        if (paused) startTime += SystemClock.uptimeMillis() - pausedAt;
        paused = false;
        invalidate();
    }

    @Override
    public void release() {
        synchronized (danmakus) {
            for (BaseDanmaku danmaku : danmakus) {
                if (context != null && context.mCacheStuffer != null) context.mCacheStuffer.releaseResource(danmaku);
            }
            danmakus.clear();
        }
        prepared = false;
        startTime = -1;
    }

    /**
     * Each item crosses the view in four seconds (shortened by the scroll speed factor) from its
     * time on, on the line of its order.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible || context == null || context.mCacheStuffer == null || startTime < 0) return;
        long now = getCurrentTime();
        float duration = 4000 / context.scrollSpeedFactor;
        float lineHeight = getHeight() / (float) LINES;
        boolean moving = false;
        synchronized (danmakus) {
            for (int i = 0; i < danmakus.size(); i++) {
                BaseDanmaku danmaku = danmakus.get(i);
                long age = now - danmaku.getTime();
                if (danmaku.isTimeOut()) continue;
                if (age < 0) {
                    moving = true;
                    continue;
                }
                if (age > duration) {
                    danmaku.timeOut = true;
                    continue;
                }
                // Every item scrolls, fixed-top ones too, and its line comes from its list index
                // with no overlap check, whereas the library holds fixed-top items still at the
                // top.
                float left = getWidth() - age / duration * getWidth() * 1.5f;
                context.mCacheStuffer.drawDanmaku(danmaku, canvas, left, (i % LINES) * lineHeight, paint);
                moving = true;
            }
        }
        if (moving && !paused) postInvalidateOnAnimation();
    }
}
