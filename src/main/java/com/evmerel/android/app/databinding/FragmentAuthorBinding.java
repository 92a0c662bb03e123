/*
 * Implements ViewBinding with a SwipeRefreshLayout root, so getRoot gives callers the
 * pull-to-refresh container itself, typed without a cast.
 */
package com.evmerel.android.app.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentAuthorBinding implements ViewBinding {
    @NonNull
    private SwipeRefreshLayout rootView;

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
