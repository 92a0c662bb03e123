/*
 * Paints a white strip whose left and right sides curve inward, with a drop shadow, and crosses it
 * at mid-height with a dashed gray line broken by a bitmap centered horizontally. onBoundsChange
 * builds the outline path once per bounds change. draw paints that path first, then the two line
 * halves and the bitmap on top. No shadow appears until setShadowColor gives shadowPaint a shadow
 * layer.
 */
package com.evmerel.android.app.widget.word.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a dynamic combined shadow and background.
 */
public class DividedBitmapDrawable extends Drawable {
    final Paint fillPaint;
    final Paint shadowPaint;
    final Path path;
    final Bitmap bitmap;
    final Paint linePaint;
    /**
     * Dashes are 6px long with 9px gaps, and the pattern is shifted by 1px.
     */
    final PathEffect dashEffect = new DashPathEffect(new float[]{6, 9}, 1);

    int shadowColor = 0x2601A3A1;

    /**
     * @param bitmap 中间分割线中画的图片
     */
    public DividedBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAntiAlias(true);
        path = new Path();
        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(dashEffect);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // The alpha byte is ANDed with 0x26, so it never exceeds 0x26, and the shadow is blurred
        // 21px and shifted 10px down.
        shadowPaint.setShadowLayer(21, 0, 10, shadowColor & 0x26ffffff);
        invalidateSelf();
    }

    public void updateShadowColor(int shadowColor, boolean dark) {
        this.shadowColor = shadowColor;
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        int x = getBounds().left + 20;// 左边距
        int y = getBounds().top;// 上边距
        // The path is drawn first so the lines and bitmap sit above the shape. With bounds
        // 0,0,400,100 and a 40px-wide bitmap, the left line runs from x 100 to 180, the bitmap
        // covers 180 to 220 from the top edge, and the right line runs from 225 to 300, all at y
        // 50.
        canvas.drawPath(path, shadowPaint);// 先画阴影
        // 画线,左边线,止于中间图片
        canvas.drawLine(x + getBounds().bottom * 0.8f, getBounds().bottom / 2, getBounds().right / 2 - bitmap.getWidth() / 2, getBounds().bottom / 2, linePaint);
        canvas.drawBitmap(bitmap, getBounds().right / 2 - bitmap.getWidth() / 2, getBounds().top, new Paint());// 画图像
        canvas.drawLine(getBounds().right / 2 + bitmap.getWidth() / 2 + 5, getBounds().bottom / 2, getBounds().right - 20 - getBounds().bottom * 0.8f, getBounds().bottom / 2, linePaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        // For bounds 0,0,400,100, x is 20: the top edge runs (20,0) to (380,0), the right curve
        // goes via control (300,50) to (380,100), the bottom runs back to (20,100), and the left
        // curve goes via control (100,50) to (20,0). Each side bulges 40px inward at mid-height.
        int x = bounds.left + 20;
        int y = bounds.top;
        path.reset();
        path.moveTo(x, y); // 左上角
        // 画直线上边
        path.lineTo(bounds.right - x, y);
        // 右边
        path.quadTo(
                bounds.right - x - bounds.bottom * 0.8f, bounds.bottom / 2,
                bounds.right - x, bounds.bottom);
        // 画直线下边
        path.lineTo(x, bounds.bottom);
        // 左边
        path.quadTo(
                x + bounds.bottom * 0.8f, bounds.bottom / 2,
                x, y);
        path.close(); // 闭合路径
    }
}
