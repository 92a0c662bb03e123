/*
 * Binds the fragment_areo_code layout so that its RelativeLayout root and three children, a
 * WordsNavigation, a ListView and a TitleBarCommon, become final fields. inflate always goes
 * through bind, which checks the children in the order areo_words, mAc_ListView, titlebar. It
 * throws on the first one that is absent, so an object is never built with some views missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.WordsNavigation;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentAreoCodeBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WordsNavigation areoWords;

  @NonNull
  public final ListView mAcListView;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentAreoCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull WordsNavigation areoWords, @NonNull ListView mAcListView,
      @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.areoWords = areoWords;
    this.mAcListView = mAcListView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the inflater build the root's layout parameters
    // for parent yet still return the root itself; the manual addView below then needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_areo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreoCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.areo_words;
      WordsNavigation areoWords = ViewBindings.findChildViewById(rootView, id);
      if (areoWords == null) {
        break missingId;
      }

      id = R.id.mAc_ListView;
      ListView mAcListView = ViewBindings.findChildViewById(rootView, id);
      if (mAcListView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentAreoCodeBinding((RelativeLayout) rootView, areoWords, mAcListView,
          titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
