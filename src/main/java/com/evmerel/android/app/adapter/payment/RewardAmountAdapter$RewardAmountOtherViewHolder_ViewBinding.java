/*
 * Binds the EditText with id edit inside a row view to the edit field of a
 * RewardAmountOtherViewHolder, and releases that reference on unbind so the holder no longer keeps
 * the view.
 */
package com.evmerel.android.app.adapter.payment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;

public final class RewardAmountAdapter$RewardAmountOtherViewHolder_ViewBinding implements Unbinder {
    private RewardAmountAdapter.RewardAmountOtherViewHolder target;

    @UiThread
    public RewardAmountAdapter$RewardAmountOtherViewHolder_ViewBinding(RewardAmountAdapter.RewardAmountOtherViewHolder target,
            View view) {
        this.target = target;
        target.edit = Utils.findRequiredViewAsType(view, R.id.edit, "field 'edit'", EditText.class);
    }

    @Override
    public void unbind() {
        RewardAmountAdapter.RewardAmountOtherViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.edit = null;
    }
}
