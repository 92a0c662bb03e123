/*
 * Shows a parsed number rising from zero over duration milliseconds. setNumberString cancels any
 * running animation and parses the text as a BigDecimal. On each animation frame, the value is
 * multiplied by the animated fraction and printed at the target's own decimal places.
 */
package com.evmerel.android.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/**
 * A number that counts up from zero to its value when set (statistics figures). Text that is
 * no number is shown as it is.
 */
public class NumberAnimTextView extends AppCompatTextView {

    /**
     * In milliseconds; it is read when setNumberString starts the next animation, not by one
     * already running.
     */
    private long duration = 1000;

    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNumberString(String number) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        final BigDecimal target;
        try {
            target = new BigDecimal(number);
        } catch (NumberFormatException | NullPointerException e) {
            setText(number);
            return;
        }
        // Negative scales, as in 1E+3, are raised to 0 so the text stays whole digits. "12.50"
        // keeps two places throughout, so it shows 6.25 at fraction 0.5.
        final int scale = Math.max(target.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            BigDecimal value = target.multiply(BigDecimal.valueOf(fraction)).setScale(scale, BigDecimal.ROUND_HALF_UP);
            setText(value.toPlainString());
        });
        animator.start();
    }
}
