/*
 * Connects the views of the item_course_detail_item_three layout, whose root is a LinearLayout, to
 * typed public fields. The inflate overloads create the tree and pass it to bind. bind checks nine
 * child ids in a fixed order and builds the binding only if every one is found; otherwise it
 * throws with the name of the first missing id. Because the constructor is private, every instance
 * comes from bind and holds non-null views.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageViewSet2;

public final class ItemCourseDetailItemThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView questioner;

  /**
   * Typed as the project widget RoundImageViewSet2. A plain ImageView carrying this id would raise
   * ClassCastException during bind, not a missing-view error.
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

  private ItemCourseDetailItemThreeBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull LinearLayout header, @NonNull TextView line,
      @NonNull TextView questioner, @NonNull RoundImageViewSet2 questionersAvatar,
      @NonNull TextView sectionSummary, @NonNull TextView sectionTitle, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.header = header;
    this.line = line;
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
    return rootLayout;
  }

  @NonNull
  public static ItemCourseDetailItemThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailItemThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root, which is what bind
    // expects. Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_course_detail_item_three, parent, false);
    // Requires a non-null parent when true; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetailItemThreeBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // Each step stores the id it is about to search for, so a break leaves id naming the failing
    // view. If id_bottom_layout and id_header are found but id_line is not, the message reports
    // id_line.
    missingId: {
      id = R.id.id_bottom_layout;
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

      // Reached only when all nine children were found.
      return new ItemCourseDetailItemThreeBinding((LinearLayout) rootView, bottomLayout, header,
          line, questioner, questionersAvatar, sectionSummary, sectionTitle, time, title);
    }
    // The int id is turned into its readable resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
