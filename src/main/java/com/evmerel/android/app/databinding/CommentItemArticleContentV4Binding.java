/*
 * Binds the 19 required child views of the comment_item_article_content_v4 layout, whose root must
 * be a LinearLayout. Both inflate overloads inflate the layout and call bind. bind looks up each
 * child by id in a fixed order, casts each to its declared type and passes them to the private
 * constructor. The binding includes two project view types, AuthorCommentLayout and
 * BaseRecyclerView. If any id is absent, bind throws a NullPointerException naming the first one
 * missing, so no partially filled binding is ever returned.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.AuthorCommentLayout;

public final class CommentItemArticleContentV4Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView author;

    /**
     * bind casts the found view to AuthorCommentLayout, so a layout element of another class under
     * author_comment_layout throws ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final AuthorCommentLayout authorCommentLayout;

    @NonNull
    public final LinearLayout authorLayout;

    @NonNull
    public final ImageView authorTag;

    @NonNull
    public final ImageView avatar;

    /**
     * The view under children_comments is cast to BaseRecyclerView the same way; a mismatch fails
     * in bind, not later.
     */
    @NonNull
    public final BaseRecyclerView childrenComments;

    @NonNull
    public final TextView commentContent;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final FrameLayout imageLayout;

    @NonNull
    public final TextView ip;

    @NonNull
    public final ImageView isStar;

    @NonNull
    public final LinearLayout like;

    @NonNull
    public final ImageView likeImage;

    @NonNull
    public final TextView numberOfLike;

    @NonNull
    public final RelativeLayout parentCommentLayout;

    @NonNull
    public final ImageView pro;

    @NonNull
    public final TextView reply;

    @NonNull
    public final TextView time;

    /**
     * Filled from the view with id v, not from an id matching the field name, so the layout
     * element to look for is v.
     */
    @NonNull
    public final ImageView verifiedIcon;

    /**
     * Private, so the only way to get an instance is a bind in which every lookup succeeded. The
     * parameter order must match the call at the end of bind; many parameters share a type, so a
     * mismatch would compile and wire fields to the wrong views.
     */
    private CommentItemArticleContentV4Binding(@NonNull LinearLayout rootView, @NonNull TextView author,
            @NonNull AuthorCommentLayout authorCommentLayout, @NonNull LinearLayout authorLayout,
            @NonNull ImageView authorTag, @NonNull ImageView avatar,
            @NonNull BaseRecyclerView childrenComments, @NonNull TextView commentContent,
            @NonNull LinearLayout commentLayout, @NonNull FrameLayout imageLayout,
            @NonNull TextView ip, @NonNull ImageView isStar, @NonNull LinearLayout like,
            @NonNull ImageView likeImage, @NonNull TextView numberOfLike,
            @NonNull RelativeLayout parentCommentLayout, @NonNull ImageView pro,
            @NonNull TextView reply, @NonNull TextView time, @NonNull ImageView verifiedIcon) {
        this.rootView = rootView;
        this.author = author;
        this.authorCommentLayout = authorCommentLayout;
        this.authorLayout = authorLayout;
        this.authorTag = authorTag;
        this.avatar = avatar;
        this.childrenComments = childrenComments;
        this.commentContent = commentContent;
        this.commentLayout = commentLayout;
        this.imageLayout = imageLayout;
        this.ip = ip;
        this.isStar = isStar;
        this.like = like;
        this.likeImage = likeImage;
        this.numberOfLike = numberOfLike;
        this.parentCommentLayout = parentCommentLayout;
        this.pro = pro;
        this.reply = reply;
        this.time = time;
        this.verifiedIcon = verifiedIcon;
    }

    /**
     * Returns the row as a LinearLayout, so callers need no cast to use LinearLayout methods.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentItemArticleContentV4Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied as layout params
        // until a parent supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentItemArticleContentV4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but never attaching here gives the root params that fit parent.
        // It also means bind always receives the row itself, not the parent that inflate would
        // return when attaching.
        View root = inflater.inflate(R.layout.comment_item_article_content_v4, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null and
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any already inflated view, not only one from inflate, as long as it is a
     * LinearLayout containing all 19 ids below it.
     */
    @NonNull
    public static CommentItemArticleContentV4Binding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in this order and stop at the first miss, so when several views are absent
        // only the earliest is reported.
        missingId: {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.author_comment_layout;
            AuthorCommentLayout authorCommentLayout = ViewBindings.findChildViewById(rootView, id);
            if (authorCommentLayout == null) {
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

            id = R.id.children_comments;
            BaseRecyclerView childrenComments = ViewBindings.findChildViewById(rootView, id);
            if (childrenComments == null) {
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

            id = R.id.ip;
            TextView ip = ViewBindings.findChildViewById(rootView, id);
            if (ip == null) {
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

            id = R.id.parent_comment_layout;
            RelativeLayout parentCommentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentCommentLayout == null) {
                break missingId;
            }

            id = R.id.pro;
            ImageView pro = ViewBindings.findChildViewById(rootView, id);
            if (pro == null) {
                break missingId;
            }

            id = R.id.reply;
            TextView reply = ViewBindings.findChildViewById(rootView, id);
            if (reply == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The last lookup. If it fails, the error message names v, not verifiedIcon.
            id = R.id.v;
            ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
            if (verifiedIcon == null) {
                break missingId;
            }

            // Reached only when all 19 lookups returned non-null. A root that is not a
            // LinearLayout fails here with ClassCastException.
            return new CommentItemArticleContentV4Binding((LinearLayout) rootView, author,
                    authorCommentLayout, authorLayout, authorTag, avatar, childrenComments,
                    commentContent, commentLayout, imageLayout, ip, isStar, like, likeImage,
                    numberOfLike, parentCommentLayout, pro, reply, time, verifiedIcon);
        }
        // Reached only through a break. For example, if every view up to comment_layout is found
        // but image_layout is not, id holds R.id.image_layout, and the message ends with a name of
        // the form package:id/image_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
