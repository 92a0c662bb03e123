/*
 * Binds the view_big_concept_plate_info layout, a FrameLayout root holding one BaseRecyclerView.
 * bind makes a single lookup by ID and either wraps the root and list in a binding or throws a
 * NullPointerException naming recycler_view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

/**
 * A view binding for the layout file @layout/view_big_concept_plate_info
 */
public final class ViewBigConceptPlateInfoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final BaseRecyclerView recyclerView;

    private ViewBigConceptPlateInfoBinding(@NonNull FrameLayout root,
                                           @NonNull BaseRecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewBigConceptPlateInfoBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The lookup checks the children of view, so the ID must sit on a descendant of the
            // root, not on the root itself.
            id = R.id.recycler_view;
            BaseRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout or one of its subclasses fails this cast with a
            // ClassCastException.
            return new ViewBigConceptPlateInfoBinding((FrameLayout) view, recyclerView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewBigConceptPlateInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root comes back detached, with no layout
        // params taken from a parent, and the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBigConceptPlateInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_big_concept_plate_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
