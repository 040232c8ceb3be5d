/*
 * An ImageSpan that starts out showing the placeholder drawable passed to it. The first time the
 * span asks for its drawable, it has Glide fetch the image at url, resize it to width by height
 * and crop it to a circle. When the request ends, the loaded image (or the error drawable, on
 * failure) is written into the span's inherited drawable field by reflection. The span's cached
 * drawable is then dropped and the TextView's text is set again, so the span is measured and drawn
 * with the new image.
 */
package com.rn.zalrerex.commonui.util;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class URLImageSpan extends ImageSpan {
    private final int width;
    private final int height;
    private final Drawable mErrorDrawable; // 加载失败图
    private final String url;
    private final WeakReference<TextView> viewRef;
    private final TextView textView;
    /**
     * Set as soon as a request is started, not when it finishes, so getDrawable calls made during
     * the load return the placeholder without starting another request.
     */
    private Boolean mLoaded = false;

    public URLImageSpan(TextView textView, String url, int width, int height, Drawable drawable,Drawable errorDrawable) {
        super(drawable);
        this.url = url;
        this.width = width;
        this.height = height;
        this.mErrorDrawable = errorDrawable;
        viewRef = new WeakReference<>(textView);
        this.textView = viewRef.get();
    }

    @Override
    public Drawable getDrawable() {
        if (!mLoaded) {
            loadUrlDrawable();
        }
        return super.getDrawable();
    }

    private void loadUrlDrawable() {
        // Without a TextView there is no Context to give Glide, so nothing is requested.
        if (textView == null) {
            return;
        }
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                replaceRealDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                replaceRealDrawable(mErrorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
        Glide.with(textView.getContext()).
                load(url).
                override(width, height).
                transform(
                        new CircleCrop()
                ).
                into(target);
        mLoaded = true;
    }

    private void replaceRealDrawable(Drawable resource) {
        // Bounds are fixed to width by height so the span takes the requested size whatever the
        // drawable's own size is.
        resource.setBounds(0, 0, width, height);
        try {
            // 通过反射替换 ImageSpan 内部的 Drawable 并清除缓存引用
            Field field = ImageSpan.class.getDeclaredField("mDrawable");
            field.setAccessible(true);
            field.set(this, resource);
            // Clearing the superclass's cached drawable reference makes the next draw fetch the
            // drawable again and pick up the one just set, instead of the cached placeholder.
            Field field1 = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
            field1.setAccessible(true);
            field1.set(this, null);
            if (textView != null) {
                // Setting the same text again makes the TextView lay out and redraw its spans with
                // the new image; if either field lookup throws, the exception is dropped and the
                // span keeps its current drawable.
                textView.setText(textView.getText());
            }
        } catch (Exception ignore) {

        }
    }
}
