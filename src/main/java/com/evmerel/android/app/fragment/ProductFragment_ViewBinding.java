/*
 * Binds seven ProductFragment view fields, the SearchListViewNoText list among them, to views
 * looked up by id in a root view, and clears them on unbind. The bookmark field is bound to the
 * view with id like, so field and id differ in name.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.searchlistview.SearchListViewNoText;

public class ProductFragment_ViewBinding implements Unbinder {
    private ProductFragment target;

    @UiThread
    public ProductFragment_ViewBinding(ProductFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view has another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", SearchListViewNoText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
        target.thumbUp = Utils.findRequiredViewAsType(source, R.id.thumb_up, "field 'thumbUp'", ImageView.class);
        target.bookmark = Utils.findRequiredViewAsType(source, R.id.like, "field 'bookmark'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductFragment target = this.target;
        // Calling unbind twice fails here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.title = null;
        target.back = null;
        target.comment = null;
        target.thumbUp = null;
        target.bookmark = null;
        target.share = null;
    }
}
