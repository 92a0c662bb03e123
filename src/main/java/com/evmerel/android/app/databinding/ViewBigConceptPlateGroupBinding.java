/*
 * Binds the view_big_concept_plate_group layout, whose root is a RatioLinearLayout holding a
 * recycler list, a look-all label, a title and a price-limit text. bind looks up the four children
 * by ID in that order. It either builds the binding with all of them or throws a
 * NullPointerException naming the first absent ID. Callers reach bind through either inflate
 * overload or by passing an already inflated view of this layout.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

/**
 * A view binding for the layout file @layout/view_big_concept_plate_group
 */
public final class ViewBigConceptPlateGroupBinding implements ViewBinding {

    @NonNull
    private final RatioLinearLayout root;

    /**
     * Resolved from R.id.content_recycler_view as a BaseRecyclerView, so the layout must use that
     * type at this ID.
     */
    @NonNull
    public final BaseRecyclerView contentRecyclerView;

    @NonNull
    public final TextView groupLookAll;

    @NonNull
    public final TextView groupTitle;

    @NonNull
    public final TextView priceLimit;

    private ViewBigConceptPlateGroupBinding(@NonNull RatioLinearLayout root,
                                            @NonNull BaseRecyclerView contentRecyclerView,
                                            @NonNull TextView groupLookAll,
                                            @NonNull TextView groupTitle,
                                            @NonNull TextView priceLimit) {
        this.root = root;
        this.contentRecyclerView = contentRecyclerView;
        this.groupLookAll = groupLookAll;
        this.groupTitle = groupTitle;
        this.priceLimit = priceLimit;
    }

    @Override
    @NonNull
    public RatioLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewBigConceptPlateGroupBinding bind(@NonNull View view) {
        int id;
        // For example, if only group_title and priceLimit are absent, the recycler and look-all
        // lookups succeed and id becomes group_title. The break then reports group_title, and
        // priceLimit is never checked.
        missingId: {
            id = R.id.content_recycler_view;
            BaseRecyclerView contentRecyclerView = ViewBindings.findChildViewById(view, id);
            if (contentRecyclerView == null) {
                break missingId;
            }

            id = R.id.group_look_all;
            TextView groupLookAll = ViewBindings.findChildViewById(view, id);
            if (groupLookAll == null) {
                break missingId;
            }

            id = R.id.group_title;
            TextView groupTitle = ViewBindings.findChildViewById(view, id);
            if (groupTitle == null) {
                break missingId;
            }

            id = R.id.priceLimit;
            TextView priceLimit = ViewBindings.findChildViewById(view, id);
            if (priceLimit == null) {
                break missingId;
            }

            // The root must be a RatioLinearLayout or a subclass of it; otherwise this cast throws
            // a ClassCastException.
            return new ViewBigConceptPlateGroupBinding((RatioLinearLayout) view, contentRecyclerView,
                    groupLookAll, groupTitle, priceLimit);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewBigConceptPlateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBigConceptPlateGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take layout params from parent
        // without being added. Attaching happens only through addView below.
        View root = inflater.inflate(R.layout.view_big_concept_plate_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
