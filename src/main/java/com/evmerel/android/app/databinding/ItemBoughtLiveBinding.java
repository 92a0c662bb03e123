/*
 * Binds the views of the item_bought_live layout, whose root is a RelativeLayout, to typed fields.
 * inflate builds the tree, bind finds seven children by id, and the private constructor stores
 * them with the root. Lookups run in field order, and the first child not found ends bind with a
 * NullPointerException naming that id. The root appears twice: as the private rootView returned by
 * getRoot and as the public field root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemBoughtLiveBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView actualPrice;

    @NonNull
    public final TextView buyTime;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final RatioImageView cover;

    @NonNull
    public final TextView goodsType;

    @NonNull
    public final TextView orderNumber;

    /**
     * Not looked up by id: bind fills it with the same root view it casts for rootView, so both
     * fields always hold one object.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public static ItemBoughtLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on it.
     */
    @NonNull
    public static ItemBoughtLiveBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachment is left to the addView call, so bind
        // receives this layout's RelativeLayout even when a parent is given.
        View root = inflater.inflate(R.layout.item_bought_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private ItemBoughtLiveBinding(@NonNull RelativeLayout rootView, @NonNull TextView actualPrice,
                                  @NonNull TextView buyTime, @NonNull RelativeLayout content,
                                  @NonNull RatioImageView cover, @NonNull TextView goodsType,
                                  @NonNull TextView orderNumber, @NonNull RelativeLayout root,
                                  @NonNull TextView title) {
        this.rootView = rootView;
        this.actualPrice = actualPrice;
        this.buyTime = buyTime;
        this.content = content;
        this.cover = cover;
        this.goodsType = goodsType;
        this.orderNumber = orderNumber;
        this.root = root;
        this.title = title;
    }

    /**
     * Throws NullPointerException if any of actual_price, buy_time, content, cover, goods_type,
     * order_number or title is absent beneath rootView, and ClassCastException if rootView is not
     * a RelativeLayout.
     */
    @NonNull
    public static ItemBoughtLiveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actual_price;
            TextView actualPrice = ViewBindings.findChildViewById(rootView, id);
            if (actualPrice == null) {
                break missingId;
            }

            id = R.id.buy_time;
            TextView buyTime = ViewBindings.findChildViewById(rootView, id);
            if (buyTime == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cover;
            RatioImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.goods_type;
            TextView goodsType = ViewBindings.findChildViewById(rootView, id);
            if (goodsType == null) {
                break missingId;
            }

            id = R.id.order_number;
            TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
            if (orderNumber == null) {
                break missingId;
            }

            // The cast sits after the first six lookups and before the title lookup, so a root of
            // another type with those six children present fails here even if title would also be
            // missing.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemBoughtLiveBinding((RelativeLayout) rootView, actualPrice, buyTime,
                    content, cover, goodsType, orderNumber, root, title);
        }
        // id still holds the lookup that failed, and getResourceName turns it into a readable name
        // such as package:id/title for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
