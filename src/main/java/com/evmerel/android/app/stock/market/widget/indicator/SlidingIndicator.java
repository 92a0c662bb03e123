/*
 * Draws a rounded bar across the full view and a half-width rounded bar over it whose position
 * follows a scroll ratio. With ratio 0 the bar covers the left half, and with ratio 1 the right
 * half. The static bind helpers feed the ratio from a RecyclerView or a CustomHorizontalScrollView
 * into setScrollRatio, which rebuilds both paths and redraws. Colours come from SkinManager and
 * are refreshed through SkinCallback while the view is attached.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtils;
import com.evmerel.android.app.widget.CustomHorizontalScrollView;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

public class SlidingIndicator extends View implements SkinCallback {
    Paint indicatorPaint;
    Paint backgroundPaint;

    Path indicatorPath;
    Path backgroundPath;

    RectF indicatorRect;
    RectF backgroundRect;

    /**
     * The ratio is expected to run from 0 to 1 to keep the bar inside the view.
     */
    float scrollRatio = 0;
    final int cornerRadius = ScreenUtils2.dpToPxInt(2);

    public SlidingIndicator(Context context) {
        super(context);
        initPaints(context);
    }

    public SlidingIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);

    }

    public SlidingIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);

    }

    public SlidingIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);

    }


    public static void bindRecyclerView(RecyclerView recyclerView, SlidingIndicator slidingIndicator) {
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event posts a deferred update on the RecyclerView's thread instead
                // of reading the ratio mid-scroll.
                recyclerView.post(() -> updateScrollRatio(slidingIndicator, recyclerView));
            }
        };
        // Every call adds one more listener to the RecyclerView.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public static void bindScrollView(CustomHorizontalScrollView scrollView, SlidingIndicator indicator) {
        // setOnScrollChangeListener replaces any listener already set on the scroll view.
        scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                indicator.setScrollRatio(scrollView.getScrollXFloat());
            }
        });
    }

    private static void updateScrollRatio(SlidingIndicator slidingIndicator, RecyclerView recyclerView) {
        float ratio = RecyclerViewUtils.getScrollRatio(recyclerView);
        slidingIndicator.setScrollRatio(ratio);
    }

    /**
     * This runs on size change and on each ratio update. Before the first layout, width and height
     * are 0, so both paths stay empty until onSizeChanged.
     */
    public void updateRects(int width, int height) {
        backgroundPath.reset();
        backgroundRect = new RectF(0, 0, width, height);
        backgroundPath.addRoundRect(backgroundRect, cornerRadius, cornerRadius, Path.Direction.CCW);

        // The product is truncated to int before halving; with width 200 and ratio 0.5, startX is
        // 50 and the bar spans 50 to 150.
        int startX = (int) (scrollRatio * width)/2;
        indicatorPath.reset();
        indicatorRect = new RectF(startX, 0, startX + width/2, height);
        indicatorPath.addRoundRect(indicatorRect, cornerRadius, cornerRadius, Path.Direction.CCW);
    }

    public void initPaints(Context context) {
        backgroundPath = new Path();
        indicatorPath = new Path();

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setAntiAlias(true);

        // These are the same colour ids that onChangeSkin reads again when the skin changes.
        backgroundPaint.setColor(SkinManager.getInstance().getColor(R.color.eee_night_333));
        indicatorPaint.setColor(SkinManager.getInstance().getColor(R.color.colorAccent));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The background is drawn first so the indicator bar paints over it.
        canvas.drawPath(backgroundPath, backgroundPaint);
        canvas.drawPath(indicatorPath, indicatorPaint);
    }

    public void setScrollRatio(float scrollRatio) {
        this.scrollRatio = scrollRatio;
        // The current size is used, so calls made before layout produce empty paths.
        updateRects(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers only while attached, and the matching remove happens in
        // onDetachedFromWindow.
        SkinManager.getInstance().addCallback(this);
    }

    @Override
    public void onChangeSkin() {
        backgroundPaint.setColor(SkinManager.getInstance().getColor(R.color.eee_night_333));
        indicatorPaint.setColor(SkinManager.getInstance().getColor(R.color.colorAccent));
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance().removeCallback(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paths are rebuilt for the new size using the last stored ratio.
        updateRects(w, h);
    }
}
