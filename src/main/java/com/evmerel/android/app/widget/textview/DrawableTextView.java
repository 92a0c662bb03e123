/*
 * Shows one image beside the text, on the side and at the pixel size given by custom XML
 * attributes. The constructor reads the image, the position (left by default) and the width and
 * height, then calls applyDrawable. applyDrawable rebuilds bitmap images, scaling them when both
 * sizes are set, and installs the result as the single compound drawable on the chosen side. The
 * overridden setCompoundDrawables forces the requested bounds onto every drawable passed through
 * it, including the one installed here. setDrawableWidth and setDrawableHeight store a new size
 * and reapply the image at once.
 */
package com.evmerel.android.app.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.LogUtils;

public class DrawableTextView extends AppCompatTextView {

    private final String TAG = getClass().getName();
    /**
     * These values are compared against the imagePosition attribute in applyDrawable. Any other
     * value matches no case, so no drawable is installed.
     */
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_TOP = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int POSITION_BOTTOM = 4;

    private Drawable drawable;
    private int drawablePosition;
    private int drawableWidth, drawableHeight;

    // 原图bitmap
    private Bitmap sourceBitmap;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView, defStyleAttr, 0);
        drawable = array.getDrawable(R.styleable.DrawableTextView_imageSrc);

        LogUtils.logTrace(TAG, "DrawableTextView: " + drawable);
        drawablePosition = array.getInt(R.styleable.DrawableTextView_imagePosition, POSITION_LEFT);
        LogUtils.logTrace(TAG, "DrawableTextView: " + drawablePosition);
        // 获得自定义的大小
        drawableWidth = array.getDimensionPixelSize(R.styleable.DrawableTextView_imageWidth, 0);
        LogUtils.logTrace(TAG, "DrawableTextView: " + drawableWidth);
        drawableHeight = array.getDimensionPixelSize(R.styleable.DrawableTextView_imageHeight, 0);
        LogUtils.logTrace(TAG, "DrawableTextView: " + drawableHeight);
        array.recycle();
        applyDrawable();
    }

    private void applyDrawable() {
        if (drawable != null) {
            Drawable tempDrawable = drawable;
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Scaling happens only when both sizes are nonzero. For example, width 48 with
                // height 0 keeps the bitmap at its own size.
                if (drawableWidth != 0 && drawableHeight != 0) {
                    tempDrawable = new BitmapDrawable(getResources(), scaleBitmap(bitmap, drawableWidth, drawableHeight));
                } else {
                    // The bitmap is requested at its own width and height, so it is not resized.
                    // Bounds still come from setCompoundDrawables if a size was given.
                    tempDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true));
                }
            }
            switch (drawablePosition) {
                case POSITION_LEFT:
                    //画在左边
                    this.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
                    break;
                case POSITION_TOP:
                    //画在上边
                    this.setCompoundDrawablesWithIntrinsicBounds(null, tempDrawable, null, null);
                    break;
                case POSITION_RIGHT:
                    //画在右边
                    this.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
                    break;
                case POSITION_BOTTOM:
                    //画在下边
                    this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, tempDrawable);
                    break;
            }
        }
    }

    /**
     * 缩放bitmap
     *
     * @param origin    原来的bitmap
     * @param newWidth  缩放后的新的宽
     * @param newHeight 缩放后的新高度
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {

        //获取bitmap的大小
        int width = origin.getWidth();
        int height = origin.getHeight();

        //创建缩放矩阵
        Matrix matrix = new Matrix();

        //要缩放的比例
        float scaleWidht = ((float) newWidth) / width;
        // Each axis gets its own factor, so the aspect ratio is not kept. For example, 100×50
        // scaled to 48×48 gives factors 0.48 and 0.96.
        float scaleHeight = ((float) newHeight) / height;

        //设置缩放的比例
        matrix.postScale(scaleWidht, scaleHeight);

        LogUtils.logTrace(TAG, "宽: " + width + "高:" + height);

        //生成新的bitmap
        Bitmap newBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // setCompoundDrawablesWithIntrinsicBounds also ends up in this override. While the
        // superclass constructor runs, both size fields are still 0, so drawables from the
        // standard XML attributes keep their own bounds at that point.
        if (left != null && drawableWidth != 0 && drawableHeight != 0) {
            left.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (top != null && drawableWidth != 0 && drawableHeight != 0) {
            top.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (right != null && drawableWidth != 0 && drawableHeight != 0) {
            right.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        if (bottom != null && drawableWidth != 0 && drawableHeight != 0) {
            bottom.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Each setter reapplies the image straight away. Going from 0×0, setDrawableWidth(48) still
     * shows the original size; only the later setDrawableHeight(48) rescales it.
     */
    public void setDrawableHeight(int height) {
        this.drawableHeight = height;
        applyDrawable();
    }

    public void setDrawableWidth(int width) {
        this.drawableWidth = width;
        applyDrawable();
    }
}
