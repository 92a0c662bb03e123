/*
 * Binds item_push_special_tag, a layout made of a single SwitchTagSettingView and no child views
 * to look up. bind checks the root and casts it, so item and the root view are the same object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.mine.SwitchTagSettingView;

public final class ItemPushSpecialTagBinding implements ViewBinding {
  @NonNull
  private final SwitchTagSettingView rootView;

  @NonNull
  public final SwitchTagSettingView item;

  private ItemPushSpecialTagBinding(@NonNull SwitchTagSettingView rootView,
      @NonNull SwitchTagSettingView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public SwitchTagSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushSpecialTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushSpecialTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; the addView below performs any attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_push_special_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushSpecialTagBinding bind(@NonNull View rootView) {
    // With no child ids to check, the only failure reported is a null root, named by the parameter
    // rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the item view, so any other root type throws ClassCastException
    // here.
    SwitchTagSettingView item = (SwitchTagSettingView) rootView;

    return new ItemPushSpecialTagBinding((SwitchTagSettingView) rootView, item);
  }
}
