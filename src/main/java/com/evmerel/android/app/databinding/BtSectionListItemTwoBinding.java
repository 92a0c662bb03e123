/*
 * Holds typed references to the thirteen child views of the bt_section_list_item_two layout, which
 * sits under a LinearLayout root. The inflate overloads turn the layout resource into a view tree
 * and hand it to bind. bind looks up each child by ID and either builds the binding or throws,
 * naming the first missing ID. Callers reach the views through the public final fields and the
 * tree through getRoot. No lookup happens after construction, so the fields stay tied to the tree
 * that was passed to bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageViewSet2;

public final class BtSectionListItemTwoBinding implements ViewBinding {
  /**
   * The tree root passed to bind, kept after the cast there; getRoot returns it so a caller can
   * place it in a parent or a list row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView line;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final TextView playNum;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView questioner;

  /**
   * The lookup in bind is generic, so if the layout puts another view class under this ID, the
   * assignment there fails with a ClassCastException rather than giving null.
   */
  @NonNull
  public final RoundImageViewSet2 questionersAvatar;

  @NonNull
  public final TextView sectionSummary;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which checks each argument for null first; the
   * parameter order must match the argument order there.
   */
  private BtSectionListItemTwoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout header, @NonNull TextView line,
      @NonNull ImageView playIcon, @NonNull LinearLayout playLayout, @NonNull TextView playNum,
      @NonNull TextView playText, @NonNull TextView questioner,
      @NonNull RoundImageViewSet2 questionersAvatar, @NonNull TextView sectionSummary,
      @NonNull TextView sectionTitle, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.header = header;
    this.line = line;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.playNum = playNum;
    this.playText = playText;
    this.questioner = questioner;
    this.questionersAvatar = questionersAvatar;
    this.sectionSummary = sectionSummary;
    this.sectionTitle = sectionTitle;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach it.
   */
  @NonNull
  public static BtSectionListItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtSectionListItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built from it, but attaching is false here and
    // done below instead, so that bind gets the inflated root rather than the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.bt_section_list_item_two, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtSectionListItemTwoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left, id still holds the ID
    // that was not found.
    int id;
    // A break leaves this labeled block, skips the constructor and falls to the exception below;
    // the return is reached only when all thirteen lookups found a view.
    missingId: {
      id = R.id.id_bottom_layout;
      // Searches the children of rootView and gives null when no child carries the ID.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.id_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.id_line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.id_play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.id_play_layout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.id_play_num;
      TextView playNum = ViewBindings.findChildViewById(rootView, id);
      if (playNum == null) {
        break missingId;
      }

      id = R.id.id_play_text;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.id_questioner;
      TextView questioner = ViewBindings.findChildViewById(rootView, id);
      if (questioner == null) {
        break missingId;
      }

      id = R.id.id_questioners_avatar;
      RoundImageViewSet2 questionersAvatar = ViewBindings.findChildViewById(rootView, id);
      if (questionersAvatar == null) {
        break missingId;
      }

      id = R.id.id_section_summary;
      TextView sectionSummary = ViewBindings.findChildViewById(rootView, id);
      if (sectionSummary == null) {
        break missingId;
      }

      id = R.id.id_section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root of the bound tree is not a
      // LinearLayout.
      return new BtSectionListItemTwoBinding((LinearLayout) rootView, bottomLayout, header, line,
          playIcon, playLayout, playNum, playText, questioner, questionersAvatar, sectionSummary,
          sectionTitle, time, title);
    }
    // Turns the numeric ID into its resource name for the message; with header and line both
    // absent, the checks stop at header, so only id_header is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
