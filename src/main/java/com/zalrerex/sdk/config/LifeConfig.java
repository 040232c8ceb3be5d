package com.zalrerex.sdk.config;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The class's configuration, parsed from JSON by Gson (field names are the JSON keys):
 * global.switchX.popUp.playback is 1 when playback popups are shown.
 */
public class LifeConfig {

    public GlobalBean global;

    public static class GlobalBean {
        public SwitchBean switchX;
    }

    public static class SwitchBean {
        public PopUpSwitchBean popUp;
    }

    public static class PopUpSwitchBean {
        public int playback;    //回放弹窗开关：1 显示
    }

    /**
     * A promotional popup of a live class: type 1 is dispatched at once, type 2 is listed.
     */
    public static class PopUpBean {
        public String uuid;
        public int type;
        public int status;

        public static PopUpBean objectFromData(String str) {
            if (TextUtils.isEmpty(str)) return null;
            return new Gson().fromJson(str, PopUpBean.class);
        }
    }

    /**
     * A goods item of a live class; putaway is its shelf state.
     */
    public static class GoodsBean {
        public int id;
        public int putaway;

        public static GoodsBean objectFromData(String str) {
            if (TextUtils.isEmpty(str)) return null;
            return new Gson().fromJson(str, GoodsBean.class);
        }
    }
}
