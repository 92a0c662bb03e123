/*
 * Binds the 25 required child views of the comment_item_article_content layout, whose root must be
 * a LinearLayout. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up every child by id in a fixed order and passes them to the private constructor, which
 * stores them in final public fields. Callers read those fields to fill in the row, and use
 * getRoot to add it to a parent. If any id has no match below the root, bind throws instead of
 * returning a partial binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

/**
 * 文章内容页的评论布局
 * */
public final class CommentItemArticleContentBinding implements ViewBinding {
    /**
     * The same View object that was passed to bind, cast to LinearLayout; outside code reaches it
     * only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is assigned once, from a lookup that succeeded, so no field of an
     * existing binding is null or ever reassigned. Callers change what the views show, not which
     * views are held.
     */
    @NonNull
    public final TextView author;

    @NonNull
    public final RelativeLayout authorLayout;

    @NonNull
    public final RoundImageView avatar;

    @NonNull
    public final TextView commentContent;

    @NonNull
    public final RadioButton commentConversation;

    @NonNull
    public final TextView commentReply;

    @NonNull
    public final FrameLayout imageLayout;

    @NonNull
    public final ImageView isStar;

    @NonNull
    public final TextView isStarBar;

    @NonNull
    public final LinearLayout layoutConversation;

    @NonNull
    public final LinearLayout layoutDel;

    @NonNull
    public final LinearLayout layoutParent;

    @NonNull
    public final LinearLayout layoutReply;

    @NonNull
    public final LinearLayout layoutStep;

    @NonNull
    public final LinearLayout layoutUp;

    @NonNull
    public final ImageView leaveAMessage;

    @NonNull
    public final TextView leaveMessage;

    @NonNull
    public final RelativeLayout leaveMessageLayout;

    @NonNull
    public final LinearLayout like;

    @NonNull
    public final ImageView likeImage;

    @NonNull
    public final TextView numberOfDislike;

    @NonNull
    public final TextView numberOfLike;

    @NonNull
    public final TextView textDel;

    @NonNull
    public final TextView textUp;

    @NonNull
    public final TextView time;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded. The argument
     * order must match the call at the end of bind: many parameters share a type, so a swap would
     * still compile but wire fields to the wrong views.
     */
    private CommentItemArticleContentBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
            @NonNull RelativeLayout authorLayout, @NonNull RoundImageView avatar,
            @NonNull TextView commentContent, @NonNull RadioButton commentConversation,
            @NonNull TextView commentReply, @NonNull FrameLayout imageLayout,
            @NonNull ImageView isStar, @NonNull TextView isStarBar,
            @NonNull LinearLayout layoutConversation, @NonNull LinearLayout layoutDel,
            @NonNull LinearLayout layoutParent, @NonNull LinearLayout layoutReply,
            @NonNull LinearLayout layoutStep, @NonNull LinearLayout layoutUp,
            @NonNull ImageView leaveAMessage, @NonNull TextView leaveMessage,
            @NonNull RelativeLayout leaveMessageLayout, @NonNull LinearLayout like,
            @NonNull ImageView likeImage, @NonNull TextView numberOfDislike,
            @NonNull TextView numberOfLike, @NonNull TextView textDel, @NonNull TextView textUp,
            @NonNull TextView time) {
        this.rootView = rootView;
        this.author = author;
        this.authorLayout = authorLayout;
        this.avatar = avatar;
        this.commentContent = commentContent;
        this.commentConversation = commentConversation;
        this.commentReply = commentReply;
        this.imageLayout = imageLayout;
        this.isStar = isStar;
        this.isStarBar = isStarBar;
        this.layoutConversation = layoutConversation;
        this.layoutDel = layoutDel;
        this.layoutParent = layoutParent;
        this.layoutReply = layoutReply;
        this.layoutStep = layoutStep;
        this.layoutUp = layoutUp;
        this.leaveAMessage = leaveAMessage;
        this.leaveMessage = leaveMessage;
        this.leaveMessageLayout = leaveMessageLayout;
        this.like = like;
        this.likeImage = likeImage;
        this.numberOfDislike = numberOfDislike;
        this.numberOfLike = numberOfLike;
        this.textDel = textDel;
        this.textUp = textUp;
        this.time = time;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
     * on the row without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater does not turn the root's layout_ attributes into layout params;
     * the caller must set params, or let a later parent supply them.
     */
    @NonNull
    public static CommentItemArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches the row only when attachToParent is true. In that case parent must not be null, or
     * addView is called on null and throws a NullPointerException.
     */
    @NonNull
    public static CommentItemArticleContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for that
        // parent type, while leaving the add to the step below. That way bind always receives the
        // inflated row itself, not the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.comment_item_article_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentItemArticleContentBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups stop at the first miss, so when several views are absent only the earliest in
        // this order is reported.
        missingId: {
            // id is set before each lookup, so on a miss it still names the view just tried when
            // control leaves the block.
            id = R.id.author;
            // The lookup is generic, so the declared local type is what gets checked. A view of an
            // unrelated class under this id throws ClassCastException here, rather than taking the
            // missing-view path.
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.author_layout;
            RelativeLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
            if (authorLayout == null) {
                break missingId;
            }

            id = R.id.avatar;
            RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.comment_content;
            TextView commentContent = ViewBindings.findChildViewById(rootView, id);
            if (commentContent == null) {
                break missingId;
            }

            id = R.id.comment_conversation;
            RadioButton commentConversation = ViewBindings.findChildViewById(rootView, id);
            if (commentConversation == null) {
                break missingId;
            }

            id = R.id.comment_reply;
            TextView commentReply = ViewBindings.findChildViewById(rootView, id);
            if (commentReply == null) {
                break missingId;
            }

            id = R.id.image_layout;
            FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.is_star;
            ImageView isStar = ViewBindings.findChildViewById(rootView, id);
            if (isStar == null) {
                break missingId;
            }

            id = R.id.is_star_bar;
            TextView isStarBar = ViewBindings.findChildViewById(rootView, id);
            if (isStarBar == null) {
                break missingId;
            }

            id = R.id.layout_conversation;
            LinearLayout layoutConversation = ViewBindings.findChildViewById(rootView, id);
            if (layoutConversation == null) {
                break missingId;
            }

            id = R.id.layout_del;
            LinearLayout layoutDel = ViewBindings.findChildViewById(rootView, id);
            if (layoutDel == null) {
                break missingId;
            }

            id = R.id.layout_parent;
            LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
            if (layoutParent == null) {
                break missingId;
            }

            id = R.id.layout_reply;
            LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
            if (layoutReply == null) {
                break missingId;
            }

            id = R.id.layout_step;
            LinearLayout layoutStep = ViewBindings.findChildViewById(rootView, id);
            if (layoutStep == null) {
                break missingId;
            }

            id = R.id.layout_up;
            LinearLayout layoutUp = ViewBindings.findChildViewById(rootView, id);
            if (layoutUp == null) {
                break missingId;
            }

            id = R.id.leave_a_message;
            ImageView leaveAMessage = ViewBindings.findChildViewById(rootView, id);
            if (leaveAMessage == null) {
                break missingId;
            }

            id = R.id.leave_message;
            TextView leaveMessage = ViewBindings.findChildViewById(rootView, id);
            if (leaveMessage == null) {
                break missingId;
            }

            id = R.id.leave_message_layout;
            RelativeLayout leaveMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (leaveMessageLayout == null) {
                break missingId;
            }

            id = R.id.like;
            LinearLayout like = ViewBindings.findChildViewById(rootView, id);
            if (like == null) {
                break missingId;
            }

            id = R.id.like_image;
            ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
            if (likeImage == null) {
                break missingId;
            }

            id = R.id.number_of_dislike;
            TextView numberOfDislike = ViewBindings.findChildViewById(rootView, id);
            if (numberOfDislike == null) {
                break missingId;
            }

            id = R.id.number_of_like;
            TextView numberOfLike = ViewBindings.findChildViewById(rootView, id);
            if (numberOfLike == null) {
                break missingId;
            }

            id = R.id.text_del;
            TextView textDel = ViewBindings.findChildViewById(rootView, id);
            if (textDel == null) {
                break missingId;
            }

            id = R.id.text_up;
            TextView textUp = ViewBindings.findChildViewById(rootView, id);
            if (textUp == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Reached only after every lookup returned non-null. A root that is not a LinearLayout
            // still fails here with ClassCastException, even when every child exists.
            return new CommentItemArticleContentBinding((LinearLayout) rootView, author,
                    authorLayout, avatar, commentContent, commentConversation, commentReply,
                    imageLayout, isStar, isStarBar, layoutConversation, layoutDel, layoutParent,
                    layoutReply, layoutStep, layoutUp, leaveAMessage, leaveMessage,
                    leaveMessageLayout, like, likeImage, numberOfDislike, numberOfLike, textDel,
                    textUp, time);
        }
        // Reached only through a break. For example, if author, authorLayout and avatar are found
        // but commentContent is not, id still holds R.id.comment_content, and getResourceName
        // gives a name ending in id/comment_content for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull return true on every normal exit.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
