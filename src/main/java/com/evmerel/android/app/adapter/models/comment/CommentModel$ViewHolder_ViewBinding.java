/*
 * Wires each view field of CommentModel.ViewHolder to its view in an inflated comment row, and
 * clears those fields again on unbind. The constructor looks up every id under the given root view
 * and stores the result on the holder. unbind nulls the same fields and succeeds only once per
 * binding.
 */
package com.evmerel.android.app.adapter.models.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

/**
 * ButterKnife.bind looks up a binding class named after the target class plus "_ViewBinding". For
 * the nested holder that name is CommentModel$ViewHolder_ViewBinding, so this is the class it
 * resolves.
 */
public class CommentModel$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can reach the holder, and set to null there to mark the binding as cleared.
     */
    private CommentModel.ViewHolder target;

    /**
     * Each lookup searches the row view by id and casts the result to the given type. The string
     * names the field in the exception raised when the view is missing or has another type. A
     * layout lacking any of these ids therefore fails when the holder is created, not later during
     * bind.
     */
    public CommentModel$ViewHolder_ViewBinding(CommentModel.ViewHolder target, View view) {
        this.target = target;

        target.isStarBar = Utils.findRequiredViewAsType(view, R.id.is_star_bar, "field 'isStarBar'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", RoundImageView.class);
        target.imageLayout = Utils.findRequiredViewAsType(view, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
        target.author = Utils.findRequiredViewAsType(view, R.id.author, "field 'author'", TextView.class);
        target.isStar = Utils.findRequiredViewAsType(view, R.id.is_star, "field 'isStar'", ImageView.class);
        target.authorLayout = Utils.findRequiredViewAsType(view, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
        target.likeImage = Utils.findRequiredViewAsType(view, R.id.like_image, "field 'likeImage'", ImageView.class);
        target.numberOfLike = Utils.findRequiredViewAsType(view, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
        target.like = Utils.findRequiredViewAsType(view, R.id.like, "field 'like'", LinearLayout.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        target.commentContent = Utils.findRequiredViewAsType(view, R.id.comment_content, "field 'commentContent'", TextView.class);
        target.commentReply = Utils.findRequiredViewAsType(view, R.id.comment_reply, "field 'commentReply'", TextView.class);
        target.layoutReply = Utils.findRequiredViewAsType(view, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
        target.numberOfDislike = Utils.findRequiredViewAsType(view, R.id.number_of_dislike, "field 'numberOfDislike'", TextView.class);
        target.layoutStep = Utils.findRequiredViewAsType(view, R.id.layout_step, "field 'layoutStep'", LinearLayout.class);
        // Looked up as a RadioButton, so the layout's comment_conversation view must be a
        // RadioButton or a subclass of it.
        target.commentConversation = Utils.findRequiredViewAsType(view, R.id.comment_conversation, "field 'commentConversation'", RadioButton.class);
        target.layoutConversation = Utils.findRequiredViewAsType(view, R.id.layout_conversation, "field 'layoutConversation'", LinearLayout.class);
        target.textUp = Utils.findRequiredViewAsType(view, R.id.text_up, "field 'textUp'", TextView.class);
        target.layoutUp = Utils.findRequiredViewAsType(view, R.id.layout_up, "field 'layoutUp'", LinearLayout.class);
        target.textDel = Utils.findRequiredViewAsType(view, R.id.text_del, "field 'textDel'", TextView.class);
        target.layoutDel = Utils.findRequiredViewAsType(view, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
        target.layoutParent = Utils.findRequiredViewAsType(view, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local first lets this.target be nulled before the holder fields
        // are cleared.
        CommentModel.ViewHolder target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the row's views be collected even while the holder object
        // itself stays alive.
        target.isStarBar = null;
        target.avatar = null;
        target.imageLayout = null;
        target.author = null;
        target.isStar = null;
        target.authorLayout = null;
        target.likeImage = null;
        target.numberOfLike = null;
        target.like = null;
        target.time = null;
        target.commentContent = null;
        target.commentReply = null;
        target.layoutReply = null;
        target.numberOfDislike = null;
        target.layoutStep = null;
        target.commentConversation = null;
        target.layoutConversation = null;
        target.textUp = null;
        target.layoutUp = null;
        target.textDel = null;
        target.layoutDel = null;
        target.layoutParent = null;
    }
}
