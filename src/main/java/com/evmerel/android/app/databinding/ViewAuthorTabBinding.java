/*
 * Binds the view_author_tab layout, a LinearLayout holding a top and a bottom text. bind resolves
 * the bottom text first and the top text second, each by its own ID, and only returns a binding
 * when both exist. The inflate overloads inflate the layout and pass its root to bind.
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

/**
 * A view binding for the layout file @layout/view_author_tab
 */
public final class ViewAuthorTabBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * Resolved from R.id.id_text_bottom.
     */
    @NonNull
    public final TextView bottomText;

    /**
     * Resolved from R.id.id_text_top.
     */
    @NonNull
    public final TextView topText;

    private ViewAuthorTabBinding(@NonNull LinearLayout root,
                                 @NonNull TextView bottomText,
                                 @NonNull TextView topText) {
        this.root = root;
        this.bottomText = bottomText;
        this.topText = topText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewAuthorTabBinding bind(@NonNull View view) {
        int id;
        // Because the bottom text is checked first, a layout lacking both texts is reported as
        // missing id_text_bottom.
        missingId: {
            id = R.id.id_text_bottom;
            TextView bottomText = ViewBindings.findChildViewById(view, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.id_text_top;
            TextView topText = ViewBindings.findChildViewById(view, id);
            if (topText == null) {
                break missingId;
            }

            return new ViewAuthorTabBinding((LinearLayout) view, bottomText, topText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewAuthorTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling inflate(inflater, null, false): the root is returned detached and gets
        // no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAuthorTabBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_author_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
