/*
 * Clips the image drawing to a rounded rectangle covering the whole view whenever radius is
 * positive.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：按 setRadius 的像素半径裁掉四个角（默认 0，不裁）。
 */
public class RoundImageView extends AppCompatImageView {

    private int radius;
    /**
     * The path and the rect are reused on every draw instead of being allocated inside onDraw.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // Save and restore limit the clip to the image drawing, so later drawing on this
            // canvas is not clipped.
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
