/*
 * Binds the fragment_debug_change_environment layout: three AppCompatRadioButtons named pre,
 * release and test, plus a title bar, all under a LinearLayout root. bind finds the radio buttons,
 * then the title-bar view, and wraps that view in its own TitlebarAccountBinding. It then passes
 * everything to the constructor. The first absent ID ends the lookup with a NullPointerException
 * naming it.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentDebugChangeEnvironmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton pre;

  @NonNull
  public final AppCompatRadioButton release;

  @NonNull
  public final AppCompatRadioButton test;

  /**
   * Holds a nested binding rather than a View, so the title bar's children are reached through
   * this field.
   */
  @NonNull
  public final TitlebarAccountBinding titlebar;

  private FragmentDebugChangeEnvironmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton pre, @NonNull AppCompatRadioButton release,
      @NonNull AppCompatRadioButton test, @NonNull TitlebarAccountBinding titlebar) {
    this.rootView = rootView;
    this.pre = pre;
    this.release = release;
    this.test = test;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugChangeEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugChangeEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only supplies layout params. If attachToParent is true
    // and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_debug_change_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugChangeEnvironmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pre;
      AppCompatRadioButton pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.release;
      AppCompatRadioButton release = ViewBindings.findChildViewById(rootView, id);
      if (release == null) {
        break missingId;
      }

      id = R.id.test;
      AppCompatRadioButton test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Looked up as a plain View because its children are bound by TitlebarAccountBinding, not by
      // this class.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Runs only after all four IDs are found, so a missing radio button is reported before the
      // title bar's own bind is called.
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      return new FragmentDebugChangeEnvironmentBinding((LinearLayout) rootView, pre, release, test,
          binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
