package com.lanvevo.wentoubao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture inside a rounded rectangle, with an optional border around it.
 * setPaintColor sets the border colour and setPaintScale its width in dp (0 draws no border).
 */
public class XCRoundRectImageView extends ImageView {
    private static final float RADIUS_DP = 4f;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private int paintScale;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#f2f2f2"));
    }

    /**
     * Border colour as "#rrggbb" (or any form Color.parseColor takes).
     */
    public void setPaintColor(String color) {
        borderPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * Border width in dp; 0 means no border.
     */
    public void setPaintScale(int scale) {
        paintScale = Math.max(0, scale);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (getDrawable() == null || w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Let ImageView draw into an offscreen bitmap (so scaleType and padding apply), then paint
        // that bitmap through a shader clipped to the rounded rectangle.
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            bitmapPaint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        buffer.eraseColor(Color.TRANSPARENT);
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(bufferCanvas);

        float density = getResources().getDisplayMetrics().density;
        float radius = RADIUS_DP * density;
        float stroke = paintScale * density;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, bitmapPaint);
        if (stroke > 0) {
            borderPaint.setStrokeWidth(stroke);
            float half = stroke / 2f;
            rect.set(half, half, w - half, h - half);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }
}
