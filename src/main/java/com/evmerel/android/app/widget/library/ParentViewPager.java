package com.evmerel.android.app.widget.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.imagepager.ChildViewPager;

/**
 * Outer pager that leaves swipes to the child pager until the child shows its last page.
 */
public class ParentViewPager extends ViewPager {

    public enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    boolean interceptDisallowed = true;


    private State state;
    private int currentItem;
    /**
     * Must be set through setChildViewPager before touches arrive, because onInterceptTouchEvent
     * reads it without a null check.
     */
    ChildViewPager childPager;

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Let the child pager handle touches until it reaches its last page
        if (null != childPager.getAdapter() && childPager.getCurrentItem() < childPager.getAdapter().getCount() - 1) {
            // Example: a child with 5 pages keeps touches on items 0 to 3, and from item 4 the
            // parent may intercept. A child without an adapter never blocks.
            return false;
        } else {
            // An exception from the base interception counts as not intercepting.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception ex) {
                return false;
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (state == State.IDLE && positionOffset > 0) {
            currentItem = getCurrentItem();
            // Latched at the start of a drag: a position equal to the current item means moving
            // right.
            state = position == currentItem ? State.GOING_RIGHT : State.GOING_LEFT;
        }
        boolean goingRight = position == currentItem;

        // Check if the user is "trying to" switch the page from current position
        if (state == State.GOING_RIGHT && !goingRight) {
            state = State.GOING_LEFT;
        } else if (state == State.GOING_LEFT && goingRight) {
            state = State.GOING_RIGHT;
        }

        boolean stopped = isNearZero(positionOffset);
        // Reset after super so the listeners it notifies still see the direction.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Once the scrolling has stopped, set the state back to IDLE
        if (stopped) {
            state = State.IDLE;
        }
    }

    public void setChildViewPager(ChildViewPager childViewPager) {
        this.childPager = childViewPager;
    }

    public void setDisallowIntercept(boolean allow) {
        this.interceptDisallowed = allow;
    }


}
