/*
 * Binds the item_group_reading layout to typed fields: a ConstraintLayout root with a titlebar, a
 * group title, two tab TextViews, a divider, a see-more link and a BaseRecyclerView. inflate ends
 * in bind, which resolves the seven required ids in declaration order and throws on the first one
 * not found. Every field is final and checked, so holders can read any of them without null
 * checks.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ItemGroupReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView tabBossTalk;

  /**
   * Typed as plain View because only its presence is required; any view class with the tab_divider
   * id satisfies the lookup.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final TextView tabDrguo;

  @NonNull
  public final LinearLayout titlebar;

  private ItemGroupReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupTitle, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView seeMore, @NonNull TextView tabBossTalk, @NonNull View tabDivider,
      @NonNull TextView tabDrguo, @NonNull LinearLayout titlebar) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.recyclerView = recyclerView;
    this.seeMore = seeMore;
    this.tabBossTalk = tabBossTalk;
    this.tabDivider = tabDivider;
    this.tabDrguo = tabDrguo;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupReadingBinding bind(@NonNull View rootView) {
    // id starts unassigned and is set before each lookup. Java's definite-assignment rule is met
    // because every path to the throw passes through at least one assignment.
    int id;
    missingId: {
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.tab_boss_talk;
      TextView tabBossTalk = ViewBindings.findChildViewById(rootView, id);
      if (tabBossTalk == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tab_drguo;
      TextView tabDrguo = ViewBindings.findChildViewById(rootView, id);
      if (tabDrguo == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order. Several arguments are
      // TextViews, so swapping two would still compile but would wire the wrong views to the
      // fields.
      return new ItemGroupReadingBinding((ConstraintLayout) rootView, groupTitle, recyclerView,
          seeMore, tabBossTalk, tabDivider, tabDrguo, titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package-qualified name, so a missing see_more
    // shows as that name in the message instead of a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
