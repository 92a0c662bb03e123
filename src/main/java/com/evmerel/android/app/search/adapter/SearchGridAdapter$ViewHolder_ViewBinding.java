/*
 * Wires the eight view fields of a search grid row holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor looks up each view through Butter Knife's
 * Utils, which fails with the quoted field name when an id is missing or the view has a different
 * type. unbind nulls the holder's fields and the stored target, so the holder no longer keeps the
 * row's views.
 */
package com.evmerel.android.app.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. unbind sets it to null, and that null is how a second unbind
     * is detected.
     */
    private SearchGridAdapter.ViewHolder target;

    @UiThread
    public SearchGridAdapter$ViewHolder_ViewBinding(SearchGridAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.author_photo, "field 'mAuthorPhoto'", RoundedImageView.class);
        target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.id_photo_text, "field 'mAuthorText'", TextView.class);
        target.iconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'iconV'", ImageView.class);
        target.focusView = Utils.findRequiredViewAsType(source, R.id.id_focus_iv, "field 'focusView'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'name'", TextView.class);
        target.signature = Utils.findRequiredViewAsType(source, R.id.author_signature, "field 'signature'", TextView.class);
        target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
        target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchGridAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAuthorPhoto = null;
        target.mAuthorText = null;
        target.iconV = null;
        target.focusView = null;
        target.name = null;
        target.signature = null;
        target.divider = null;
        target.pro = null;
    }
}
