/*
 * Shows the test layout as a tab page that has no data and does no scroll handling.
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
 * A simple {@link BaseFragment} subclass.
 */
public class ErrorTypeFragment extends BaseFragment implements TabHolderScrollingContent{


    /**
     * Public and argument-free so that the framework can re-create the fragment.
     */
    public ErrorTypeFragment() {
        // Required empty public constructor
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params in the XML are not applied.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.test, null);
        return rootView;
    }

    /**
     * Empty: the content does not follow the holder's scroll or header height.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
    }
}
