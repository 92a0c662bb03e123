/*
 * Holds typed references to the views of the dialog_fragment_push_setting_splash layout. Its
 * RatioLinearLayout root holds confirm and no text views and three SwitchTagSettingView items:
 * postPush, stockPush and wordPush. As in the push setting binding, the root is also exposed as
 * the container field. bind resolves the five child ids in order, takes container by casting the
 * root, and throws a NullPointerException naming the first id not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.mine.SwitchTagSettingView;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

/**
 * A view binding class for the layout {@code dialog_fragment_push_setting_splash.xml}. Provides
 * direct access to the view elements.
 */
public final class DialogFragmentPushSettingSplashBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout root;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView no;

  @NonNull
  public final SwitchTagSettingView postPush;

  /**
   * Refers to the same object as root; bind takes it by casting rootView, so no missing-id check
   * applies to it.
   */
  @NonNull
  public final RatioLinearLayout container;

  @NonNull
  public final SwitchTagSettingView stockPush;

  @NonNull
  public final SwitchTagSettingView wordPush;

  /**
   * Private, so only bind creates instances, after every looked-up child is non-null, and with
   * rootView passed as both root and container.
   */
  private DialogFragmentPushSettingSplashBinding(@NonNull RatioLinearLayout root,
      @NonNull TextView confirm, @NonNull TextView no, @NonNull SwitchTagSettingView postPush,
      @NonNull RatioLinearLayout container, @NonNull SwitchTagSettingView stockPush,
      @NonNull SwitchTagSettingView wordPush) {
    this.root = root;
    this.confirm = confirm;
    this.no = no;
    this.postPush = postPush;
    this.container = container;
    this.stockPush = stockPush;
    this.wordPush = wordPush;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentPushSettingSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPushSettingSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root is returned; the parent argument only
    // supplies layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.dialog_fragment_push_setting_splash, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPushSettingSplashBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the break leaves id at the first missing child
    // and skips the remaining lookups.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.post_push;
      // The view found under post_push must be a SwitchTagSettingView, or the assignment throws
      // ClassCastException.
      SwitchTagSettingView postPush = ViewBindings.findChildViewById(rootView, id);
      if (postPush == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.post_push, which the next step replaces. A root
      // that is not a RatioLinearLayout throws ClassCastException at this cast, after three
      // lookups.
      RatioLinearLayout container = (RatioLinearLayout) rootView;

      id = R.id.stock_push;
      SwitchTagSettingView stockPush = ViewBindings.findChildViewById(rootView, id);
      if (stockPush == null) {
        break missingId;
      }

      id = R.id.word_push;
      SwitchTagSettingView wordPush = ViewBindings.findChildViewById(rootView, id);
      if (wordPush == null) {
        break missingId;
      }

      return new DialogFragmentPushSettingSplashBinding((RatioLinearLayout) rootView, confirm, no,
          postPush, container, stockPush, wordPush);
    }
    // Example: if stock_push is absent, confirm, no and post_push resolve and the cast succeeds,
    // leaving id at R.id.stock_push for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
