// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// for this project: a vertical layout around a refreshable view. Dragging down at the view's top
// (or up at its end) opens a header (footer) bar; letting go past the threshold keeps it open as
// "refreshing" and calls the refresh listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float downY;
    private int pulling; // 0 none, 1 from start, -1 from end

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A fixed 60 dp; the library instead takes the pull needed to refresh from the measured
        // height of its header or footer loading layout.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeBar(context);
        footer = makeBar(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Header and footer are plain text bars with no arrow or progress indicator, unlike the
     * library's loading layouts.
     */
    private static TextView makeBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Views given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) ((ViewGroup) refreshableView).addView(child, index, params);
        else throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
        this.listener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
        this.listener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header, as while a load that the caller started runs. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Same as {@link #setRefreshing()}; doScroll only chose an animation in the original. */
    public final void setRefreshing(boolean doScroll) {
        refreshing = true;
        showBar(header, threshold, "正在刷新…");
    }

    /**
     * Hides both bars at once and acts even when not refreshing; the library only resets while
     * refreshing and scrolls the bar away smoothly.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        showBar(header, 0, null);
        showBar(footer, 0, null);
    }

    /**
     * Opening a bar grows its height, taking room from the refreshable view; the library instead
     * scrolls the whole layout to reveal the loading view.
     */
    private void showBar(TextView bar, int height, String text) {
        if (text != null) bar.setText(text);
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        lp.height = height;
        bar.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) pulling = 1;
                else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) pulling = -1;
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (pulling == 0) return false;
                int distance = (int) Math.max(0, (ev.getY() - downY) * pulling / 2);
                boolean past = distance >= threshold;
                if (pulling > 0) showBar(header, distance, past ? "松开刷新" : "下拉刷新");
                else showBar(footer, distance, past ? "松开加载" : "上拉加载");
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (pulling == 0) return false;
                int distance = (int) Math.max(0, (ev.getY() - downY) * pulling / 2);
                boolean start = pulling > 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= threshold) {
                    refreshing = true;
                    showBar(start ? header : footer, threshold, start ? "正在刷新…" : "正在加载…");
                    callListener(start);
                } else {
                    onRefreshComplete();
                }
                pulling = 0;
                return true;
            }
            default:
                return false;
        }
    }

    private void callListener(boolean start) {
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (start) listener2.onPullDownToRefresh(this);
            else listener2.onPullUpToRefresh(this);
        }
    }
}
