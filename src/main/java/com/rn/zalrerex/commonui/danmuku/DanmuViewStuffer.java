/*
 * Renders each danmaku from an inflated item layout rather than plain text. It fills an avatar
 * image and a content text from the DanmuItem stored in the danmaku's tag, and it clears that tag
 * when the library releases the danmaku.
 */
package com.rn.zalrerex.commonui.danmuku;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;

import com.rn.zalrerex.databinding.CommonItemDanmuBinding;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

public class DanmuViewStuffer extends ViewCacheStuffer<DanmuViewStuffer.MyViewHolder> {

    private Context mContext;

    public DanmuViewStuffer(Context context) {
        // Only the application context is kept, and it is used for every inflation.
        mContext = context.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(int viewType) {
        CommonItemDanmuBinding binding = CommonItemDanmuBinding.inflate(LayoutInflater.from(mContext));
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(int viewType, MyViewHolder holder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
        // Danmaku created without a tag, such as those from addDanmaku(String), skip binding
        // entirely.
        DanmuItem danmuItem = (DanmuItem) danmaku.tag;
        if (danmuItem == null) {
            return;
        }
        // A null avatar sets the image view to GONE, so it takes no space and the text starts at
        // the left edge.
        holder.mBinding.ivAvatar.setVisibility(danmuItem.getAvatar() == null ? View.GONE : View.VISIBLE);
        if (danmuItem.getAvatar() != null) {
            holder.mBinding.ivAvatar.setImageBitmap(danmuItem.getAvatar());
        }
        holder.mBinding.tvContent.setText(danmuItem.getContent());
    }

    @Override
    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        danmaku.isTimeOut();
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        // Clearing the tag drops the reference to the DanmuItem and its bitmap when the library
        // frees the danmaku.
        danmaku.setTag(null);
    }

    static class MyViewHolder extends ViewCacheStuffer.ViewHolder {
        CommonItemDanmuBinding mBinding;

        public MyViewHolder(CommonItemDanmuBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }
}
