/*
 * Shows the fragment_empty layout as a tab page that ignores scroll adjustments.
 */
package com.evmerel.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;

/**
 * An empty fragment
 */
public class EmptyFragment extends BaseFragment implements TabHolderScrollingContent {
    /**
     * Does nothing: the tab holder's scroll and header heights are ignored.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so any layout params on the layout's root are dropped.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_empty, null);
        return rootView;
    }


}
