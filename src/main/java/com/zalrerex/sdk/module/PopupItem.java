package com.zalrerex.sdk.module;

import com.zalrerex.sdk.config.LifeConfig;

/**
 * A popup to show over the class: a live promotional image or a playback popup (parsed from JSON
 * by Gson, time being the play second it appears at). duration is in seconds.
 */
public class PopupItem {

    public String uuid;
    public String popupposit;
    public String content;
    public int type;
    public int duration;
    public int time;

    public PopupItem() {
    }

    public PopupItem(LifeConfig.PopUpBean popUpBean) {
        this.uuid = popUpBean.uuid;
        this.type = popUpBean.type;
    }
}
