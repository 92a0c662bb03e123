/*
 * Binds the write-comment image of an EmptyCommentViewHolder to its item view through
 * ButterKnife's Unbinder. The constructor must run on the inflated item view before the field is
 * used. unbind clears the field once and throws IllegalStateException on a second call.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class EmptyCommentViewHolder_ViewBinding implements Unbinder {
    private EmptyCommentViewHolder target;

    public EmptyCommentViewHolder_ViewBinding(EmptyCommentViewHolder target, View source) {
        this.target = target;


        target.mWriteComment = Utils.findRequiredViewAsType(source, R.id.id_write_comment, "field 'mWriteComment'", ImageView.class);
    }

    @Override
    public void unbind() {
        EmptyCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mWriteComment = null;
    }
}
