/*
 * Holds typed references to the image, name and time views of the item_bought_special_column
 * layout, under a ConstraintLayout root. Both inflate overloads end in bind, which checks the
 * three ids in that order and builds the binding only when all are found.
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

public final class ItemBoughtSpecialColumnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView time;

    @NonNull
    public static ItemBoughtSpecialColumnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated against parent for its layout params but attached only by the explicit
     * addView, so a null parent is allowed only with attachToParent false.
     */
    @NonNull
    public static ItemBoughtSpecialColumnBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bought_special_column, parent, false);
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

    private ItemBoughtSpecialColumnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
                                           @NonNull TextView name, @NonNull TextView time) {
        this.rootView = rootView;
        this.image = image;
        this.name = name;
        this.time = time;
    }

    /**
     * Reuse on a view inflated elsewhere requires its root to be a ConstraintLayout holding all
     * three ids; otherwise the cast or the missing-id path throws.
     */
    @NonNull
    public static ItemBoughtSpecialColumnBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            return new ItemBoughtSpecialColumnBinding((ConstraintLayout) rootView, image, name,
                    time);
        }
        // Reached only through break, with id left at the first missing view. If image exists but
        // name does not, the message names R.id.name and time is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
