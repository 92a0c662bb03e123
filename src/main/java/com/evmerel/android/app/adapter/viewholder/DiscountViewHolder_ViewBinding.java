/*
 * Assigns the six views that DiscountViewHolder displays to its fields by id, and clears them
 * again on unbind.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class DiscountViewHolder_ViewBinding implements Unbinder {
    private DiscountViewHolder target;

    /**
     * Each lookup is required and type-checked, so a layout missing one of these ids, or holding
     * another view type there, fails at bind time.
     */
    @UiThread
    public DiscountViewHolder_ViewBinding(DiscountViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTimeHour = Utils.findRequiredViewAsType(source, R.id.time_hour, "field 'mTimeHour'", TextView.class);
        target.mTimeMinute = Utils.findRequiredViewAsType(source, R.id.time_minute, "field 'mTimeMinute'", TextView.class);
        target.mTimeSecond = Utils.findRequiredViewAsType(source, R.id.time_second, "field 'mTimeSecond'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", TextView.class);
    }

    /**
     * This can run once. target is cleared first, so a second call throws IllegalStateException,
     * and the holder then stops referencing all six views.
     */
    @Override
    @CallSuper
    public void unbind() {
        DiscountViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTimeHour = null;
        target.mTimeMinute = null;
        target.mTimeSecond = null;
        target.mImage = null;
        target.mCountDown = null;
    }
}
