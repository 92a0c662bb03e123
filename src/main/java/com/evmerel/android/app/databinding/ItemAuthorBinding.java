/*
 * Gives typed access to the item_author layout, a RelativeLayout root with a RoundedImageView
 * avatar, a FrameLayout imageLayout, a LinearLayout leftLayout, a TextView name and a
 * RoundImageView vIcon. inflate produces the tree and passes it to bind. bind resolves all five
 * children by id and fails fast if any is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemAuthorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final RoundImageView vIcon;

  private ItemAuthorBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull FrameLayout imageLayout, @NonNull LinearLayout leftLayout, @NonNull TextView name,
      @NonNull RoundImageView vIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageLayout = imageLayout;
    this.leftLayout = leftLayout;
    this.name = name;
    this.vIcon = vIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root RelativeLayout gets no layout params from a container; prefer
    // the three-argument overload when adding to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the return value equal to the inflated RelativeLayout so bind receives
    // the item root, not the parent. The manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      // avatar uses the RoundedImageView class, while vIcon below uses RoundImageView; each lookup
      // is cast to its own declared class.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The field vIcon is looked up under the id v, so the error for a missing icon names v, not
      // vIcon.
      id = R.id.v;
      RoundImageView vIcon = ViewBindings.findChildViewById(rootView, id);
      if (vIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; any other root class throws
      // ClassCastException.
      return new ItemAuthorBinding((RelativeLayout) rootView, avatar, imageLayout, leftLayout, name,
          vIcon);
    }
    // getResourceName gives the readable name of the last id tried, which is the first child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
