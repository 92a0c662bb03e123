/*
 * Wraps the bt_list_agent_item layout, whose root is a RelativeLayout, and gives callers typed
 * references to nine of its child views. A caller either calls inflate, which inflates the layout
 * and passes the new view to bind, or calls bind on a view that is already inflated. bind looks up
 * each child by id and then builds the binding, or it throws if a child is missing. The
 * constructor is private, so every instance comes through bind, and each public field is final and
 * non-null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BtListAgentItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout authorLayout;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final RoundedImageView authorPhoto;

  @NonNull
  public final TextView authorSignature;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView iconV;

  @NonNull
  public final ImageView idFocusIv;

  @NonNull
  public final TextView idPhotoText;

  @NonNull
  public final TextView numOfFocus;

  private BtListAgentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout authorLayout, @NonNull TextView authorName,
      @NonNull RoundedImageView authorPhoto, @NonNull TextView authorSignature,
      @NonNull TextView divider, @NonNull ImageView iconV, @NonNull ImageView idFocusIv,
      @NonNull TextView idPhotoText, @NonNull TextView numOfFocus) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.authorName = authorName;
    this.authorPhoto = authorPhoto;
    this.authorSignature = authorSignature;
    this.divider = divider;
    this.iconV = iconV;
    this.idFocusIv = idFocusIv;
    this.idPhotoText = idPhotoText;
    this.numOfFocus = numOfFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListAgentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListAgentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view by hand, so the returned root is the layout's own view and
    // not the parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.bt_list_agent_item, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListAgentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the check, so on a break id names the first missing view. For
    // example, if author_layout is found but author_name is not, the exception reports
    // author_name, and the later lookups never run.
    missingId: {
      id = R.id.author_layout;
      // Searches the views beneath rootView and returns null if none has this id, which is the
      // case the check below handles.
      RelativeLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_photo;
      RoundedImageView authorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (authorPhoto == null) {
        break missingId;
      }

      id = R.id.author_signature;
      TextView authorSignature = ViewBindings.findChildViewById(rootView, id);
      if (authorSignature == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_v;
      ImageView iconV = ViewBindings.findChildViewById(rootView, id);
      if (iconV == null) {
        break missingId;
      }

      id = R.id.id_focus_iv;
      ImageView idFocusIv = ViewBindings.findChildViewById(rootView, id);
      if (idFocusIv == null) {
        break missingId;
      }

      id = R.id.id_photo_text;
      TextView idPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (idPhotoText == null) {
        break missingId;
      }

      id = R.id.num_of_focus;
      TextView numOfFocus = ViewBindings.findChildViewById(rootView, id);
      if (numOfFocus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and it runs only after all nine
      // lookups succeed.
      return new BtListAgentItemBinding((RelativeLayout) rootView, authorLayout, authorName,
          authorPhoto, authorSignature, divider, iconV, idFocusIv, idPhotoText, numOfFocus);
    }
    // Converts the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
