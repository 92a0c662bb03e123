/*
 * Attaches each view field of a CommentViewHolder to its view in the row layout and later detaches
 * them. The constructor looks up fifteen views by id, each one required and checked against the
 * field's type, and unbind clears the same fields so the holder stops referring to the views. A
 * binding can be unbound only once.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public class CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null after unbind, which is how a second unbind is detected.
     */
    private CommentViewHolder target;

    @UiThread
    public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
        this.target = target;

        // A view missing from source or of another type makes the lookup throw, and the quoted
        // field name identifies which binding failed. The nested adapter is not a view and is not
        // touched here.
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
        target.leaveMessageLayout = Utils.findRequiredViewAsType(source, R.id.leaveMessageLayout, "field 'leaveMessageLayout'", ConstraintLayout.class);
        target.leaveAMessage = Utils.findRequiredViewAsType(source, R.id.leaveAMessage, "field 'leaveAMessage'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", FrameLayout.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        target.authorTag = Utils.findRequiredViewAsType(source, R.id.authorTag, "field 'authorTag'", ImageView.class);
        target.isStar = Utils.findRequiredViewAsType(source, R.id.isStar, "field 'isStar'", ImageView.class);
        target.authorLayout = Utils.findRequiredViewAsType(source, R.id.authorLayout, "field 'authorLayout'", LinearLayout.class);
        target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
        target.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.parentComments = Utils.findRequiredViewAsType(source, R.id.parentComments, "field 'parentComments'", RecyclerView.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'commentContent'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CommentViewHolder target = this.target;
        // A second call fails at once instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds a reference to the holder.
        this.target = null;

        // Same fifteen fields as the constructor, nulled in the same order.
        target.commentLayout = null;
        target.leaveMessageLayout = null;
        target.leaveAMessage = null;
        target.avatar = null;
        target.imageLayout = null;
        target.author = null;
        target.authorTag = null;
        target.isStar = null;
        target.authorLayout = null;
        target.likeImage = null;
        target.numberOfLike = null;
        target.like = null;
        target.time = null;
        target.parentComments = null;
        target.commentContent = null;

    }
}
