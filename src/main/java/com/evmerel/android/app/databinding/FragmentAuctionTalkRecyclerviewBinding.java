/*
 * Binds a layout that pairs a no-content LinearLayout with a ScrollChangeRecyclerView under a
 * LinearLayout root. inflate hands the inflated root to bind, which looks up both children in
 * order and either returns the holder or throws, naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;

public final class FragmentAuctionTalkRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final ScrollChangeRecyclerView recyclerview;

  private FragmentAuctionTalkRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noContent, @NonNull ScrollChangeRecyclerView recyclerview) {
    this.rootView = rootView;
    this.noContent = noContent;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionTalkRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionTalkRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is this layout's LinearLayout; the addView below
    // attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auction_talk_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionTalkRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // If no_content is missing, the recyclerview is never looked up and the break keeps id at
    // no_content.
    missingId: {
      id = R.id.no_content;
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      ScrollChangeRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentAuctionTalkRecyclerviewBinding((LinearLayout) rootView, noContent,
          recyclerview);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
