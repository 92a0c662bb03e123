/*
 * Binds the TextView with id text inside a row view to the text field of a RewardAmountViewHolder,
 * and drops both references again when unbind is called.
 */
package com.evmerel.android.app.adapter.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class RewardAmountAdapter$RewardAmountViewHolder_ViewBinding implements Unbinder {
    private RewardAmountAdapter.RewardAmountViewHolder target;

    @UiThread
    public RewardAmountAdapter$RewardAmountViewHolder_ViewBinding(RewardAmountAdapter.RewardAmountViewHolder target,
            View view) {
        this.target = target;
        // Throws if the view has no child with id text or that child is not a TextView.
        target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        RewardAmountAdapter.RewardAmountViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.text = null;
    }
}
