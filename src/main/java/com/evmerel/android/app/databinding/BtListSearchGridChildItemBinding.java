/*
 * Binds a search-grid child row: a LinearLayout root holding an ImageView, an ImageEndView, a
 * RoundedImageView and a TextView. bind resolves these four in order from the inflated row and
 * throws, naming the first id not found. A constructed binding therefore never has a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ImageEndView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BtListSearchGridChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconV;

  /**
   * Declared as ImageEndView, so the view under id_name must be of that type for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final ImageEndView idName;

  @NonNull
  public final RoundedImageView idPhoto;

  @NonNull
  public final TextView idTxt;

  private BtListSearchGridChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconV, @NonNull ImageEndView idName, @NonNull RoundedImageView idPhoto,
      @NonNull TextView idTxt) {
    this.rootView = rootView;
    this.iconV = iconV;
    this.idName = idName;
    this.idPhoto = idPhoto;
    this.idTxt = idTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListSearchGridChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the row keeps only the layout params
    // defined by its own layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListSearchGridChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row itself is returned and parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.bt_list_search_grid_child_item, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListSearchGridChildItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path can name the missing child.
    int id;
    missingId: {
      id = R.id.icon_v;
      ImageView iconV = ViewBindings.findChildViewById(rootView, id);
      // A null breaks out of the labelled block, skipping the remaining lookups and the
      // constructor.
      if (iconV == null) {
        break missingId;
      }

      id = R.id.id_name;
      ImageEndView idName = ViewBindings.findChildViewById(rootView, id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.id_photo;
      RoundedImageView idPhoto = ViewBindings.findChildViewById(rootView, id);
      if (idPhoto == null) {
        break missingId;
      }

      id = R.id.id_txt;
      TextView idTxt = ViewBindings.findChildViewById(rootView, id);
      if (idTxt == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root must be a LinearLayout or the
      // cast throws.
      return new BtListSearchGridChildItemBinding((LinearLayout) rootView, iconV, idName, idPhoto,
          idTxt);
    }
    // For example, if id_photo is absent, id still holds R.id.id_photo and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
