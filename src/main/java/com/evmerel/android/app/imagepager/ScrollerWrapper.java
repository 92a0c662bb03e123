/*
 * Puts Android's Scroller and OverScroller behind one fling API, so callers need not know which is
 * in use. A caller starts a fling, then calls computeScrollOffset repeatedly, for example once per
 * frame, and reads getCurrX and getCurrY for as long as it returns true. forceFinished stops the
 * motion early. The factory returns the OverScroller-backed implementation, which also honours the
 * overscroll distances.
 */
package com.evmerel.android.app.imagepager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerWrapper {
    /**
     * Always builds the OverScroller-backed wrapper.
     */
    public static ScrollerWrapper create(Context ctx) {
        return new OverScrollerWrapper(ctx);
    }

    /**
     * Advances the animation to the current time and returns true while it is still moving;
     * getCurrX and getCurrY are only up to date after this call.
     */
    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    private static class DefaultScrollerWrapper extends ScrollerWrapper {
        private final Scroller scroller;

        public DefaultScrollerWrapper(Context ctx) {
            scroller = new Scroller(ctx);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller.fling takes no overscroll distances, so overX and overY are dropped here
            // and the fling stops hard at the min and max bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static class OverScrollerWrapper extends ScrollerWrapper {
        private final OverScroller scroller;

        public OverScrollerWrapper(Context ctx) {
            scroller = new OverScroller(ctx);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // overX and overY let the fling run that many pixels past the min and max bounds
            // before it springs back.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}
