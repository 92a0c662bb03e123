/*
 * Binds the fragment_market_top layout: a LinearLayout root with one required child whose id is
 * magic_indicator. inflate builds the tree and calls bind, which looks up that child and throws
 * with its resource name if it is absent. Otherwise bind returns a binding holding the root and
 * the child.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMarketTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MagicIndicator magicIndicator;

  private FragmentMarketTopBinding(@NonNull LinearLayout root,
      @NonNull MagicIndicator magicIndicator) {
    this.root = root;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMarketTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_market_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout fails with a
      // ClassCastException.
      return new FragmentMarketTopBinding((LinearLayout) rootView, magicIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
