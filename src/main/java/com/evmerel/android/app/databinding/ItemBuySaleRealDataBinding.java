/*
 * Maps the item_buy_sale_real_data layout, a LinearLayout root with four TextViews, onto final
 * fields so callers can reach them without searching the tree each time. inflate produces the view
 * tree, bind resolves price, status, time and volume in that order, and getRoot returns the
 * LinearLayout.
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

public final class ItemBuySaleRealDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView volume;

    /**
     * No parent is given, so the root is neither attached nor sized by a container's layout
     * params.
     */
    @NonNull
    public static ItemBuySaleRealDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBuySaleRealDataBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root rather than parent;
        // the optional attach happens next and needs parent non-null.
        View root = inflater.inflate(R.layout.item_buy_sale_real_data, parent, false);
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

    private ItemBuySaleRealDataBinding(@NonNull LinearLayout rootView, @NonNull TextView price,
                                       @NonNull TextView status, @NonNull TextView time,
                                       @NonNull TextView volume) {
        this.rootView = rootView;
        this.price = price;
        this.status = status;
        this.time = time;
        this.volume = volume;
    }

    /**
     * Children are found below rootView in the order price, status, time, volume; the first one
     * missing stops the search and its id is reported. rootView itself must be a LinearLayout for
     * the final cast.
     */
    @NonNull
    public static ItemBuySaleRealDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.volume;
            TextView volume = ViewBindings.findChildViewById(rootView, id);
            if (volume == null) {
                break missingId;
            }

            return new ItemBuySaleRealDataBinding((LinearLayout) rootView, price, status, time,
                    volume);
        }
        // The message is the fixed prefix plus the resource name of the id left by the failed
        // step, for example the entry for volume when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
