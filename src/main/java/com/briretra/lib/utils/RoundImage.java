/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds, painting through a
 * BitmapShader rather than drawing the bitmap directly. The oval rect is updated only in
 * onBoundsChange, so nothing visible is drawn until bounds are set. The intrinsic size is the
 * bitmap size, and the setters change the shared Paint.
 */
package com.briretra.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundImage extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint;
    private final RectF rect;

    private final int width;
    private final int height;

    public RoundImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        rect = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // CLAMP repeats the edge pixels where the bounds extend past the bitmap. The shader has no
        // matrix, so the bitmap keeps its pixel size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(rect, paint);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the alpha actually changes.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
