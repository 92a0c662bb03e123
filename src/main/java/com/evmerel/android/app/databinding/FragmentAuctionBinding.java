/*
 * Holds typed references to the views of the auction header layout under a ScrollView root: the
 * title, description, status, time and award texts, a top background image, a background frame and
 * a bottom arrow image. inflate creates the view tree and passes its root to bind, which checks
 * all eight ids in sequence and builds the holder only when every one is found.
 * FragmentAuctionNewBinding also calls this bind on an included view, so the layout is used both
 * on its own and nested inside the newer auction screen.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentAuctionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView auctionAward;

  @NonNull
  public final TextView auctionDescription;

  @NonNull
  public final TextView auctionStatus;

  @NonNull
  public final TextView auctionTime;

  @NonNull
  public final TextView auctionTitle;

  @NonNull
  public final ImageView auctionTopBackground;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final ImageView bottomArrow;

  private FragmentAuctionBinding(@NonNull ScrollView rootView, @NonNull TextView auctionAward,
      @NonNull TextView auctionDescription, @NonNull TextView auctionStatus,
      @NonNull TextView auctionTime, @NonNull TextView auctionTitle,
      @NonNull ImageView auctionTopBackground, @NonNull FrameLayout backgroundLayout,
      @NonNull ImageView bottomArrow) {
    this.rootView = rootView;
    this.auctionAward = auctionAward;
    this.auctionDescription = auctionDescription;
    this.auctionStatus = auctionStatus;
    this.auctionTime = auctionTime;
    this.auctionTitle = auctionTitle;
    this.auctionTopBackground = auctionTopBackground;
    this.backgroundLayout = backgroundLayout;
    this.bottomArrow = bottomArrow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached hierarchy, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the ScrollView root, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_auction, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the last id searched, which is the missing one.
    missingId: {
      id = R.id.auction_award;
      TextView auctionAward = ViewBindings.findChildViewById(rootView, id);
      if (auctionAward == null) {
        break missingId;
      }

      id = R.id.auction_description;
      TextView auctionDescription = ViewBindings.findChildViewById(rootView, id);
      if (auctionDescription == null) {
        break missingId;
      }

      id = R.id.auction_status;
      TextView auctionStatus = ViewBindings.findChildViewById(rootView, id);
      if (auctionStatus == null) {
        break missingId;
      }

      id = R.id.auction_time;
      TextView auctionTime = ViewBindings.findChildViewById(rootView, id);
      if (auctionTime == null) {
        break missingId;
      }

      id = R.id.auction_title;
      TextView auctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (auctionTitle == null) {
        break missingId;
      }

      id = R.id.auction_top_background;
      ImageView auctionTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (auctionTopBackground == null) {
        break missingId;
      }

      id = R.id.background_layout;
      // backgroundLayout is required like the text views, so a layout change that drops or renames
      // it makes every bind of this layout fail.
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bottom_arrow;
      ImageView bottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrow == null) {
        break missingId;
      }

      // Casting to ScrollView requires the layout's root element to be a ScrollView; when bound as
      // a nested include, the included root must be one as well.
      return new FragmentAuctionBinding((ScrollView) rootView, auctionAward, auctionDescription,
          auctionStatus, auctionTime, auctionTitle, auctionTopBackground, backgroundLayout,
          bottomArrow);
    }
    // For example, if auction_time is absent, the first three lookups succeed, id is left at
    // auction_time, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
