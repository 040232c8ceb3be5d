/*
 * getSize adds both margins to the image's width, so the text after the badge is pushed along, and
 * draw shifts the image right by marginLeft to sit between them. A 40 px image with margins 6 and
 * 8 takes 54 px and is drawn from x + 6.
 */
package com.rn.zalrerex.commonui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

/**
 * An image span with room on its left and right, for role badges between a name and its text.
 */
public class MarginImageSpan extends ImageSpan {
    private final int marginLeft;
    private final int marginRight;

    public MarginImageSpan(Context context, int resourceId, int marginLeft, int marginRight) {
        super(context, resourceId, ALIGN_BASELINE);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return marginLeft + super.getSize(paint, text, start, end, fm) + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x + marginLeft, top, y, bottom, paint);
    }
}
