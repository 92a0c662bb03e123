/*
 * Binds the 14 required child views of the comment_item_article_content_v2 layout, whose root must
 * be a LinearLayout. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds each child by id in a fixed order and then builds the binding through the private
 * constructor. The first id with no match ends in a NullPointerException that names it. Besides
 * text and image views, the binding holds parentComments, a BaseRecyclerView nested in the row.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

/**
 * An instance exists only after a complete bind, and all its view fields are final and non-null.
 */
public final class CommentItemArticleContentV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final LinearLayout authorLayout;

    @NonNull
    public final ImageView authorTag;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView commentContent;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final FrameLayout imageLayout;

    @NonNull
    public final ImageView isStar;

    @NonNull
    public final LinearLayout like;

    @NonNull
    public final ImageView likeImage;

    @NonNull
    public final TextView numberOfLike;

    /**
     * bind casts the found view to BaseRecyclerView, so a layout element of another class under
     * parent_comments throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final BaseRecyclerView parentComments;

    @NonNull
    public final ImageView pro;

    @NonNull
    public final TextView time;

    /**
     * Private and called only from the end of bind. Several parameters share the ImageView and
     * TextView types, so the order here must match that call exactly, or fields get the wrong
     * views without a compile error.
     */
    private CommentItemArticleContentV2Binding(@NonNull LinearLayout rootView, @NonNull TextView author,
            @NonNull LinearLayout authorLayout, @NonNull ImageView authorTag,
            @NonNull ImageView avatar, @NonNull TextView commentContent,
            @NonNull LinearLayout commentLayout, @NonNull FrameLayout imageLayout,
            @NonNull ImageView isStar, @NonNull LinearLayout like, @NonNull ImageView likeImage,
            @NonNull TextView numberOfLike, @NonNull BaseRecyclerView parentComments,
            @NonNull ImageView pro, @NonNull TextView time) {
        this.rootView = rootView;
        this.author = author;
        this.authorLayout = authorLayout;
        this.authorTag = authorTag;
        this.avatar = avatar;
        this.commentContent = commentContent;
        this.commentLayout = commentLayout;
        this.imageLayout = imageLayout;
        this.isStar = isStar;
        this.like = like;
        this.likeImage = likeImage;
        this.numberOfLike = numberOfLike;
        this.parentComments = parentComments;
        this.pro = pro;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentItemArticleContentV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params until
        // some parent supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentItemArticleContentV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // left to the next step, so bind always gets the row itself, not the parent.
        View root = inflater.inflate(R.layout.comment_item_article_content_v2, parent, false);
        // attachToParent true needs a non-null parent, or addView on null throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentItemArticleContentV2Binding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id kept for the error message.
        int id;
        // Checked in this order and stopping at the first miss, so only the earliest absent view
        // is reported.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.author_layout;
            LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
            if (authorLayout == null) {
                break missingId;
            }

            id = R.id.author_tag;
            ImageView authorTag = ViewBindings.findChildViewById(rootView, id);
            if (authorTag == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.comment_content;
            TextView commentContent = ViewBindings.findChildViewById(rootView, id);
            if (commentContent == null) {
                break missingId;
            }

            id = R.id.comment_layout;
            LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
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

            id = R.id.number_of_like;
            TextView numberOfLike = ViewBindings.findChildViewById(rootView, id);
            if (numberOfLike == null) {
                break missingId;
            }

            id = R.id.parent_comments;
            BaseRecyclerView parentComments = ViewBindings.findChildViewById(rootView, id);
            if (parentComments == null) {
                break missingId;
            }

            id = R.id.pro;
            ImageView pro = ViewBindings.findChildViewById(rootView, id);
            if (pro == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Every lookup succeeded by this point. The root cast still throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new CommentItemArticleContentV2Binding((LinearLayout) rootView, author,
                    authorLayout, authorTag, avatar, commentContent, commentLayout, imageLayout,
                    isStar, like, likeImage, numberOfLike, parentComments, pro, time);
        }
        // For example, if author is found but author_layout is not, id holds R.id.author_layout,
        // and the message ends with a name of the form package:id/author_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
