/*
 * Binds the fragment_swiperefresh_titlebar_no_content_word layout: a RelativeLayout root with a
 * list in a swipe-refresh layout, a scrollable no-content area with an image and two text views,
 * and an included title bar. The inflate overloads inflate the layout and pass the root to bind,
 * and bind can also be called directly on an existing tree. It resolves seven children in a fixed
 * order and wraps the title bar view in a TitlebarAccountBinding. It then either returns a fully
 * populated instance or throws for the first view it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentSwiperefreshTitlebarNoContentWordBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Several fields here drop the id_ prefix of their IDs: addContent, noContentImg,
   * noContentLinear, noContentText and titleBar come from id_add_content, id_no_content_img,
   * id_no_content_linear, id_no_content_text and id_title_bar.
   */
  @NonNull
  public final TextView addContent;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final NestedScrollView noContentLinear;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final TitlebarAccountBinding titleBar;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private; only bind calls it, and only once all seven lookups have returned non-null views.
   */
  private FragmentSwiperefreshTitlebarNoContentWordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addContent, @NonNull ImageView noContentImg,
      @NonNull NestedScrollView noContentLinear, @NonNull TextView noContentText,
      @NonNull TitlebarAccountBinding titleBar, @NonNull BaseRecyclerView recyclerview,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addContent = addContent;
    this.noContentImg = noContentImg;
    this.noContentLinear = noContentLinear;
    this.noContentText = noContentText;
    this.titleBar = titleBar;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarNoContentWordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarNoContentWordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the caller passes. The addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_swiperefresh_titlebar_no_content_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwiperefreshTitlebarNoContentWordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The block is left early on the first null lookup, and id then names that view for the
    // message after the block.
    missingId: {
      id = R.id.id_add_content;
      TextView addContent = ViewBindings.findChildViewById(rootView, id);
      if (addContent == null) {
        break missingId;
      }

      id = R.id.id_no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only once id_title_bar was found, so the nested bind is never given null. The
      // nested binding, not the view, is what gets stored.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. The cast here is the only check on the root
      // type.
      return new FragmentSwiperefreshTitlebarNoContentWordBinding((RelativeLayout) rootView,
          addContent, noContentImg, noContentLinear, noContentText, binding_titleBar, recyclerview,
          swipeRefresh);
    }
    // For instance, a missing id_no_content_text stops the lookups there, skipping id_title_bar
    // and the rest, and the message ends with ":id/id_no_content_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
