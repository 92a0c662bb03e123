package com.evmerel.android.app.widget.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PageStripViewPager extends ViewPager {

    public enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    /**
     * Null until a scroll callback first reports a near-zero offset, so getState() can return null
     * before that.
     */
    private State state;
    private int currentItem;

    public PageStripViewPager(Context context) {
        super(context);
    }

    public PageStripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean isNearZero(float value) {
        return Math.abs(value - 0) < 0.0001;
    }


    /**
     * @return State the pager is in. Useful for knowing when the pager is idle
     * vs when the user is scrolling, but also if the user is scrolling left or right
     */
    public State getState() {
        return state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The direction is latched at the first nonzero offset. A position equal to the current
        // item means the page to its right is coming in.
        if (state == State.IDLE && positionOffset > 0) {
            currentItem = getCurrentItem();
            state = position == currentItem ? State.GOING_RIGHT : State.GOING_LEFT;
        }
        // Compared against the latched item, not getCurrentItem(), which can change during the
        // swipe.
        boolean goingRight = position == currentItem;

        // Check if the user is "trying to" switch the page from current position
        if (state == State.GOING_RIGHT && !goingRight) {
            state = State.GOING_LEFT;
        } else if (state == State.GOING_LEFT && goingRight) {
            state = State.GOING_RIGHT;
        }

        boolean stopped = isNearZero(positionOffset);
        // State goes back to IDLE only after super, so the listeners it notifies still see the
        // direction.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Once the scrolling has stopped, set the state back to IDLE
        if (stopped) {
            state = State.IDLE;
        }
    }


}
