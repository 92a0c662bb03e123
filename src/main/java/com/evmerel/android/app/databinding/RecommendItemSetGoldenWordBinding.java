/*
 * Gives typed access to the views of the recommend_item_set_golden_word layout. inflate builds the
 * tree and passes its root to bind. bind takes the root LinearLayout as layout and looks up three
 * TextViews by id, in order see_more, text and title. The private constructor stores them, and
 * layout and getRoot() return the same view.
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

public final class RecommendItemSetGoldenWordBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; it is the same object as the layout field.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private RecommendItemSetGoldenWordBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout layout, @NonNull TextView seeMore, @NonNull TextView text,
      @NonNull TextView title) {
    this.root = root;
    this.layout = layout;
    this.seeMore = seeMore;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendItemSetGoldenWordBinding bind(@NonNull View rootView) {
    // id is set before each search, so a null result leaves the block with id naming that view.
    // For example, a missing text means title is never searched.
    int id;
    missingId: {
      // The root doubles as layout, so only the three TextViews are searched. A root of another
      // type throws ClassCastException here, before any lookup.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecommendItemSetGoldenWordBinding((LinearLayout) rootView, layout, seeMore, text,
          title);
    }
    // Reached only through a break; the resource name of the id that failed becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendItemSetGoldenWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays unattached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemSetGoldenWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for the root's layout parameters; attaching is done below, so bind
    // gets the root either way.
    View root = inflater.inflate(R.layout.recommend_item_set_golden_word, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
