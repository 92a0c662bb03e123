/*
 * Binds the fragment_interested layout, a RelativeLayout root, to twelve child references, one of
 * which is itself a binding for an included title bar. inflate inflates the layout, optionally
 * attaches it and passes the root to bind. bind walks twelve ids in a fixed order, breaks out of a
 * labeled block at the first absent one and throws a NullPointerException that names it. Only when
 * every lookup succeeds is the title bar view wrapped by TitlebarOtherBinding.bind and the
 * instance built.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.ShadowTextView2;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentInterestedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idFocusTagLayout;

  @NonNull
  public final LinearLayout idInterestedUnlogin;

  @NonNull
  public final ShadowTextView2 idLoginNow;

  /**
   * Two list views coexist: this one comes from id_recycler_view, while recyclerView below comes
   * from recyclerview. The two ids are distinct, so swapping them would bind the wrong list.
   */
  @NonNull
  public final BaseRecyclerView idRecyclerView;

  @NonNull
  public final LinearLayout idShakeLayout;

  @NonNull
  public final TextView idTagChange;

  @NonNull
  public final TextView idTagFinish;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView noData;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Not a view but the nested binding for the view with id title_bar; it gives access to that
   * included layout's own children through its fields.
   */
  @NonNull
  public final TitlebarOtherBinding titleBar;

  private FragmentInterestedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idFocusTagLayout, @NonNull LinearLayout idInterestedUnlogin,
      @NonNull ShadowTextView2 idLoginNow, @NonNull BaseRecyclerView idRecyclerView,
      @NonNull LinearLayout idShakeLayout, @NonNull TextView idTagChange,
      @NonNull TextView idTagFinish, @NonNull RoundedImageView image, @NonNull TextView noData,
      @NonNull BaseRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitlebarOtherBinding titleBar) {
    this.rootView = rootView;
    this.idFocusTagLayout = idFocusTagLayout;
    this.idInterestedUnlogin = idInterestedUnlogin;
    this.idLoginNow = idLoginNow;
    this.idRecyclerView = idRecyclerView;
    this.idShakeLayout = idShakeLayout;
    this.idTagChange = idTagChange;
    this.idTagFinish = idTagFinish;
    this.image = image;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_interested, parent, false);
    if (attachToParent) {
      // Adding requires a non-null parent; passing true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestedBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, which becomes the reported id if the block is left
    // early.
    int id;
    missingId: {
      id = R.id.id_focus_tag_layout;
      LinearLayout idFocusTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (idFocusTagLayout == null) {
        break missingId;
      }

      id = R.id.id_interested_unlogin;
      LinearLayout idInterestedUnlogin = ViewBindings.findChildViewById(rootView, id);
      if (idInterestedUnlogin == null) {
        break missingId;
      }

      id = R.id.id_login_now;
      ShadowTextView2 idLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (idLoginNow == null) {
        break missingId;
      }

      id = R.id.id_recycler_view;
      BaseRecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      id = R.id.id_shake_layout;
      LinearLayout idShakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (idShakeLayout == null) {
        break missingId;
      }

      id = R.id.id_tag_change;
      TextView idTagChange = ViewBindings.findChildViewById(rootView, id);
      if (idTagChange == null) {
        break missingId;
      }

      id = R.id.id_tag_finish;
      TextView idTagFinish = ViewBindings.findChildViewById(rootView, id);
      if (idTagFinish == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The title bar is found as a plain View because its fields live in TitlebarOtherBinding.
      // The null check here still reports title_bar itself when the included view is absent.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Hands the included layout's own lookups to TitlebarOtherBinding.bind; this runs last,
      // after all other views of this layout are confirmed present.
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      // The root is cast to RelativeLayout, so a root of another type throws a ClassCastException
      // at this point.
      return new FragmentInterestedBinding((RelativeLayout) rootView, idFocusTagLayout,
          idInterestedUnlogin, idLoginNow, idRecyclerView, idShakeLayout, idTagChange, idTagFinish,
          image, noData, recyclerView, swipeRefresh, binding_titleBar);
    }
    // Example: with id_login_now absent, the first two lookups succeed and the third breaks with
    // id equal to R.id.id_login_now. No later lookup is attempted, including the title bar
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
