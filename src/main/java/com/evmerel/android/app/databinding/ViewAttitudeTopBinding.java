/*
 * Binds the view_attitude_top layout, holding its AttitudeView and the comment count text. inflate
 * always inflates without attaching and optionally adds the root to the parent by hand. It then
 * calls bind, which resolves both children by ID and throws if either is absent.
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
import com.evmerel.android.app.square.widget.AttitudeView;

/**
 * A view binding for the layout file @layout/view_attitude_top
 */
public final class ViewAttitudeTopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AttitudeView attitudeView;

    @NonNull
    public final TextView commentNum;

    private ViewAttitudeTopBinding(@NonNull LinearLayout root,
                                   @NonNull AttitudeView attitudeView,
                                   @NonNull TextView commentNum) {
        this.root = root;
        this.attitudeView = attitudeView;
        this.commentNum = commentNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewAttitudeTopBinding bind(@NonNull View view) {
        int id;
        // The lookups run attitude_view first, then comment_num. If both are absent, the error
        // names attitude_view, because the block is left at the first failure.
        missingId: {
            id = R.id.attitude_view;
            AttitudeView attitudeView = ViewBindings.findChildViewById(view, id);
            if (attitudeView == null) {
                break missingId;
            }

            id = R.id.comment_num;
            TextView commentNum = ViewBindings.findChildViewById(view, id);
            if (commentNum == null) {
                break missingId;
            }

            // Requires the layout's root to be a LinearLayout, otherwise the cast throws a
            // ClassCastException.
            return new ViewAttitudeTopBinding((LinearLayout) view, attitudeView, commentNum);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewAttitudeTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAttitudeTopBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false while still passing parent lets the root take layout
        // params from parent. The addView below then attaches it, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_attitude_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
