/*
 * Holds the two TextViews of the item_word_simple layout under a LinearLayout root. The inflate
 * overloads create the view tree and delegate to bind, which resolves both ids and either returns
 * the holder or throws with the missing id's name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemWordSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTimeLine;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only instances are those built by bind, with both text views already found.
   */
  private ItemWordSimpleBinding(@NonNull LinearLayout rootView, @NonNull TextView idTimeLine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.idTimeLine = idTimeLine;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params. The following addView requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_word_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordSimpleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.id_time_line;
      TextView idTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (idTimeLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and any other type throws
      // ClassCastException.
      return new ItemWordSimpleBinding((LinearLayout) rootView, idTimeLine, title);
    }
    // id_time_line is looked up before title, so it is the name reported when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
