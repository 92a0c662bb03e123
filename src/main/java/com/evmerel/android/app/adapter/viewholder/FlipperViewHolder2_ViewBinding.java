/*
 * Assigns the flipper field of FlipperViewHolder2 from the row view when constructed, and nulls
 * both the target and that field on unbind.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FlipperViewHolder2_ViewBinding implements Unbinder {
    private FlipperViewHolder2 target;

    @UiThread
    public FlipperViewHolder2_ViewBinding(FlipperViewHolder2 target, View source) {
        this.target = target;

        target.mViewFlipper = Utils.findRequiredViewAsType(source, 2131362615, "field 'mViewFlipper'", ViewFlipper.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FlipperViewHolder2 target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewFlipper = null;
    }
}
