/*
 * Wraps the item_child_market_limit_up layout, a FrameLayout root with one StockLimitUpView child.
 * inflate builds the tree and passes it to bind, which finds that single child by id, throws a
 * NullPointerException if it is missing, and otherwise returns the binding.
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
import com.evmerel.android.app.widget.StockLimitUpView;

public final class ItemChildMarketLimitUpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StockLimitUpView stockLimitUpView;

    @NonNull
    public static ItemChildMarketLimitUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is optional for layout params but must be non-null when attachToParent is true, since
     * the root is added with addView.
     */
    @NonNull
    public static ItemChildMarketLimitUpBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Returning the inflated root rather than parent is what lets bind cast it to FrameLayout.
        View root = inflater.inflate(R.layout.item_child_market_limit_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private ItemChildMarketLimitUpBinding(@NonNull FrameLayout rootView,
                                          @NonNull StockLimitUpView stockLimitUpView) {
        this.rootView = rootView;
        this.stockLimitUpView = stockLimitUpView;
    }

    /**
     * With only one lookup, the missing-id path can only report stock_limit_up_view; the root must
     * also be a FrameLayout for the cast.
     */
    @NonNull
    public static ItemChildMarketLimitUpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.stock_limit_up_view;
            StockLimitUpView stockLimitUpView = ViewBindings.findChildViewById(rootView, id);
            if (stockLimitUpView == null) {
                break missingId;
            }

            return new ItemChildMarketLimitUpBinding((FrameLayout) rootView, stockLimitUpView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
