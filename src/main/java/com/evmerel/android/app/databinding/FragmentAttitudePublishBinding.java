/*
 * Binds the fragment_attitude_publish layout, exposing its LinearLayout root and twelve child
 * views as final fields. Among them are an EditText, a BaseRecyclerView, a BigConceptPlateTagView
 * and a ConstraintLayout named forward_layout, with separate forward image, title, play icon and
 * delete views. inflate always ends in bind, which looks up all twelve IDs in declaration order.
 * An object is built only when every lookup succeeds, so no field of an existing instance is null;
 * the first failed lookup ends the block and throws with that ID's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.widget.BigConceptPlateTagView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentAttitudePublishBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so the views a binding points at
   * never change for its lifetime.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final BigConceptPlateTagView bigConceptPlate;

  @NonNull
  public final ImageView deleteForwardContent;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RoundedImageView forwardImage;

  @NonNull
  public final ConstraintLayout forwardLayout;

  @NonNull
  public final ImageView forwardPlayIcon;

  @NonNull
  public final TextView forwardTitle;

  @NonNull
  public final LinearLayout imageTextLayout;

  @NonNull
  public final TextView number;

  @NonNull
  public final BaseRecyclerView pictureRecycler;

  @NonNull
  public final TextView publish;

  /**
   * Takes thirteen arguments, the root first and then the twelve children in field order; bind
   * passes them in that same order.
   */
  private FragmentAttitudePublishBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull BigConceptPlateTagView bigConceptPlate, @NonNull ImageView deleteForwardContent,
      @NonNull EditText edit, @NonNull RoundedImageView forwardImage,
      @NonNull ConstraintLayout forwardLayout, @NonNull ImageView forwardPlayIcon,
      @NonNull TextView forwardTitle, @NonNull LinearLayout imageTextLayout,
      @NonNull TextView number, @NonNull BaseRecyclerView pictureRecycler,
      @NonNull TextView publish) {
    this.rootView = rootView;
    this.back = back;
    this.bigConceptPlate = bigConceptPlate;
    this.deleteForwardContent = deleteForwardContent;
    this.edit = edit;
    this.forwardImage = forwardImage;
    this.forwardLayout = forwardLayout;
    this.forwardPlayIcon = forwardPlayIcon;
    this.forwardTitle = forwardTitle;
    this.imageTextLayout = imageTextLayout;
    this.number = number;
    this.pictureRecycler = pictureRecycler;
    this.publish = publish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttitudePublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttitudePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; a true
    // attachToParent then calls parent.addView and so requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attitude_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttitudePublishBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so each lookup is inferred as the declared local type; a
      // view of another class under this ID would fail with ClassCastException.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.big_concept_plate;
      BigConceptPlateTagView bigConceptPlate = ViewBindings.findChildViewById(rootView, id);
      if (bigConceptPlate == null) {
        break missingId;
      }

      id = R.id.delete_forward_content;
      ImageView deleteForwardContent = ViewBindings.findChildViewById(rootView, id);
      if (deleteForwardContent == null) {
        break missingId;
      }

      id = R.id.edit;
      // Requested as an EditText; because EditText extends TextView, a plain TextView under this
      // ID would not satisfy the cast.
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.forward_image;
      RoundedImageView forwardImage = ViewBindings.findChildViewById(rootView, id);
      if (forwardImage == null) {
        break missingId;
      }

      id = R.id.forward_layout;
      ConstraintLayout forwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardLayout == null) {
        break missingId;
      }

      id = R.id.forward_play_icon;
      ImageView forwardPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardPlayIcon == null) {
        break missingId;
      }

      id = R.id.forward_title;
      TextView forwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (forwardTitle == null) {
        break missingId;
      }

      id = R.id.image_text_layout;
      LinearLayout imageTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageTextLayout == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Looked up late in the sequence, so a layout lacking picture_recycler still runs all ten
      // earlier lookups before throwing.
      id = R.id.picture_recycler;
      BaseRecyclerView pictureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecycler == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentAttitudePublishBinding((LinearLayout) rootView, back, bigConceptPlate,
          deleteForwardContent, edit, forwardImage, forwardLayout, forwardPlayIcon, forwardTitle,
          imageTextLayout, number, pictureRecycler, publish);
    }
    // For example, if only publish is absent, all eleven earlier checks pass and the message names
    // id/publish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
