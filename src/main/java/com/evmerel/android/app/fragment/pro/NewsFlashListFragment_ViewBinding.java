/*
 * Binds NewsFlashListFragment's nine views into its fields and wires the back view to its back
 * method. Each view is looked up in the inflated root, and a missing id or wrong type throws. The
 * back view is found once, cast for the mBack field, and kept in backView so unbind can remove its
 * click listener. DebouncingOnClickListener is ButterKnife's listener that drops clicks arriving
 * in quick succession, so rapid taps run back only once. unbind nulls every field, detaches that
 * listener and forgets the target, so a second call throws.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsFlashListFragment_ViewBinding implements Unbinder {
    private NewsFlashListFragment target;

    /**
     * Kept only so unbind can clear the listener installed on the back view.
     */
    private View backView;

    @UiThread
    public NewsFlashListFragment_ViewBinding(final NewsFlashListFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Looked up once because the same view serves both the mBack field and the back click
        // handler.
        View backButton = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(backButton, R.id.back, "field 'mBack'", ImageView.class);
        backView = backButton;
        // The handler calls back on the bound fragment; it is removed again in unbind.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.mRight = Utils.findRequiredViewAsType(source, 2131363046, "field 'mRight'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363031, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131363230, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noContentLinear = Utils.findRequiredViewAsType(source, 2131362510, "field 'noContentLinear'", LinearLayout.class);
        target.noContentImg = Utils.findRequiredViewAsType(source, 2131362509, "field 'noContentImg'", ImageView.class);
        target.noContentText = Utils.findRequiredViewAsType(source, 2131362511, "field 'noContentText'", TextView.class);
        target.addContent = Utils.findRequiredViewAsType(source, 2131362369, "field 'addContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFlashListFragment target = this.target;
        // The target is cleared on the first unbind, so this guards against double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.noContentLinear = null;
        target.noContentImg = null;
        target.noContentText = null;
        target.addContent = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        backView.setOnClickListener(null);
        backView = null;
    }
}
