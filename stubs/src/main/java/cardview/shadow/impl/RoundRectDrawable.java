// Stand-in for the shadow-card internals (cardview.shadow.impl) used by com.solrito.cardview.CardView,
// written for this project:
// a rounded rectangle in the card's colour, inset from its bounds by a shadow that fades from the
// start colour at the card's edge to the end colour at the outer edge. The shadow is maxElevation
// wide (shadowSizeX / shadowSizeY override it), and one and a half times that below the card.
package cardview.shadow.impl;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    private static final int SHADOW_STEPS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF rect = new RectF();
    private final int shadowStartColor;
    private final int shadowEndColor;
    public ColorStateList backgroundColor;
    public float radius;
    public float elevation;
    public float maxElevation;
    public boolean dirty = true;
    public boolean preventCornerOverlap = true;
    public int shadowSizeX;
    public int shadowSizeY;

    public RoundRectDrawable(ColorStateList backgroundColor, float radius, float elevation, float maxElevation,
                             int shadowStartColor, int shadowEndColor) {
        this.backgroundColor = backgroundColor == null ? ColorStateList.valueOf(Color.TRANSPARENT) : backgroundColor;
        this.radius = radius;
        this.elevation = elevation;
        this.maxElevation = Math.max(elevation, maxElevation);
        this.shadowStartColor = shadowStartColor;
        this.shadowEndColor = shadowEndColor;
    }

    public void setColor(ColorStateList color) {
        backgroundColor = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        invalidateSelf();
    }

    public void setElevation(float elevation, float maxElevation) {
        this.elevation = elevation;
        this.maxElevation = Math.max(elevation, maxElevation);
        dirty = true;
        invalidateSelf();
    }

    private int shadowX() {
        return shadowSizeX > 0 ? shadowSizeX : (int) Math.ceil(maxElevation);
    }

    private int shadowY() {
        return shadowSizeY > 0 ? shadowSizeY : (int) Math.ceil(maxElevation);
    }

    /** The room the shadow takes on each side. */
    public void getShadowPadding(Rect out) {
        int x = shadowX();
        int y = shadowY();
        int corner = preventCornerOverlap ? (int) Math.ceil(radius * (1 - Math.cos(Math.PI / 4))) : 0;
        out.set(x + corner, y + corner, x + corner, (int) Math.ceil(y * 1.5f) + corner);
    }

    @Override
    public void draw(Canvas canvas) {
        dirty = false;
        Rect b = getBounds();
        int x = shadowX();
        int y = shadowY();
        int bottomShadow = (int) Math.ceil(y * 1.5f);
        // Shadow: rings from the outer edge inwards, blending from the end colour to the start colour.
        if (x > 0 || y > 0) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < SHADOW_STEPS; i++) {
                float f = i / (float) SHADOW_STEPS;
                rect.set(b.left + x * f, b.top + y * f, b.right - x * f, b.bottom - bottomShadow * f);
                paint.setColor(blend(shadowEndColor, shadowStartColor, f));
                paint.setAlpha((int) (Color.alpha(paint.getColor()) * (0.15f + 0.1f * f)));
                canvas.drawRoundRect(rect, radius + x * (1 - f), radius + y * (1 - f), paint);
            }
        }
        rect.set(b.left + x, b.top + y, b.right - x, b.bottom - bottomShadow);
        paint.setColor(backgroundColor.getColorForState(getState(), backgroundColor.getDefaultColor()));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    private static int blend(int from, int to, float f) {
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    public boolean isStateful() {
        return backgroundColor.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return backgroundColor.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
