/*
 * Stand-in for the AVLoadingIndicatorView library's com.wang.avi.AVLoadingIndicatorView (not
 * served by Maven Central): a view that draws three pulsing dots while it is shown.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long PERIOD_MS = 750;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultSize;
    private boolean running;
    private long startTime;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paint colour is fixed to gray, and attrs go only to View; the library also reads indicator
     * attributes such as indicatorName and indicatorColor from the layout.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        defaultSize = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Makes the indicator visible and starts the animation. */
    public void show() {
        // The view shows at once here. The library's show() waits a short delay before appearing,
        // and its hide() keeps a shown view up for a minimum time.
        setVisibility(VISIBLE);
        start();
    }

    /** Stops the animation and removes the indicator from the layout. */
    public void hide() {
        stop();
        setVisibility(GONE);
    }

    private void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    private void stop() {
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            if (visibility == VISIBLE && isAttachedToWindow()) {
                start();
            } else if (visibility != VISIBLE) {
                stop();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(w, h);
        if (side <= 0) {
            return;
        }
        // Three dots side by side in a centred square; each one's size follows a sine wave,
        // shifted a third of the period from its neighbour.
        float spacing = side / 12f;
        float maxRadius = (side - 2 * spacing) / 6f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        for (int i = 0; i < 3; i++) {
            double phase = 2 * Math.PI * ((elapsed + i * PERIOD_MS / 3) % PERIOD_MS) / PERIOD_MS;
            float scale = running ? 0.3f + 0.7f * (float) (0.5 + 0.5 * Math.cos(phase)) : 1f;
            float x = cx + (i - 1) * (2 * maxRadius + spacing);
            canvas.drawCircle(x, cy, maxRadius * scale, paint);
        }
        if (running) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
