/*
 * Turns chat messages and plain content into DanmuItem objects and hands them to a
 * DanmakuController that the constructor creates and initialises. For a chat entity it prefixes
 * reply nicknames, decodes two HTML entities and converts emoticon codes into a SpannableString.
 * It then picks an avatar: a circle-cropped image loaded by Glide when a URL is present, otherwise
 * a default drawable chosen by role. Every add method drops its input while danmaku are hidden.
 * Visibility, pause, resume and destroy calls are forwarded to the controller.
 */
package com.rn.zalrerex.commonui.danmuku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.emoticon.EmoticonUtil;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.ChatReply;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuManager {
    private DanmakuController danmakuController;
    private Context context;

    public DanmuManager(Context context,DanmakuView danmakuView) {
        this.context = context;
        danmakuController = new DanmakuController();
        danmakuController.initDanmakuView(context, danmakuView);
    }

    /**
     * 设置弹幕是否显示
     */
    public void setDanmuIsShow(boolean isShow) {
        if (isShow)
            danmakuController.show();
        else
            danmakuController.hide();
    }

    /**
     * 获取弹幕显示状态
     */
    public boolean isDanMuShow() {
        return danmakuController.isShown();
    }

    /**
     * 添加弹幕
     */
    public void addDanmu(final ChatEntity chatEntity) {
        // Nothing is queued while danmaku are hidden, so messages arriving in that time are never
        // shown.
        if (chatEntity == null || danmakuController == null || !danmakuController.isShown()) {
            return;
        }
        String message = chatEntity.getMsg();

        List<ChatReply> replies = chatEntity.getChatReplyList();
        // Each non-empty reply nickname becomes an "@name " prefix. Replies to A and B with the
        // message hi give "@A @B hi".
        if (replies != null && !replies.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            for (ChatReply chatReply : replies) {
                String name = chatReply.getNickname();
                if (!TextUtils.isEmpty(name)) {
                    sb.append("@").append(name).append(" ");
                }
            }

            message = sb.toString() + message;
        }

        // This is checked after the prefix is built, so a message that holds only reply names
        // still shows.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The span is built once and captured by the Glide callback, so both avatar branches show
        // the same text.
        final SpannableString spanMsg = EmoticonUtil.getEmoticonString(context, transfer(message), "mipmap");
        if (!TextUtils.isEmpty(chatEntity.getAvatar())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.common_default_avatar)
                    .error(R.mipmap.common_default_avatar)
                    .circleCrop();
            // The danmaku is added only from onResourceReady, so it appears after the bitmap
            // loads. Its timing is taken from the view's clock at that moment.
            Glide.with(context).asBitmap().apply(options)
                    .load(chatEntity.getAvatar())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            DanmuItem danmuItem = new DanmuItem(resource, spanMsg);
                            danmakuController.addDanmaku(danmuItem);
                        }

                    });
        } else {
            int defaultAvatarRes = R.mipmap.common_avatar_user;
            // The role picks the fallback avatar. spadmin and admin have their own images, and
            // user or any other role gets the user image.
            switch (chatEntity.getRole()) {
                case "spadmin":
                    defaultAvatarRes = R.mipmap.common_avatar_spadmin;
                    break;
                case "admin":
                    defaultAvatarRes = R.mipmap.common_avatar_admin;
                    break;
                case "user":
                default:
                    defaultAvatarRes = R.mipmap.common_avatar_user;
                    break;
            }

            Drawable drawable = ContextCompat.getDrawable(context, defaultAvatarRes);
            // Without a drawable, no danmaku is added for this message.
            if (drawable != null) {
                DanmuItem danmuItem = new DanmuItem(((BitmapDrawable) drawable).getBitmap(), spanMsg);
                danmakuController.addDanmaku(danmuItem);
            }
        }
    }

    /**
     * 添加弹幕
     */
    public void addDanmu(int drawableRes, String content) {
        if (TextUtils.isEmpty(content) || danmakuController == null || !danmakuController.isShown()) {
            return;
        }

        // A resource id of zero or less leaves the avatar null, and the stuffer then hides the
        // avatar view. Decoding runs on the calling thread.
        DanmuItem danmuItem = new DanmuItem(drawableRes > 0 ? BitmapFactory.decodeResource(context.getResources(), drawableRes, null) : null, content);

        danmakuController.addDanmaku(danmuItem);

    }

    public void addDanMu(SpannableString content) {
        if (TextUtils.isEmpty(content) || danmakuController == null || !danmakuController.isShown()) {
            return;
        }
        // Span content is used as it is, with no avatar, entity decoding or emoticon conversion.
        DanmuItem danmuItem = new DanmuItem(null, content);
        danmakuController.addDanmaku(danmuItem);
    }

    /**
     * 转换
     */
    private String transfer(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        // "&amp;" is decoded first, so "&amp;#039;" becomes "&#039;" and then "'".
        String str = message.replace("&amp;", "&");
        return str.replace("&#039;", "'");
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (danmakuController == null) {
            return;
        }
        danmakuController.resume();
    }

    /**
     * 暂停弹幕
     */
    public void pause() {
        if (danmakuController == null) {
            return;
        }

        danmakuController.pause();
    }

    /**
     * 销毁弹幕
     */
    public void destory() {
        if (danmakuController == null) {
            return;
        }

        // After release the controller reports not shown, so later add calls on this manager
        // return early.
        danmakuController.release();
    }

    /**
     * 弹幕点击事件监听
     */
    public interface OnItemClickListener {
        void onSwapVideo();
    }
}
