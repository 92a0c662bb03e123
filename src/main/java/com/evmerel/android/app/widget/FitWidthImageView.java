/*
 * Image view that measures its height from the aspect ratio of its background bitmap, at whatever
 * width the parent offers, and falls back to normal measuring when there is no background.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitWidthImageView extends AppCompatImageView {
    private int imageWidth;
    private int imageHeight;
    public FitWidthImageView(Context context) {
        super(context);
        getImageSize();
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getImageSize();
    }

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getImageSize();
    }

    /**
     * Runs only from the constructors, so a background set later is not picked up. The cast
     * requires the background to be a BitmapDrawable.
     */
    private void getImageSize(){
        Drawable drawable = getBackground();
        if(drawable == null) {
            return;
        }

        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 没有背景图时无法按比例计算高度，使用默认测量
        if (imageWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 and a 750x300 bitmap give 1080 * 300 / 750 = 432. Integer division
        // truncates, and the height spec is ignored.
        int height = width * imageHeight / imageWidth;

        setMeasuredDimension(width, height);
    }
}
