/*
 * Wraps the fragment_upload_video_info layout under a ConstraintLayout root and exposes eighteen
 * child views as final fields. inflate builds the tree and bind resolves each id in field order.
 * bind throws a NullPointerException with the resource name of the first id it cannot find. Every
 * child, including the radio buttons and the plain View fields, is looked up from the root rather
 * than through an intermediate container, so the lookups do not depend on how the layout nests
 * them.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowTextView2;

public final class FragmentUploadVideoInfoBinding implements ViewBinding {
  /**
   * The top view returned by getRoot. bind casts rootView to ConstraintLayout only on its return
   * line, after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView changeVideoCover;

  @NonNull
  public final TextView creationType;

  @NonNull
  public final RadioGroup creationTypeGroup;

  @NonNull
  public final EditText desEdit;

  @NonNull
  public final TextView desLabel;

  /**
   * Typed as plain View, so any view class under R.id.des_line satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View desLine;

  @NonNull
  public final TextView desNum;

  /**
   * originalEdit and secondEdit are found by their own ids, not through creationTypeGroup. Binding
   * them does not require them to sit inside that group.
   */
  @NonNull
  public final RadioButton originalEdit;

  /**
   * The lookup's generic cast happens on assignment, so a view of another class under R.id.publish
   * throws ClassCastException rather than binding.
   */
  @NonNull
  public final ShadowTextView2 publish;

  @NonNull
  public final RadioButton secondEdit;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView titleNum;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final TextView videoPreview;

  @NonNull
  public final TextView videoUploadAgreement;

  /**
   * Private, so instances come only from bind, after all eighteen views were found.
   */
  private FragmentUploadVideoInfoBinding(@NonNull ConstraintLayout root, @NonNull ImageView back,
      @NonNull TextView changeVideoCover, @NonNull TextView creationType,
      @NonNull RadioGroup creationTypeGroup, @NonNull EditText desEdit, @NonNull TextView desLabel,
      @NonNull View desLine, @NonNull TextView desNum, @NonNull RadioButton originalEdit,
      @NonNull ShadowTextView2 publish, @NonNull RadioButton secondEdit,
      @NonNull EditText titleEdit, @NonNull TextView titleLabel, @NonNull View titleLine,
      @NonNull TextView titleNum, @NonNull ImageView videoCover, @NonNull TextView videoPreview,
      @NonNull TextView videoUploadAgreement) {
    this.root = root;
    this.back = back;
    this.changeVideoCover = changeVideoCover;
    this.creationType = creationType;
    this.creationTypeGroup = creationTypeGroup;
    this.desEdit = desEdit;
    this.desLabel = desLabel;
    this.desLine = desLine;
    this.desNum = desNum;
    this.originalEdit = originalEdit;
    this.publish = publish;
    this.secondEdit = secondEdit;
    this.titleEdit = titleEdit;
    this.titleLabel = titleLabel;
    this.titleLine = titleLine;
    this.titleNum = titleNum;
    this.videoCover = videoCover;
    this.videoPreview = videoPreview;
    this.videoUploadAgreement = videoUploadAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUploadVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the new root while the parent still supplies layout
    // params. A true attachToParent then needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upload_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadVideoInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if back and change_video_cover exist but creation_type does not, id is
      // R.id.creation_type when the block is left. The thrown message names that resource, and the
      // fifteen ids after it go unchecked.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.change_video_cover;
      TextView changeVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (changeVideoCover == null) {
        break missingId;
      }

      id = R.id.creation_type;
      TextView creationType = ViewBindings.findChildViewById(rootView, id);
      if (creationType == null) {
        break missingId;
      }

      id = R.id.creation_type_group;
      RadioGroup creationTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (creationTypeGroup == null) {
        break missingId;
      }

      id = R.id.des_edit;
      EditText desEdit = ViewBindings.findChildViewById(rootView, id);
      if (desEdit == null) {
        break missingId;
      }

      id = R.id.des_label;
      TextView desLabel = ViewBindings.findChildViewById(rootView, id);
      if (desLabel == null) {
        break missingId;
      }

      id = R.id.des_line;
      View desLine = ViewBindings.findChildViewById(rootView, id);
      if (desLine == null) {
        break missingId;
      }

      id = R.id.des_num;
      TextView desNum = ViewBindings.findChildViewById(rootView, id);
      if (desNum == null) {
        break missingId;
      }

      id = R.id.original_edit;
      RadioButton originalEdit = ViewBindings.findChildViewById(rootView, id);
      if (originalEdit == null) {
        break missingId;
      }

      id = R.id.publish;
      ShadowTextView2 publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.second_edit;
      RadioButton secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = R.id.title_edit;
      EditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Like desLine, this is checked only for presence, since any view class fits the plain View
      // type.
      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.title_num;
      TextView titleNum = ViewBindings.findChildViewById(rootView, id);
      if (titleNum == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_preview;
      TextView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_upload_agreement;
      TextView videoUploadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadAgreement == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast here can still fail with
      // ClassCastException if the top view is not a ConstraintLayout.
      return new FragmentUploadVideoInfoBinding((ConstraintLayout) rootView, back, changeVideoCover,
          creationType, creationTypeGroup, desEdit, desLabel, desLine, desNum, originalEdit,
          publish, secondEdit, titleEdit, titleLabel, titleLine, titleNum, videoCover,
          videoPreview, videoUploadAgreement);
    }
    // getResourceName maps the stored int id to its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
