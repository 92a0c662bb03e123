/*
 * Binds the fifteen view fields of a comment row holder to views found by resource id, and returns
 * a handle that clears them again. bind hands all the work to InnerUnbinder, whose constructor
 * does every lookup at once, so the fields are set by the time bind returns. unbind later nulls
 * that same set of fields and drops its reference to the holder. Each handle can be unbound once;
 * a second call throws.
 */
package com.evmerel.android.app.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

public class CommentViewHolder$$ViewBinder<T extends CommentViewHolder> implements ViewBinder<T> {
    /**
     * The Finder decides how source is searched for each id; target is the holder whose public
     * fields receive the views.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CommentViewHolder> implements Unbinder {
        /**
         * Holds the bound holder until unbind; a null here marks the bindings as already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: a missing view or one of the wrong class fails the bind,
            // and the quoted field name identifies which one. Fields assigned before the failing
            // lookup stay set.
            target.commentLayout = finder.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
            target.leaveMessageLayout = finder.findRequiredViewAsType(source, R.id.leave_message_layout, "field 'leaveMessageLayout'", RelativeLayout.class);
            target.leaveAMessage = finder.findRequiredViewAsType(source, R.id.leave_a_message, "field 'leaveAMessage'", ImageView.class);
            target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
            target.imageLayout = finder.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
            target.author = finder.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
            target.authorTag = finder.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
            target.isStar = finder.findRequiredViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
            target.authorLayout = finder.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
            target.likeImage = finder.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
            target.numberOfLike = finder.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
            target.like = finder.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
            target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
            target.parentComments = finder.findRequiredViewAsType(source, R.id.parent_comments, "field 'parentComments'", RecyclerView.class);
            target.commentContent = finder.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Guards against a second unbind, since the target was nulled by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

            // Dropping the holder reference makes any later unbind fail at the guard above and
            // stops this handle from keeping the holder reachable.
            this.target = null;
        }
    }
}
