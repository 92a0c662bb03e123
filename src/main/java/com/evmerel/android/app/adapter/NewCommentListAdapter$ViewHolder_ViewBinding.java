/*
 * Connects a NewCommentListAdapter.ViewHolder to the views inside its row layout and later
 * disconnects them. The constructor finds each view by its id under the row's root view and stores
 * it, cast to the declared type, in the matching holder field; unbind sets every one of those
 * fields back to null so the holder stops referencing the views.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class NewCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind.
     */
    private NewCommentListAdapter.ViewHolder holder;

    @UiThread
    public NewCommentListAdapter$ViewHolder_ViewBinding(NewCommentListAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has a different type, so the row layout must contain all thirteen views.
        holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        holder.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
        holder.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        holder.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
        holder.isStar = Utils.findRequiredViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
        holder.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_content, "field 'authorLayout'", LinearLayout.class);
        holder.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
        holder.numberOfLike = Utils.findRequiredViewAsType(source, R.id.numberOfLike, "field 'numberOfLike'", TextView.class);
        holder.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
        holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        holder.parentComments = Utils.findRequiredViewAsType(source, R.id.parent_comments, "field 'parentComments'", RecyclerView.class);
        holder.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentLayout'", LinearLayout.class);
        holder.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content_child, "field 'commentContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCommentListAdapter.ViewHolder holder = this.holder;
        // A second unbind throws because the first one already set holder to null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so the binding counts as used from this
        // point.
        this.holder = null;
        holder.avatar = null;
        holder.imageLayout = null;
        holder.author = null;
        holder.authorTag = null;
        holder.isStar = null;
        holder.authorLayout = null;
        holder.likeImage = null;
        holder.numberOfLike = null;
        holder.like = null;
        holder.time = null;
        holder.parentComments = null;
        holder.commentLayout = null;
        holder.commentContent = null;
    }
}
