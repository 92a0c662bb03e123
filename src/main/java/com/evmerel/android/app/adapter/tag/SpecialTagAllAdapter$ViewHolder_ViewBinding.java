/*
 * Looks up the four views of a nested-list row in the given view, casts each to its field's type
 * and stores it on the holder as soon as it is constructed; unbind then sets those fields back to
 * null. Unbind may run only once for each binding.
 */
package com.evmerel.android.app.adapter.tag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class SpecialTagAllAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SpecialTagAllAdapter.ViewHolder target;

    public SpecialTagAllAdapter$ViewHolder_ViewBinding(SpecialTagAllAdapter.ViewHolder target, View view) {
        this.target = target;
        // Each lookup uses the required-view helper, and the quoted field name is used in its
        // error message.
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.seeMore = Utils.findRequiredViewAsType(view, R.id.see_more, "field 'seeMore'", TextView.class);
        target.mRecommend = Utils.findRequiredViewAsType(view, R.id.mRecommend_item_set, "field 'mRecommend'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpecialTagAllAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared first, so a second unbind call finds null and throws.
        this.target = null;
        target.title = null;
        target.recyclerView = null;
        target.seeMore = null;
        target.mRecommend = null;
    }
}
