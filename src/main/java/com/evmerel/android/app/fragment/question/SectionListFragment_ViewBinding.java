/*
 * Connects SectionListFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and wires the back, share and buy views to back,
 * share and buyCourse through debouncing click listeners. The three clickable views are kept so
 * unbind can detach their listeners; unbind also nulls every bound field and may run only once.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SectionListFragment_ViewBinding implements Unbinder {
    private SectionListFragment target;

    private View viewBack;
    private View viewShare;
    private View viewToBuy;

    /**
     * Each lookup throws, naming the field, when the id is missing or the view has another type,
     * so the layout must contain all eight ids.
     */
    @UiThread
    public SectionListFragment_ViewBinding(final SectionListFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mTitleBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not run back
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_image, "field 'mShare' and method 'share'");
        target.mShare = Utils.castView(view, R.id.right_image, "field 'mShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        target.mLine = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'mLine'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.id_to_buy, "field 'mToBuy' and method 'buyCourse'");
        target.mToBuy = Utils.castView(view, R.id.id_to_buy, "field 'mToBuy'", TextView.class);
        viewToBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buyCourse();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionListFragment target = this.target;
        // A second unbind throws instead of working on bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mBack = null;
        target.mShare = null;
        target.mLine = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mToBuy = null;
        target.mTitle = null;

        // Listeners are removed before the views are dropped, so the views stop calling into the
        // fragment.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewToBuy.setOnClickListener(null);
        viewToBuy = null;
    }
}
