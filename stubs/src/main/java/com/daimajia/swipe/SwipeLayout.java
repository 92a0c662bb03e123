// Stand-in for the AndroidSwipeLayout library's SwipeLayout (com.daimajia.swipe), written for this
// project: a row whose last child (the surface) a horizontal drag slides left to uncover the child
// before it (the bottom view, e.g. action buttons). Let go past half way it stays open, else it
// closes. The bottom view is INVISIBLE while the row is closed.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    /** Told when the row settles open or closed. */
    public interface SwipeListener {
        /**
         * Only onOpen and onClose exist here; the library's listener also has onStartOpen,
         * onStartClose, onUpdate and onHandRelease.
         */
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final int touchSlop;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private float offset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        View bottom = getCurrentBottomView();
        return bottom != null && offset == -bottom.getWidth() && offset != 0;
    }

    public void open() {
        View bottom = getCurrentBottomView();
        if (bottom != null) settle(-bottom.getWidth());
    }

    public void close() {
        settle(0);
    }

    /**
     * The offset is set at once with no animation, whereas the library's open() and close() slide
     * the surface smoothly by default.
     */
    private void settle(float to) {
        boolean wasOpen = isOpen();
        setOffset(to);
        boolean open = isOpen();
        if (open != wasOpen || to == 0) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (open) l.onOpen(this);
                else l.onClose(this);
            }
        }
    }

    private void setOffset(float value) {
        View bottom = getCurrentBottomView();
        View surface = getSurfaceView();
        if (surface == null || bottom == null) return;
        // Only a leftward drag that uncovers a bottom view on the right is possible here; the
        // library also offers left, top and bottom drag edges.
        offset = Math.max(-bottom.getWidth(), Math.min(0, value));
        surface.setTranslationX(offset);
        bottom.setTranslationX(showMode == ShowMode.PullOut ? bottom.getWidth() + offset : 0);
        bottom.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View bottomView = getCurrentBottomView();
        View surface = getSurfaceView();
        if (surface != null) surface.layout(0, 0, right - left, bottom - top);
        if (bottomView != null) {
            int w = bottomView.getMeasuredWidth();
            bottomView.layout(right - left - w, 0, right - left, bottom - top);
        }
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) setOffset(startOffset + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    View bottom = getCurrentBottomView();
                    // Open or closed is chosen by position alone here; the library also takes the
                    // fling velocity into account on release.
                    if (bottom != null && offset < -bottom.getWidth() / 2f) open();
                    else close();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
