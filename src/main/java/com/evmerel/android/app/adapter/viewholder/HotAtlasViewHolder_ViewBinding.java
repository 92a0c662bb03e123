/*
 * Assigns the cover image and title fields of HotAtlasViewHolder, and clears them on unbind.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HotAtlasViewHolder_ViewBinding implements Unbinder {

    private HotAtlasViewHolder target;

    /**
     * Both lookups are required and type-checked, so the row layout must contain both ids.
     */
    @UiThread
    public HotAtlasViewHolder_ViewBinding(HotAtlasViewHolder target, View source) {
        this.target = target;

        target.atlasCoverImg = Utils.findRequiredViewAsType(source, R.id.atlas_cover_img, "field 'atlasCoverImg'", ImageView.class);
        target.atlasTitle = Utils.findRequiredViewAsType(source, R.id.atlas_title, "field 'atlasTitle'", TextView.class);
    }

    /**
     * Clears target first, so a second unbind throws IllegalStateException, then sets both view
     * fields to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        HotAtlasViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.atlasCoverImg = null;
        target.atlasTitle = null;
    }
}
