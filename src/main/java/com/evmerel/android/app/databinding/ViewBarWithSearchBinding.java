/*
 * Binds the view_bar_with_search layout, whose RelativeLayout root holds an AI icon, a search bar,
 * a logo, a recycler list and an upload button. bind resolves five child IDs in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. Otherwise
 * it builds the binding in one step. The content field is not looked up: it is the root itself, so
 * getRoot and content return the same RelativeLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

/**
 * A view binding for the layout file @layout/view_bar_with_search
 */
public final class ViewBarWithSearchBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    /**
     * Resolved from R.id.ai.
     */
    @NonNull
    public final ImageView aiIcon;

    /**
     * Resolved from R.id.id_search. The layout must place a LinearLayout under that ID, since the
     * lookup result is assigned to this type.
     */
    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final ImageView recommendLogo;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final BaseRecyclerView searchRecycler;

    /**
     * Resolved from R.id.upload.
     */
    @NonNull
    public final ImageView uploadButton;

    private ViewBarWithSearchBinding(@NonNull RelativeLayout root,
                                     @NonNull ImageView aiIcon,
                                     @NonNull LinearLayout searchBar,
                                     @NonNull ImageView recommendLogo,
                                     @NonNull RelativeLayout content,
                                     @NonNull BaseRecyclerView searchRecycler,
                                     @NonNull ImageView uploadButton) {
        this.root = root;
        this.aiIcon = aiIcon;
        this.searchBar = searchBar;
        this.recommendLogo = recommendLogo;
        this.content = content;
        this.searchRecycler = searchRecycler;
        this.uploadButton = uploadButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewBarWithSearchBinding bind(@NonNull View view) {
        int id;
        // Order matters for error reporting. With both ai and upload missing, id is still R.id.ai
        // at the break, so only ai appears in the message.
        missingId: {
            id = R.id.ai;
            ImageView aiIcon = ViewBindings.findChildViewById(view, id);
            if (aiIcon == null) {
                break missingId;
            }

            id = R.id.id_search;
            LinearLayout searchBar = ViewBindings.findChildViewById(view, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.recommend_logo;
            ImageView recommendLogo = ViewBindings.findChildViewById(view, id);
            if (recommendLogo == null) {
                break missingId;
            }

            // The root view itself doubles as the content container
            RelativeLayout content = (RelativeLayout) view;

            id = R.id.search_recycler;
            BaseRecyclerView searchRecycler = ViewBindings.findChildViewById(view, id);
            if (searchRecycler == null) {
                break missingId;
            }

            id = R.id.upload;
            ImageView uploadButton = ViewBindings.findChildViewById(view, id);
            if (uploadButton == null) {
                break missingId;
            }

            // root and content receive the same cast of view, so the root must be a
            // RelativeLayout.
            return new ViewBarWithSearchBinding((RelativeLayout) view, aiIcon, searchBar,
                    recommendLogo, content, searchRecycler, uploadButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewBarWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBarWithSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_bar_with_search, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
