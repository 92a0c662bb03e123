/*
 * Binds the four footer views of ProgressBarViewHolder and clears them on unbind.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressBarViewHolder_ViewBinding implements Unbinder {
    private ProgressBarViewHolder target;

    /**
     * Three lookups are cast to their field types. return_top is fetched as a plain View, so any
     * view class with that id is accepted.
     */
    @UiThread
    public ProgressBarViewHolder_ViewBinding(ProgressBarViewHolder target, View view) {
        this.target = target;
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.pulldown_footer_loading, "field 'progressBar'", MaterialProgressBar.class);
        target.loadAll = Utils.findRequiredViewAsType(view, R.id.load_all, "field 'loadAll'", TextView.class);
        target.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", RelativeLayout.class);
        target.return_top = Utils.findRequiredView(view, R.id.return_top, "field 'return_top'");
    }

    /**
     * Clears target before setting the four fields to null, so a second unbind throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProgressBarViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressBar = null;
        target.loadAll = null;
        target.container = null;
        target.return_top = null;

    }
}
