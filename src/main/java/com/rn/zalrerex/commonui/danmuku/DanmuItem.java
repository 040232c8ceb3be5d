/*
 * Holds one danmaku's content and an optional avatar bitmap. DanmakuController attaches it as a
 * tag, and DanmuViewStuffer reads it when binding.
 */
package com.rn.zalrerex.commonui.danmuku;

import android.graphics.Bitmap;

public class DanmuItem {
    private CharSequence content;
    private Bitmap avatarBmp;

    public DanmuItem(String content) {
        this.content = content;
    }

    public DanmuItem(Bitmap bitmap, CharSequence content) {
        this.avatarBmp = bitmap;
        this.content = content;
    }

    public Bitmap getAvatar() {
        return avatarBmp;
    }

    public CharSequence getContent() {
        return content;
    }

}
