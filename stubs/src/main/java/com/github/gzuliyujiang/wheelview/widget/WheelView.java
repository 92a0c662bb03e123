// Stand-in for the AndroidPicker library (com.github.gzuliyujiang), written for this project:
// a vertical wheel of items. Dragging turns it; on release it settles on the nearest item and
// tells its OnWheelChangedListener. The centre item is drawn dark, the others grey (smaller towards
// the edges when curved).
package com.github.gzuliyujiang.wheelview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<?> data = new ArrayList<>();
    private int currentPosition;
    private float offset; // pixels the wheel is turned beyond currentPosition (positive: upwards)
    private int visibleItemCount = 5;
    private boolean curved;
    private float lastY;
    private ValueAnimator animator;
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = 40 * density;
    }

    public void setData(List<?> data, int defaultPosition) {
        this.data = data == null ? new ArrayList<>() : data;
        currentPosition = Math.max(0, Math.min(defaultPosition, this.data.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setDefaultPosition(int position) {
        setData(data, position);
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setCurvedEnabled(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(currentPosition);
    }

    public void smoothScrollTo(int position) {
        if (data.isEmpty()) return;
        int target = Math.max(0, Math.min(position, data.size() - 1));
        animateTo((target - currentPosition) * itemHeight);
    }

    private String text(Object item) {
        return formatter != null ? formatter.formatItem(item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight * visibleItemCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int half = visibleItemCount / 2 + 1;
        float baseSize = paint.getTextSize();
        for (int i = -half; i <= half; i++) {
            int p = currentPosition + i;
            if (p < 0 || p >= data.size()) continue;
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / (itemHeight * half);
            if (distance > 1) continue;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            if (curved) paint.setTextSize(baseSize * (1f - 0.3f * distance));
            canvas.drawText(text(data.get(p)), x, y + paint.getTextSize() / 3, paint);
            paint.setTextSize(baseSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) animator.cancel();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onWheelScrollStateChanged(this, SCROLL_STATE_DRAGGING);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                float min = -currentPosition * itemHeight;
                float max = (data.size() - 1 - currentPosition) * itemHeight;
                offset = Math.max(min, Math.min(max, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel only settles to the item nearest the dragged offset,
                // whereas the library's WheelView flings on with the finger's speed before it
                // settles.
                animateTo(Math.round(offset / itemHeight) * itemHeight);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void animateTo(float targetOffset) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, targetOffset);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) settle();
            }
        });
        // In this stub the listener hears only of scroll-state changes and the final selection,
        // whereas the library's listener is also told of each scroll step.
        if (listener != null) listener.onWheelScrollStateChanged(this, SCROLL_STATE_SCROLLING);
        animator.start();
    }

    private void settle() {
        int moved = Math.round(offset / itemHeight);
        int old = currentPosition;
        currentPosition = Math.max(0, Math.min(currentPosition + moved, data.size() - 1));
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onWheelScrollStateChanged(this, SCROLL_STATE_IDLE);
            if (currentPosition != old) listener.onWheelSelected(this, currentPosition);
        }
    }
}
