/*
 * A RecyclerView that forwards each scroll-position change to one optional listener and logs the
 * vertical delta of every onScrolled call.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.util.LogUtils;

public class ScrollChangeRecyclerView extends RecyclerView {

    OnScrollChangeListener scrollChangeListener;

    public ScrollChangeRecyclerView(Context context) {
        super(context);
    }

    public ScrollChangeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super.onScrollChanged with the same four values; when no listener is set,
        // nothing is forwarded.
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Logs each dy through LogUtils.logError, so every scroll step produces a log line.
        LogUtils.logError("onScrolled", "ScrollChangeRecyclerView:dy" + dy);
    }

    /**
     * Takes the nested interface type, so this overloads View's own setOnScrollChangeListener
     * rather than overriding it.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        scrollChangeListener = l;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int l, int t, int oldL, int oldT);
    }
}
