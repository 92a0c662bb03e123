/*
 * Binds and releases the three text views of a news-flash row holder. The constructor looks up
 * each view by id in the row and stores it on the holder, and unbind clears them again. The
 * binding keeps its target until unbind, which may run only once.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class NewsFlashListAdapter$ViewHolderNewsFlash_ViewBinding implements Unbinder {
    private NewsFlashListAdapter.ViewHolderNewsFlash target;

    @UiThread
    public NewsFlashListAdapter$ViewHolderNewsFlash_ViewBinding(NewsFlashListAdapter.ViewHolderNewsFlash target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view is not a TextView, and the
        // quoted field name goes into that error.
        target.contentText = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'contentText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeText'", TextView.class);
        target.dividerText = Utils.findRequiredViewAsType(source, R.id.text_divider, "field 'dividerText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFlashListAdapter.ViewHolderNewsFlash target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentText = null;
        target.timeText = null;
        target.dividerText = null;
    }
}
