/*
 * Binds the bt_list_word_item layout, whose root is a LinearLayout, to references for its three
 * TextView children. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up the three ids in order and throws for the first one it cannot find, so a returned
 * binding never holds a null field.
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

public final class BtListWordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idDivider;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView idTimeLine;

  private BtListWordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView idDivider,
      @NonNull TextView idText, @NonNull TextView idTimeLine) {
    this.rootView = rootView;
    this.idDivider = idDivider;
    this.idText = idText;
    this.idTimeLine = idTimeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so LayoutInflater returns the layout root that bind needs. The
    // root is added to the parent separately, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bt_list_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListWordItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.id_divider;
      // The search covers only views below rootView, so an id placed on the root itself would
      // count as missing.
      TextView idDivider = ViewBindings.findChildViewById(rootView, id);
      if (idDivider == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.id_time_line;
      TextView idTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (idTimeLine == null) {
        break missingId;
      }

      // The cast means the root must be a LinearLayout, or this throws ClassCastException.
      return new BtListWordItemBinding((LinearLayout) rootView, idDivider, idText, idTimeLine);
    }
    // If id_text is the one not found, id still holds R.id.id_text, and the message names its full
    // package:id/id_text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
