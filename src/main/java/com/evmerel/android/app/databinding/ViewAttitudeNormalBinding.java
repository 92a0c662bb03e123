/*
 * Binds the inflated view_attitude_normal layout to typed references for its image, play icon and
 * title. Both inflate overloads end in bind, which looks up each child by ID in a fixed order and
 * builds the binding only when all three are present. The root must be a LinearLayout. The fields
 * are final and set once in the private constructor, so a binding always refers to the same view
 * tree.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

/**
 * A view binding for the layout file @layout/view_attitude_normal
 */
public final class ViewAttitudeNormalBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RatioImageView image;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final TextView title;

    private ViewAttitudeNormalBinding(@NonNull LinearLayout root,
                                      @NonNull RatioImageView image,
                                      @NonNull ImageView playIcon,
                                      @NonNull TextView title) {
        this.root = root;
        this.image = image;
        this.playIcon = playIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewAttitudeNormalBinding bind(@NonNull View view) {
        int id;
        // Each lookup first stores its ID in id, so after a break id still holds the ID that was
        // not found. Checks stop at the first missing view, and later IDs are never tried.
        missingId: {
            id = R.id.image;
            RatioImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.play_icon;
            ImageView playIcon = ViewBindings.findChildViewById(view, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // fails here with a ClassCastException.
            return new ViewAttitudeNormalBinding((LinearLayout) view, image, playIcon, title);
        }
        // Turns the numeric ID into its resource name, in package:type/entry form, so the message
        // names the missing view. For example, it ends in id/title when only the title is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewAttitudeNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a parent and comes back
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAttitudeNormalBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_attitude_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
