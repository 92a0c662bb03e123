/*
 * Gives fling animations one API backed by either Android's OverScroller or Scroller. The caller
 * starts a fling, then, on each frame, calls computeScrollOffset and reads getCurrX and getCurrY
 * while it returns true. forceFinished stops the motion early.
 */
package com.evmerel.android.app.imagepager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerProxy {

    /**
     * Builds a new OverScroller-based instance on every call, whatever the device's API level.
     */
    public static ScrollerProxy getScroller(Context context) {
        return new GingerScroller(context);
    }

    /**
     * Advances the position to the current animation time and returns false once the fling has
     * ended, so the caller's frame loop knows when to stop.
     */
    public abstract boolean computeScrollOffset();

    /**
     * Min and max bounds set where the fling may settle. overX and overY are how far past those
     * bounds, in pixels, motion may run before springing back.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX,
                               int maxX, int minY, int maxY, int overX, int overY);

    /**
     * Passing true stops the fling at its current position rather than jumping to the final one.
     */
    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static class GingerScroller extends ScrollerProxy {

        private final OverScroller scroller;

        public GingerScroller(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                          int maxY, int overX, int overY) {
            // Forwards the overscroll range so the fling can bounce past its bounds.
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

    private static class PreGingerScroller extends ScrollerProxy {

        private final Scroller scroller;

        public PreGingerScroller(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        // Scroller has no overscroll, so overX and overY are ignored
        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                          int minY, int maxY, int overX, int overY) {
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

}
