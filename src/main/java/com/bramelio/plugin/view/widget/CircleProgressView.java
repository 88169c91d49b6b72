/*
 * Draws a circular progress ring. setMax and setProgress store the range and the value, and
 * setProgress triggers a redraw. onDraw then splits the circle inside arcBounds into a white
 * progress arc and a translucent grey track for the rest. onSizeChanged sizes arcBounds before
 * drawing, and onMeasure fixes the view as a 40 dp square whatever the parent allows.
 */
package com.bramelio.plugin.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class CircleProgressView extends View implements ProgressIndicator {
    private Paint progressPaint;
    private Paint trackPaint;
    private RectF arcBounds;
    private int max = 100;
    private int mProgress = 0;

    public CircleProgressView(Context context) {
        super(context);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(DensityUtil.dpToPx(3, getContext()));
        progressPaint.setColor(Color.WHITE);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(DensityUtil.dpToPx(3, getContext()));
        trackPaint.setColor(Color.parseColor("#449E9E9E"));

        arcBounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The 4 dp inset is wider than half of the 3 dp stroke, so the stroked ring is not clipped
        // at the view edges.
        int padding = DensityUtil.dpToPx(4, getContext());
        arcBounds.set(padding, padding, w - padding, h - padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles start at 3 o'clock and grow clockwise, so 270 is 12 o'clock. For example,
        // progress 25 of max 100 gives 90: a progress arc from 12 to 3 o'clock, then a 270-degree
        // track from 3 o'clock back to 12.
        float progressAngle = 360f * mProgress / max;
        canvas.drawArc(arcBounds, 270, progressAngle, false, progressPaint);
        canvas.drawArc(arcBounds, progressAngle + 270, 360 - progressAngle, false, trackPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = DensityUtil.dpToPx(40, getContext());
        setMeasuredDimension(width, width);
    }

    @Override
    public final void setMax(int max) {
        this.max = max;
    }

    @Override
    public final void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }
}
