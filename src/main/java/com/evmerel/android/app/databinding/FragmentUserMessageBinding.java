/*
 * Wraps the fragment_user_message layout: a LinearLayout root holding a rounded image, two edit
 * fields with their row layouts, and an included title bar. bind checks ids in order and treats
 * the root itself as container. It builds a nested TitlebarOtherBinding from the view found under
 * R.id.title_bar, so the outer binding holds another binding rather than a raw view. The first id
 * not found ends binding with a NullPointerException naming it.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentUserMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedImageView photo;

  /**
   * The same object as root; bind takes it from rootView without a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText sigEdit;

  @NonNull
  public final LinearLayout sigLine;

  @NonNull
  public final EditText usernameEdit;

  @NonNull
  public final LinearLayout usernameLine;

  /**
   * A nested binding over the included title bar, built by TitlebarOtherBinding.bind and not
   * stored as a View.
   */
  @NonNull
  public final TitlebarOtherBinding titleBar;

  private FragmentUserMessageBinding(@NonNull LinearLayout root,
      @NonNull RoundedImageView photo, @NonNull LinearLayout container, @NonNull EditText sigEdit,
      @NonNull LinearLayout sigLine, @NonNull EditText usernameEdit,
      @NonNull LinearLayout usernameLine, @NonNull TitlebarOtherBinding titleBar) {
    this.root = root;
    this.photo = photo;
    this.container = container;
    this.sigEdit = sigEdit;
    this.sigLine = sigLine;
    this.usernameEdit = usernameEdit;
    this.usernameLine = usernameLine;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root while the parent still supplies layout
    // params. addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // This cast runs after the photo lookup but before the rest. A root of another type fails
      // here with ClassCastException even if later ids are missing. The return line casts the same
      // view again.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.id_sig_edit;
      EditText sigEdit = ViewBindings.findChildViewById(rootView, id);
      if (sigEdit == null) {
        break missingId;
      }

      id = R.id.id_sig_line;
      LinearLayout sigLine = ViewBindings.findChildViewById(rootView, id);
      if (sigLine == null) {
        break missingId;
      }

      id = R.id.id_username_edit;
      EditText usernameEdit = ViewBindings.findChildViewById(rootView, id);
      if (usernameEdit == null) {
        break missingId;
      }

      id = R.id.id_username_line;
      LinearLayout usernameLine = ViewBindings.findChildViewById(rootView, id);
      if (usernameLine == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Only the title bar's presence is checked here. Its contents are handled by
      // TitlebarOtherBinding.bind below, and whatever that call throws propagates out of this
      // method.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      return new FragmentUserMessageBinding((LinearLayout) rootView, photo, container, sigEdit,
          sigLine, usernameEdit, usernameLine, binding_titleBar);
    }
    // Example: with every view but the title bar present, id is R.id.title_bar here, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
