/*
 * Supplies an empty collection, so the view starts with no preloaded danmaku and receives every
 * item through addDanmaku.
 */
package com.rn.zalrerex.commonui.danmuku;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DefaultDanmakuParser extends BaseDanmakuParser {
    
    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }

}
