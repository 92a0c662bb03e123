/*
 * Inflates the test layout without a parent and takes part in tab-holder scrolling through
 * TabHolderScrollingContent without reacting to scroll offsets.
 */
package com.evmerel.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.listener.TabHolderScrollingContent;

public class TestFragment extends BaseFragment implements TabHolderScrollingContent {
  @Override
  protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null root, the layout_ attributes on the test layout's root view are not applied.
    return LayoutInflater.from(getContext()).inflate(R.layout.test, null);
  }

  @Override
  public void adjustScroll(int scrollHeight, int headerHeight) {

  }
}
