/*
 * Binds the item_child_market_hot_board layout, rooted in a LinearLayout, to five typed child
 * views: a GridBoardLayout, a LinearLayout, an ImageView and two TextViews. The inflate overloads
 * build the tree and call bind, which resolves the ids in field order. bind stops with a
 * NullPointerException at the first missing one and otherwise constructs the binding with the root
 * and all five children.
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
import com.evmerel.android.app.stock.market.widget.grid.GridBoardLayout;

public final class ItemChildMarketHotBoardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout conceptSeeMoreLayout;

    @NonNull
    public final GridBoardLayout gridBoardLayout;

    @NonNull
    public final ImageView seeMore;

    @NonNull
    public final TextView seeMoreText;

    @NonNull
    public final TextView smallGroupTitle;

    /**
     * Same as the three-argument form with no parent and no attachment.
     */
    @NonNull
    public static ItemChildMarketHotBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent is required, since the root is added to it with addView.
     */
    @NonNull
    public static ItemChildMarketHotBoardBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's root, which bind casts to
        // LinearLayout; passing parent still gives it matching layout params.
        View root = inflater.inflate(R.layout.item_child_market_hot_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemChildMarketHotBoardBinding(@NonNull LinearLayout rootView,
                                           @NonNull LinearLayout conceptSeeMoreLayout,
                                           @NonNull GridBoardLayout gridBoardLayout,
                                           @NonNull ImageView seeMore,
                                           @NonNull TextView seeMoreText,
                                           @NonNull TextView smallGroupTitle) {
        this.rootView = rootView;
        this.conceptSeeMoreLayout = conceptSeeMoreLayout;
        this.gridBoardLayout = gridBoardLayout;
        this.seeMore = seeMore;
        this.seeMoreText = seeMoreText;
        this.smallGroupTitle = smallGroupTitle;
    }

    /**
     * Checks concept_see_more_layout, grid_board_layout, see_more, see_more_text and
     * small_group_title in that order. If see_more is absent, the first two are found, id becomes
     * R.id.see_more, and the remaining two are not searched.
     */
    @NonNull
    public static ItemChildMarketHotBoardBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check skips the return and lands on the throw below, with id naming the
        // absent view.
        missingId: {
            id = R.id.concept_see_more_layout;
            LinearLayout conceptSeeMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (conceptSeeMoreLayout == null) {
                break missingId;
            }

            id = R.id.grid_board_layout;
            GridBoardLayout gridBoardLayout = ViewBindings.findChildViewById(rootView, id);
            if (gridBoardLayout == null) {
                break missingId;
            }

            id = R.id.see_more;
            ImageView seeMore = ViewBindings.findChildViewById(rootView, id);
            if (seeMore == null) {
                break missingId;
            }

            id = R.id.see_more_text;
            TextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
            if (seeMoreText == null) {
                break missingId;
            }

            id = R.id.small_group_title;
            TextView smallGroupTitle = ViewBindings.findChildViewById(rootView, id);
            if (smallGroupTitle == null) {
                break missingId;
            }

            // rootView must be a LinearLayout here or the cast throws, even though all five
            // children were found.
            return new ItemChildMarketHotBoardBinding((LinearLayout) rootView, conceptSeeMoreLayout,
                    gridBoardLayout, seeMore, seeMoreText, smallGroupTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
