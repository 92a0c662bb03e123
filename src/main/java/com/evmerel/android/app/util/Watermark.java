/*
 * Tiles rotated, repeated text over a view by giving a full-size view a custom Drawable as its
 * background. One shared instance holds the text, color, size and rotation, which the chainable
 * setters change. Each show or showSelf call copies the current color, size and rotation, plus the
 * given text, into a new WatermarkDrawable, so later setter calls do not change watermarks already
 * shown. The show methods add an overlay FrameLayout as a child, while showSelf replaces the
 * group's own background.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 实现全局绘制屏幕水印
 */
public class Watermark {
    private String text = "";
    /**
     * ARGB color: alpha 0x23 is 35 of 255, about 14% opacity, over a light gray.
     */
    private int textColor = 0x23AEAEAE;
    /**
     * In dp; draw converts it with ScreenSizeUtil.Dp2Px before handing it to the Paint.
     */
    private float textSize = 16;
    /**
     * Degrees for Canvas.rotate; a negative angle turns the rows counterclockwise on screen, so
     * the text rises from left to right.
     */
    private float rotation = -25;
    private static Watermark instance;

    public void show(Activity activity) {
        show(activity, text);
    }

    /**
     * 在activity上显示水印
     * @param activity
     * @param text 水印文本
     */
    public void show(Activity activity, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.setText2(text);
        drawable.setTextColor2(textColor);
        drawable.setTextSize2(textSize);
        drawable.setRotation2(rotation);
        // The overlay is appended as the last child of the activity's content root, so it draws
        // above the views already there; each call adds one more overlay.
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setBackground(drawable);
        viewGroup.addView(frameLayout);
    }

    /**
     * 在指定控件显示水印
     * @param viewGroup
     * @param text 水印文本
     */
    public void show(ViewGroup viewGroup, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.setText2(text);
        drawable.setTextColor2(textColor);
        drawable.setTextSize2(textSize);
        drawable.setRotation2(rotation);
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setBackground(drawable);
        viewGroup.addView(frameLayout);
    }

    private Watermark(){}


    public static Watermark getInstance(){
        if(instance == null){
            synchronized (Watermark.class){
                instance = new Watermark();
            }
        }
        return instance;
    }

    public Watermark setRotation(float rotation) {
        this.rotation = rotation;
        return instance;
    }


    public Watermark setText(String text) {
        this.text = text;
        return instance;
    }

    public Watermark setTextColor(int textColor) {
        this.textColor = textColor;
        return instance;
    }

    public Watermark setTextSize(float textSize) {
        this.textSize = textSize;
        return instance;
    }

    /**
     * 给自身控件设置水印背景
     * @param viewGroup
     * @param mText
     */
    public void showSelf(ViewGroup viewGroup, String mText) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.setText2(mText);
        drawable.setTextColor2(textColor);
        drawable.setTextSize2(textSize);
        drawable.setRotation2(rotation);
        viewGroup.setBackground(drawable);
    }


    class WatermarkDrawable extends Drawable{
        private final Paint paint = new Paint();
        private String text;
        @ColorInt
        private int textColor;
        private float textSize;
        private float rotation;

        private WatermarkDrawable() {}

        private void setRotation2(float rotation) {
            this.rotation = rotation;
        }

        private void setText2(String text) {
            this.text = text;
        }
        private void setTextColor2(@ColorInt int textColor) {
            this.textColor = textColor;
        }
        private void setTextSize2(float textSize) {
            this.textSize = textSize;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            //获取控件宽高
            int w = getBounds().right;
            // A background's bounds start at 0,0, so right and bottom equal its width and height.
            int h = getBounds().bottom;
            // For 1080 by 1920, 1080² + 1920² = 4852800, whose root truncates to 2202; rows are
            // then spaced 2202 / 7 = 314 apart.
            int diagonal = (int) Math.sqrt(w * w + h * h);//计算对角线长度
            paint.setColor(textColor);
            paint.setTextSize(ScreenSizeUtil.Dp2Px(textSize));
            paint.setAntiAlias(true);

            float textWidth = paint.measureText(text);
            // Empty text or a diagonal under 7 would give a zero step, and the loops below would
            // never end.
            if (textWidth <= 0 || diagonal / 7 <= 0) return; // 无可绘制内容时避免死循环
            // Counts the rows drawn so far; its parity picks each row's horizontal offset.
            int textHeight = 0;

            canvas.drawColor(Color.TRANSPARENT);//先清空画布
            // The rotation pivots on the top-left corner, so part of the screen falls at negative
            // x in the rotated frame; starting x at -h reaches it.
            canvas.rotate(rotation);//旋转坐标系

            // Each text starts three widths after the previous one, which leaves a gap of two text
            // widths.
            float space = textWidth * 3;
            float startX = -h;

            // Rows sit at multiples of diagonal / 7 up to the diagonal: with 2202 that is y = 314,
            // 628, … 2198, seven rows.
            for(int positionY = diagonal / 7;positionY <= diagonal;positionY += (diagonal / 7)){ //保证有绘制对角线
                // Odd rows start one text width further right, so texts on neighbouring rows do
                // not line up.
                float fromX = startX + ((textHeight % 2) * textWidth); // 奇偶行交错
                textHeight ++;
                for(float positionX = fromX; positionX < w; positionX += space){
                    canvas.drawText(text,positionX,positionY,paint);
                }
            }
            canvas.save();
            canvas.restore();

        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

        }
    
        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }
    
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
