/*
 * Draws the view's drawable as a centred circular image, with up to two ring borders around it.
 * onLayout renders the current drawable at the view's size, centre-crops it to a square, scales it
 * to the computed diameter and masks it into a circle cached in roundBitmap. onDraw then paints
 * the rings and that cached bitmap, not the drawable itself. The radius depends on which border
 * colours are set and on borderThickness, so these must be set before layout to take effect.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evmerel.android.app.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Sentinel for "no colour": a ring is drawn only when its colour differs from this value, and
     * it is also the default when the XML attribute is absent.
     */
    private final int unsetColor = -2;
    private int borderThickness = 0;
    private final Context context;
    private int borderInsideColor = unsetColor;
    private int borderOutsideColor = unsetColor;
    /**
     * Shared stroke paint set up in init and reused by drawBorder, so its colour and stroke width
     * change for each ring drawn.
     */
    Paint paint;
    Bitmap originalBitmap;
    Bitmap copyBitmap;
    Bitmap roundBitmap;
    /**
     * Filled from getWidth/getHeight on the first layout that has a usable drawable, then kept,
     * because later layouts only assign these while they are still zero.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Radius in pixels of the image disc, set in onLayout; ring borders start at this distance
     * from the centre and extend outward.
     */
    int radius;

    public RoundImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        setCustomAttributes(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
        setCustomAttributes(attrs);
    }

    /**
     * The stroke is centred on the given radius, so a radius of r + t/2 with width t covers the
     * band from r to r + t.
     */
    private void drawBorder(Canvas canvas, int radius, int color) {
        paint.setColor(color);
        paint.setStrokeWidth(borderThickness);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
    }

    /**
     * Renders any drawable into a new bitmap of exactly width by height by stretching its bounds
     * to that size; Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {

        // Opaque drawables get RGB_565 without alpha and all others keep ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 设置自定义属性
     *
     * @param attrs the attribute set
     */
    private void setCustomAttributes(AttributeSet attrs) {
        // Missing attributes fall back to thickness 0 and to unsetColor, so a view without them
        // draws no rings.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundimageview);
        borderThickness = a.getDimensionPixelSize(R.styleable.roundimageview_riv_border_thickness, 0);
        borderInsideColor = a.getColor(R.styleable.roundimageview_riv_border_inner_color, unsetColor);
        borderOutsideColor = a.getColor(R.styleable.roundimageview_riv_border_color, unsetColor);
        a.recycle();
    }

    /**
     * 本方法用于从bitmap中间裁出正方形并生成圆形的bitmap
     *
     * @param bitmap     需要到内容
     * @param edgeLength 圆的半径
     * @return the circle bitmap
     */
    public Bitmap toCircleBitmap(Bitmap bitmap, int edgeLength) {
        // The argument is a radius, and doubling it gives the side of the square output. Example:
        // radius 20 gives a 40 by 40 result.
        edgeLength = edgeLength * 2;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Centre-crops the longer side to make a square. Example: a 100 by 60 bitmap is cut from x
        // = 20 as 60 by 60, and then scaled to the requested edge.
        if (height > width) {
            bitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
        } else if (height < width) {
            bitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
        }
        if (bitmap.getWidth() != edgeLength || bitmap.getHeight() != edgeLength) {
            bitmap = Bitmap.createScaledBitmap(bitmap, edgeLength, edgeLength, true);
        }

        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint border = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        border.setAntiAlias(true);
        border.setFilterBitmap(true);
        border.setDither(true);

        canvas.drawARGB(0, 0, 0, 0);

        // The opaque circle is drawn first as a mask, and SRC_IN then keeps bitmap pixels only
        // where that circle was painted. This is why the order of these two draws matters.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, border);
        border.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, border);
        return outBitmap;
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is no super.onDraw call, so only the rings and roundBitmap appear. With both
        // colours set, borderOutsideColor fills r to r + t and borderInsideColor fills r + t to r
        // + 2t. With one colour, only the first band is drawn.
        if (borderOutsideColor != unsetColor && borderInsideColor != unsetColor) {
            // draw two border
            drawBorder(canvas, radius + borderThickness / 2, borderOutsideColor);
            drawBorder(canvas, radius + borderThickness + borderThickness / 2, borderInsideColor);
        } else if (borderOutsideColor != unsetColor && borderInsideColor == unsetColor) {
            // draw one border
            drawBorder(canvas, radius + borderThickness / 2, borderOutsideColor);
        } else if (borderOutsideColor == unsetColor && borderInsideColor != unsetColor) {
            // draw one border
            drawBorder(canvas, radius + borderThickness / 2, borderInsideColor);
        }

        if (roundBitmap != null && !roundBitmap.isRecycled()) {
            // Offsets the top-left corner so the disc, with a side of 2 * radius, is centred on
            // the cached view size.
            canvas.drawBitmap(roundBitmap, viewWidth / 2 - radius, viewHeight / 2 - radius, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        // Nine-patch drawables return here and leave roundBitmap as it was.
        if (drawable.getClass() == NinePatchDrawable.class) {
            return;
        }
        originalBitmap = drawableToBitmap(drawable, getWidth(), getHeight());
        // toCircleBitmap works on a mutable ARGB_8888 copy, which can hold transparency even when
        // the drawable was rendered as RGB_565.
        copyBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
        // Shrinks the disc so every ring fits inside the smaller side. Example: a 100 by 80 view
        // with thickness 4 and both colours set gives 80 / 2 - 8 = 32, and the rings span 32 to
        // 40.
        if (borderOutsideColor != unsetColor && borderInsideColor != unsetColor) {
            radius = Math.min(viewWidth, viewHeight) / 2 - 2 * borderThickness;
        } else if (borderOutsideColor != unsetColor && borderInsideColor == unsetColor) {
            radius = Math.min(viewWidth, viewHeight) / 2 - borderThickness;
        } else if (borderOutsideColor == unsetColor && borderInsideColor != unsetColor) {
            radius = Math.min(viewWidth, viewHeight) / 2 - borderThickness;
        } else {
            radius = Math.min(viewWidth, viewHeight) / 2;
        }
        roundBitmap = toCircleBitmap(copyBitmap, radius);
    }

    /**
     * The setters only store the value; radius and roundBitmap are recomputed in onLayout, and no
     * redraw is requested here.
     */
    public void setBorderInsideColor(int borderInsideColor) {
        this.borderInsideColor = borderInsideColor;
    }

    public void setBorderOutsideColor(int borderOutsideColor) {
        this.borderOutsideColor = borderOutsideColor;
    }

    public void setBorderThickness(int borderThickness) {
        this.borderThickness = borderThickness;
    }
}
