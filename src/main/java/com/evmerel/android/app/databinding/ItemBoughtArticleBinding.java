/*
 * Holds typed references to the three TextViews of the item_bought_article layout, so list items
 * can be filled without repeated id lookups. The inflate methods build the view tree from the
 * layout and hand its root to bind. bind looks up each child by id, in order, and creates the
 * holder only if all three are found; otherwise it throws on the first missing one. getRoot
 * returns the LinearLayout the views live in.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemBoughtArticleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView buyTime;

    @NonNull
    public final TextView paySpecialColumnTitle;

    @NonNull
    public final TextView title;

    private ItemBoughtArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView buyTime,
            @NonNull TextView paySpecialColumnTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.buyTime = buyTime;
        this.paySpecialColumnTitle = paySpecialColumnTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBoughtArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBoughtArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; attaching, when asked for, is done by addView below,
        // so root is always the inflated layout root rather than the parent.
        View root = inflater.inflate(R.layout.item_bought_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBoughtArticleBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A null from any lookup breaks out of this block to the error path, with id still holding
        // that lookup's resource id.
        missingId: {
            id = R.id.buy_time;
            TextView buyTime = ViewBindings.findChildViewById(rootView, id);
            if (buyTime == null) {
                break missingId;
            }

            id = R.id.pay_special_column_title;
            TextView paySpecialColumnTitle = ViewBindings.findChildViewById(rootView, id);
            if (paySpecialColumnTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast means the root passed in must be a LinearLayout, or a ClassCastException is
            // thrown.
            return new ItemBoughtArticleBinding((LinearLayout) rootView, buyTime,
                    paySpecialColumnTitle, title);
        }
        // Turns the numeric id into its resource name, so a missing title view is reported by the
        // title id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
