/*
 * Binds the auction article list layout to typed references for a no-content image, a no-content
 * text, a no-content container and a ScrollChangeRecyclerView, all under a LinearLayout root.
 * Either inflate overload inflates the layout and hands its root to bind, which looks up each
 * child by id and builds the holder through the private constructor. Callers may also call bind
 * directly on a view that is already inflated. The fields are final and set once, so a holder
 * keeps pointing at the views found when bind ran.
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
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;

public final class FragmentAuctionArticleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idNoContentImg;

  @NonNull
  public final LinearLayout idNoContentLinear;

  @NonNull
  public final TextView idNoContentText;

  @NonNull
  public final ScrollChangeRecyclerView recyclerview;

  private FragmentAuctionArticleListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idNoContentImg, @NonNull LinearLayout idNoContentLinear,
      @NonNull TextView idNoContentText, @NonNull ScrollChangeRecyclerView recyclerview) {
    this.rootView = rootView;
    this.idNoContentImg = idNoContentImg;
    this.idNoContentLinear = idNoContentLinear;
    this.idNoContentText = idNoContentText;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so bind always receives
    // this layout's own root rather than the parent; the parent only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_auction_article_list, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionArticleListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a view is missing the break leaves
    // id naming that view; ids are checked in this fixed order and only the first missing one is
    // reported.
    missingId: {
      id = R.id.id_no_content_img;
      ImageView idNoContentImg = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      LinearLayout idNoContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentLinear == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView idNoContentText = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentText == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      ScrollChangeRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentAuctionArticleListBinding((LinearLayout) rootView, idNoContentImg,
          idNoContentLinear, idNoContentText, recyclerview);
    }
    // Reached only through a break: the numeric id is turned into its full resource name, of the
    // form package:id/name, and the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
