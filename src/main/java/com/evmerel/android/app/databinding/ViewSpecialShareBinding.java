/*
 * Binds the view_special_share layout, rooted in a ConstraintLayout, to typed fields for its
 * avatar, card, titles, recycler section and other children. bind finds thirteen children by ID.
 * For the included bottom section it then delegates to ViewSpecialShareBottomBinding.bind, so that
 * section's logo and QR views are reached through a nested binding object. The inflate overloads
 * lead into bind. The private constructor stores what bind found plus one more child,
 * numOfSubscribes, which it fetches from the root itself. The first child bind cannot find stops
 * construction with a NullPointerException naming its resource.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ViewSpecialShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView card;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references,
   * rather than a view with its own content.
   */
  @NonNull
  public final Group recyclerGroup;

  @NonNull
  public final TextView recyclerTitle;

  @NonNull
  public final LinearLayout recyclerTitleLayout;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final ImageView slash;

  @NonNull
  public final TextView specialDescription;

  @NonNull
  public final ImageView specialMark;

  @NonNull
  public final ImageView specialTagImg;

  @NonNull
  public final TextView specialTitle;

  @NonNull
  public final TextView username;

  /**
   * Nested binding for the included bottom section. That section's logo and QR views are read
   * through this object, not through fields on this class.
   */
  @NonNull
  public final ViewSpecialShareBottomBinding viewSpecialShareBottom;

  /**
   * This is not a constructor argument: the constructor looks it up from the root by ID, and bind
   * does not look for this ID before constructing.
   */
  @NonNull
  public final TextView numOfSubscribes;

  private ViewSpecialShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView card, @NonNull Group recyclerGroup, @NonNull TextView recyclerTitle,
      @NonNull LinearLayout recyclerTitleLayout, @NonNull BaseRecyclerView recyclerView,
      @NonNull TextView shareTitle, @NonNull ImageView slash, @NonNull TextView specialDescription,
      @NonNull ImageView specialMark, @NonNull ImageView specialTagImg,
      @NonNull TextView specialTitle, @NonNull TextView username,
      @NonNull ViewSpecialShareBottomBinding viewSpecialShareBottom) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.recyclerGroup = recyclerGroup;
    this.recyclerTitle = recyclerTitle;
    this.recyclerTitleLayout = recyclerTitleLayout;
    this.recyclerView = recyclerView;
    this.shareTitle = shareTitle;
    this.slash = slash;
    this.specialDescription = specialDescription;
    this.specialMark = specialMark;
    this.specialTagImg = specialTagImg;
    this.specialTitle = specialTitle;
    this.username = username;
    this.viewSpecialShareBottom = viewSpecialShareBottom;
    // Searches the root's descendants at construction time, after the other fields have been
    // assigned, though it does not depend on them.
    this.numOfSubscribes = ViewBindings.findChildViewById(rootView, R.id.numOfSubscribes);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpecialShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpecialShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the inflater returns this layout's ConstraintLayout root, which is
    // the type bind casts to.
    View root = inflater.inflate(R.layout.view_special_share, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpecialShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      // Finding the Group only confirms that its ID is in the layout. It says nothing about which
      // views it references.
      Group recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.recycler_title;
      TextView recyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      id = R.id.recycler_title_layout;
      LinearLayout recyclerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitleLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.slash;
      ImageView slash = ViewBindings.findChildViewById(rootView, id);
      if (slash == null) {
        break missingId;
      }

      id = R.id.special_description;
      TextView specialDescription = ViewBindings.findChildViewById(rootView, id);
      if (specialDescription == null) {
        break missingId;
      }

      id = R.id.special_mark;
      ImageView specialMark = ViewBindings.findChildViewById(rootView, id);
      if (specialMark == null) {
        break missingId;
      }

      id = R.id.special_tag_img;
      ImageView specialTagImg = ViewBindings.findChildViewById(rootView, id);
      if (specialTagImg == null) {
        break missingId;
      }

      id = R.id.special_title;
      TextView specialTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialTitle == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.view_special_share_bottom;
      // The included section is fetched as a plain View. Its typed children are resolved by the
      // nested bind on the next line.
      View viewSpecialShareBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSpecialShareBottom == null) {
        break missingId;
      }
      // If the bottom layout lacks logo, qr_code_img or qr_code_text, this nested bind throws its
      // own NullPointerException naming that ID, and the message at the end of this method is not
      // reached. It also requires the included root to be a ConstraintLayout.
      ViewSpecialShareBottomBinding binding_viewSpecialShareBottom = ViewSpecialShareBottomBinding.bind(viewSpecialShareBottom);

      // The outer root must be a ConstraintLayout. The constructor then also runs the
      // numOfSubscribes lookup.
      return new ViewSpecialShareBinding((ConstraintLayout) rootView, avatar, card, recyclerGroup,
          recyclerTitle, recyclerTitleLayout, recyclerView, shareTitle, slash, specialDescription,
          specialMark, specialTagImg, specialTitle, username, binding_viewSpecialShareBottom);
    }
    // Reached only through a break, with id set to the first of the fourteen looked-up IDs that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
