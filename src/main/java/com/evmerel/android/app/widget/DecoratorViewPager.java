/*
 * A ViewPager that sets its minimum fling velocity to 10dp through reflection and manages which
 * parent may take a touch gesture. Each dispatched event first asks the parent not to intercept.
 * During a move, the accumulated absolute x and y travel decides whether to hand the gesture back.
 * That decision runs only while allowIntercept is false, which holds from the first up or cancel
 * onward.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.util.DensityUtil;

import java.lang.reflect.Field;

/**
 * 重写viewpager 做滑动优化
 */
public class DecoratorViewPager extends ViewPager {
    /**
     * Starts true, so the first gesture is never evaluated; up and cancel set it false, and a
     * horizontal move sets it true again.
     */
    private boolean allowIntercept = true;
    private float lastX;
    private float lastY;
    /**
     * Sums the absolute movement of each event and resets on down, so back-and-forth motion adds
     * up instead of cancelling out.
     */
    private float totalDeltaX;

    private float totalDeltaY;

    private final Context context;

    public DecoratorViewPager(Context context) {
        super(context);
        this.context = context;
        initMinimumVelocity();
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMinimumVelocity();
    }


    private void initMinimumVelocity() {

        Field field = null;
        try {
            // The name must match ViewPager's private field. The threshold it holds is in pixels,
            // hence the conversion of 10dp below.
            field = ViewPager.class.getDeclaredField("mMinimumVelocity");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            field.setInt(this, DensityUtil.dpToPxWithContext(context, 10));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Runs for every event, so each move first blocks the parent before the check below may
        // release it.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;

                if (!allowIntercept) {
                    // Vertical travel below half of horizontal keeps the gesture. For example, dx
                    // 20 with dy 9 keeps it, while dy 10 lets the parent intercept.
                    if (totalDeltaY < totalDeltaX * 0.5) {
                        allowIntercept = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        allowIntercept = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                allowIntercept = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                allowIntercept = false;
                break;


        }
        // Every event still reaches ViewPager's own handling.
        return super.dispatchTouchEvent(ev);
    }
}
