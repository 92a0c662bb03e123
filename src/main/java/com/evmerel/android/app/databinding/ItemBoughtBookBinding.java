/*
 * Wraps one inflated item_bought_book layout so callers reach its seven child views through typed
 * fields instead of repeated lookups. Either inflate method builds the view tree and passes it to
 * bind. bind finds each child by id and fails with a NullPointerException on the first one absent;
 * otherwise it hands all of them to the private constructor. The resulting object holds only final
 * references, and getRoot returns the ConstraintLayout under which every field was found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemBoughtBookBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it
     * is the same object bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView authorDes;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final TextView bookDes;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RatioFrameLayout imageLayout;

    @NonNull
    public final ImageView tag;

    /**
     * Shortcut with no parent: the root gets no layout params from a container and is left
     * unattached for the caller to place.
     */
    @NonNull
    public static ItemBoughtBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it with
     * addView after inflation.
     */
    @NonNull
    public static ItemBoughtBookBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while telling the inflater not to attach lets it build layout params
        // for that parent. Attaching is then done by hand below, so bind always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.item_bought_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemBoughtBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authorDes,
                                  @NonNull TextView authorName, @NonNull TextView bookDes,
                                  @NonNull TextView bookName, @NonNull ImageView coverImage,
                                  @NonNull RatioFrameLayout imageLayout, @NonNull ImageView tag) {
        this.rootView = rootView;
        this.authorDes = authorDes;
        this.authorName = authorName;
        this.bookDes = bookDes;
        this.bookName = bookName;
        this.coverImage = coverImage;
        this.imageLayout = imageLayout;
        this.tag = tag;
    }

    /**
     * rootView must be the root of this layout and a ConstraintLayout, or the cast below throws
     * ClassCastException; each child is looked up beneath it in field order.
     */
    @NonNull
    public static ItemBoughtBookBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view, so
        // the code after it reports exactly that one. For example, if cover_image is absent, the
        // four text views pass, id ends as R.id.cover_image and the message names that entry.
        missingId: {
            id = R.id.author_des;
            TextView authorDes = ViewBindings.findChildViewById(rootView, id);
            if (authorDes == null) {
                break missingId;
            }

            id = R.id.author_name;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.book_des;
            TextView bookDes = ViewBindings.findChildViewById(rootView, id);
            if (bookDes == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.image_layout;
            RatioFrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.tag;
            ImageView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            return new ItemBoughtBookBinding((ConstraintLayout) rootView, authorDes, authorName,
                    bookDes, bookName, coverImage, imageLayout, tag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
