/*
 * Configures a DanmakuFlameMaster view for right-to-left scrolling danmaku and feeds items into
 * it. initDanmakuView must run first. It builds the shared DanmakuContext, whose factory both
 * addDanmaku overloads use, and it prepares the view with an empty parser so that playback starts
 * from the prepared callback. Text-only items carry their own colours. DanmuItem-based items are
 * created on an IO thread and tagged so DanmuViewStuffer can render them. The lifecycle methods
 * forward to the view only when it exists and is in a fitting state, and release drops the view so
 * later view calls do nothing.
 */
package com.rn.zalrerex.commonui.danmuku;

import android.content.Context;
import android.graphics.Color;

import com.zalrerex.common.interfaces.IOTask;
import com.zalrerex.common.utils.RxUtils;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuController {

    private DanmakuContext mDanmakuContext;
    private IDanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;

    public void initDanmakuView(Context context, IDanmakuView mIDanmakuView) {
        this.mDanmakuView = mIDanmakuView;
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10); // 滚动弹幕最大显示10行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // Uses bold text with a 3f stroke, a scroll speed factor of 1.2 and a text scale of 1.2.
        // Duplicate merging is off, so repeated messages each appear. The view-based cache stuffer
        // draws every item, with a margin of 20 between danmaku.
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuBold(true);
        // 设置描边大小
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new DanmuViewStuffer(context), null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(20);

        // With a null view the context is still built, but nothing is prepared, and the add and
        // lifecycle methods return early.
        if (mDanmakuView != null) {
            mParser = new DefaultDanmakuParser();
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer danmakuTimer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku baseDanmaku) {

                }

                @Override
                public void prepared() {
                    // Playback begins only once the view reports that preparation has finished,
                    // because prepare below does not start it.
                    mDanmakuView.start();
                }
            });
            mDanmakuView.prepare(mParser, mDanmakuContext);
            //open the measure,draw cache.
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * 添加弹幕
     */
    public void addDanmaku(String text) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = true;
        // The item is scheduled 1200 ms past the view's current time, so at 5000 ms it is timed
        // for 6200 ms.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textColor = Color.RED;
        danmaku.textShadowColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);

    }

    public void addDanmaku(DanmuItem danmuItem) {
        // 切换至子线程
        RxUtils.doOnIOThread(new IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                // Read once: release may clear the field on the main thread meanwhile.
                IDanmakuView danmakuView = mDanmakuView;
                if (danmaku == null || danmakuView == null) {
                    return;
                }
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = true;
                danmaku.setTime(danmakuView.getCurrentTime() + 1200);
                // The tag is what DanmuViewStuffer reads to bind the avatar and text. No text or
                // colour is set here because the stuffer draws the content.
                danmaku.setTag(danmuItem);
                danmakuView.addDanmaku(danmaku);
            }
        });
    }

    public boolean isShown() {
        return mDanmakuView != null && mDanmakuView.isShown();
    }

    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void pause() {
        // Pausing is skipped until the view has been prepared.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        // Resume also requires the paused state, so a resume without an earlier pause does
        // nothing.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    public void release() {
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            // Clearing the field makes isShown return false, so the manager's add methods stop.
            // Show, hide, pause and resume also become no-ops.
            mDanmakuView = null;
        }
    }

}
