/*
 * Links the eleven view fields of CourseVerticalViewHolder to views in the card layout by id, and
 * clears them again on unbind. The constructor takes the inflated item view as its source on the
 * UI thread. unbind then drops every one of those view references from the holder.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CourseVerticalViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder from construction until the first unbind. unbind uses its null state
     * as the already-cleared flag.
     */
    private CourseVerticalViewHolder target;

    /**
     * Every lookup is required and cast to the field's type, so the layout must contain all eleven
     * ids with matching view classes.
     */
    @UiThread
    public CourseVerticalViewHolder_ViewBinding(CourseVerticalViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.proPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'proPrice'", TextView.class);
        target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
        target.bought = Utils.findRequiredViewAsType(source, R.id.bought, "field 'bought'", ImageView.class);
        target.mNumPlay = Utils.findRequiredViewAsType(source, R.id.id_num_play, "field 'mNumPlay'", TextView.class);
        target.mNumPlayBg = Utils.findRequiredViewAsType(source, R.id.id_num_play_bg, "field 'mNumPlayBg'", ImageView.class);
        target.priceTag = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTag'", TextView.class);
        target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseVerticalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.author = null;
        target.price = null;
        target.proPrice = null;
        target.priceLayout = null;
        target.bought = null;
        target.mNumPlay = null;
        target.mNumPlayBg = null;
        target.priceTag = null;
        target.originalPrice = null;
    }
}
