/*
 * Gives typed access to the fragment_personal_live_detail layout: an included top section, a
 * SubscribeLiveButton and a TextView, under a RelativeLayout root. inflate builds the view tree
 * and calls bind. bind checks layout_top, subscribe and textView in that order, wraps layout_top
 * in a LayoutLiveDetailTopBinding, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.live.polyv.ui.SubscribeLiveButton;

public final class FragmentPersonalLiveDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding over the included layout_top layout rather than a plain view.
   */
  @NonNull
  public final LayoutLiveDetailTopBinding layoutTop;

  @NonNull
  public final SubscribeLiveButton subscribe;

  @NonNull
  public final TextView textView;

  private FragmentPersonalLiveDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutLiveDetailTopBinding layoutTop, @NonNull SubscribeLiveButton subscribe,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.subscribe = subscribe;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalLiveDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // Runs only once layout_top is found. The nested binding is therefore built before subscribe
      // and textView are checked.
      LayoutLiveDetailTopBinding binding_layoutTop = LayoutLiveDetailTopBinding.bind(layoutTop);

      id = R.id.subscribe;
      SubscribeLiveButton subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every lookup has passed. The root is cast to RelativeLayout here, so a root of another
      // type throws ClassCastException rather than the missing-view message.
      return new FragmentPersonalLiveDetailBinding((RelativeLayout) rootView, binding_layoutTop,
          subscribe, textView);
    }
    // Reached only through a break. id is the lookup that returned null; for example, if only
    // textView is absent, both earlier checks pass and the message names textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
