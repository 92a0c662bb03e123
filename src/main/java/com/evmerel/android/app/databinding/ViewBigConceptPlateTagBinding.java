/*
 * Binds the view_big_concept_plate_tag layout, a RatioLinearLayout root holding a rate text and a
 * title text. bind resolves the rate first and the title second. The first ID it cannot find is
 * named in the NullPointerException it throws; when both exist, the binding keeps them as final
 * fields.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

/**
 * A view binding for the layout file @layout/view_big_concept_plate_tag
 */
public final class ViewBigConceptPlateTagBinding implements ViewBinding {

    @NonNull
    private final RatioLinearLayout root;

    /**
     * Resolved from R.id.big_concept_plate_rate.
     */
    @NonNull
    public final TextView rateText;

    /**
     * Resolved from R.id.big_concept_plate_title.
     */
    @NonNull
    public final TextView titleText;

    private ViewBigConceptPlateTagBinding(@NonNull RatioLinearLayout root,
                                          @NonNull TextView rateText,
                                          @NonNull TextView titleText) {
        this.root = root;
        this.rateText = rateText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RatioLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewBigConceptPlateTagBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.big_concept_plate_rate;
            TextView rateText = ViewBindings.findChildViewById(view, id);
            if (rateText == null) {
                break missingId;
            }

            id = R.id.big_concept_plate_title;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            return new ViewBigConceptPlateTagBinding((RatioLinearLayout) view, rateText, titleText);
        }
        // getResourceName yields a name in package:type/entry form, so a layout lacking the rate
        // text gives a message ending in id/big_concept_plate_rate.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewBigConceptPlateTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBigConceptPlateTagBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is then called on it.
        // With attachToParent false, a null parent is allowed.
        View root = inflater.inflate(R.layout.view_big_concept_plate_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
