/*
 * Binds the two empty-state views of EmptyCommonViewHolder and clears them again.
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

public class EmptyCommonViewHolder_ViewBinding implements Unbinder {
    private EmptyCommonViewHolder target;

    /**
     * Both lookups are required and type-checked, so the layout must contain both ids.
     */
    @UiThread
    public EmptyCommonViewHolder_ViewBinding(EmptyCommonViewHolder target, View view) {
        this.target = target;
        target.noContentText = Utils.findRequiredViewAsType(view, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
        target.noContentImage = Utils.findRequiredViewAsType(view, R.id.id_no_content_img, "field 'noContentImage'", ImageView.class);
    }

    /**
     * This can run once: target is cleared before the fields, and a repeated call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        EmptyCommonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noContentText = null;
        target.noContentImage = null;
    }
}
