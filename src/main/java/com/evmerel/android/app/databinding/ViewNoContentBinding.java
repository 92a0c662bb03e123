/*
 * Binds the view_no_content layout, rooted in a ScrollView, to typed fields for six of its child
 * views. Both inflate overloads build the view tree and pass it to bind, which looks up each child
 * by id in a fixed order and throws a NullPointerException naming the first absent id, so a
 * returned binding never holds a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewNoContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addContentText;

  @NonNull
  public final ImageView noContentBack;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final LinearLayout noContentTitleBar;

  @NonNull
  public final Button refresh;

  /**
   * Private, so instances come only from bind, after every view has been found and checked.
   */
  private ViewNoContentBinding(@NonNull ScrollView rootView, @NonNull TextView addContentText,
      @NonNull ImageView noContentBack, @NonNull ImageView noContentImg,
      @NonNull TextView noContentText, @NonNull LinearLayout noContentTitleBar,
      @NonNull Button refresh) {
    this.rootView = rootView;
    this.addContentText = addContentText;
    this.noContentBack = noContentBack;
    this.noContentImg = noContentImg;
    this.noContentText = noContentText;
    this.noContentTitleBar = noContentTitleBar;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params for the root, while false keeps it
    // from attaching, so the inflater returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.view_no_content, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each break jumps past the return to the throw below with id still set to the failed lookup;
    // if add_content_text is found but no_content_back is not, the message names no_content_back
    // and the four later ids go unchecked.
    missingId: {
      id = R.id.add_content_text;
      TextView addContentText = ViewBindings.findChildViewById(rootView, id);
      if (addContentText == null) {
        break missingId;
      }

      id = R.id.no_content_back;
      ImageView noContentBack = ViewBindings.findChildViewById(rootView, id);
      if (noContentBack == null) {
        break missingId;
      }

      id = R.id.no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.no_content_title_bar;
      LinearLayout noContentTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (noContentTitleBar == null) {
        break missingId;
      }

      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a ScrollView.
      return new ViewNoContentBinding((ScrollView) rootView, addContentText, noContentBack,
          noContentImg, noContentText, noContentTitleBar, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
