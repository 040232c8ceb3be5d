/*
 * A plain View that draws download progress as a solid blue fill growing from the left edge. On
 * top of the fill it draws a 2dp blue outline inset by the padding and a fixed, centred white 10sp
 * label. Callers push a fraction through setDownLoadProgress, which stores it and requests a
 * redraw, and onDraw reads it to size the fill. The view's size comes only from exact measure
 * specs.
 */
package com.rn.zalrerex.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressButton extends View {
    /**
     * Fill drawn under the border and label; its bounds are reset on every draw from the current
     * progress.
     */
    private Drawable bg;
    private Paint borderPaint;
    /**
     * Zero, so the outline is drawn with square corners.
     */
    private float cornerRadius;
    private double curProgress = 0;
    private Context context;

    public DownloadProgressButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only attrs reaches the superclass constructor, and init reads neither attrs nor
        // defStyleAttr, so styling comes from the values set in init.
        super(context, attrs);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        int mapColor = Color.parseColor("#FF1250A3");

        bg = new ColorDrawable(mapColor);
        float density = this.context.getResources().getDisplayMetrics().density;
        cornerRadius = 0f * density;


        borderPaint = new Paint();
        borderPaint.setColor(0xff107BFB);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
    }

    /**
     * progress is a fraction of the measured width, not a percentage; postInvalidate lets this be
     * called from a thread other than the UI thread.
     */
    public void setDownLoadProgress(double progress) {
        curProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY specs are honoured, padding included. wrap_content gives 0 in that
        // dimension.
        int measuredWidth = 0;
        int measuredHeight = 0;
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecModel == MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        }
        if (heightSpecModel == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        }

        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill's right edge is width times progress, truncated to an int: width 300 at 0.42
        // gives 126, and 1 fills the whole width.
        int bgRight = (int) (getMeasuredWidth() * curProgress);
        Rect rect = new Rect(0, 0, bgRight, getMeasuredHeight());
        bg.setBounds(rect);
        bg.draw(canvas);


        // The outline honours padding while the fill does not, so with padding set the fill
        // extends under and beyond the border.
        RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rectF, cornerRadius,cornerRadius, borderPaint);


        // 10sp字号
        float textSize = this.context.getResources().getDisplayMetrics().scaledDensity * 10f;
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        //获取字符串在画笔中的长度
        String text = "下载中";
        Rect textBound = new Rect();
        // The text's bounding box centres it: x is half the spare width, and the baseline is half
        // the text height below the middle, less 2px. For a height of 40 and a text height of 14,
        // that gives (40 + 14) / 2 - 2 = 25.
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        //绘制字符串
        canvas.drawText(text, (getMeasuredWidth() - textBound.width()) / 2, (getMeasuredHeight() + textBound.height()) / 2 - 2,
                textPaint);

    }
}
