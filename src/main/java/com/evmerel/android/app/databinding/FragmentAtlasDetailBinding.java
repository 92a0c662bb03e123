/*
 * Binds the fragment_atlas_detail layout, holding its ConstraintLayout root and seven children as
 * fields: a TextView, a RoundImageView, a scroll view, a loader, a pager, a top bar and a bottom
 * bar. inflate always ends in bind, which resolves the children in declaration order and throws on
 * the first one that is missing. The bottom bar is not kept as a plain view but wrapped by
 * LayoutAtlasDetailBottomBarBinding.bind, so its inner views are reached through bottomBar.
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
import com.evmerel.android.app.imagepager.ChildViewPager;
import com.evmerel.android.app.widget.HoverScrollView;
import com.evmerel.android.app.widget.MyMKLoader;
import com.evmerel.android.app.widget.RoundImageView;

public final class FragmentAtlasDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundImageView avatar;

  /**
   * A nested binding around the view with ID bottom_bar, not the view itself.
   */
  @NonNull
  public final LayoutAtlasDetailBottomBarBinding bottomBar;

  @NonNull
  public final HoverScrollView hoverScrollview;

  @NonNull
  public final MyMKLoader loading;

  @NonNull
  public final ChildViewPager pager;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private; every argument has already been checked non-null by bind.
   */
  private FragmentAtlasDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull RoundImageView avatar, @NonNull LayoutAtlasDetailBottomBarBinding bottomBar,
      @NonNull HoverScrollView hoverScrollview, @NonNull MyMKLoader loading,
      @NonNull ChildViewPager pager, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.bottomBar = bottomBar;
    this.hoverScrollview = hoverScrollview;
    this.loading = loading;
    this.pager = pager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtlasDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to shape the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtlasDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside inflate, so the returned View is the layout root; a true
    // attachToParent then adds it via parent.addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_atlas_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtlasDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Bound right after its lookup succeeds; if a later child such as hover_scrollview is
      // missing, this nested object is discarded when the exception is thrown.
      LayoutAtlasDetailBottomBarBinding binding_bottomBar = LayoutAtlasDetailBottomBarBinding.bind(bottomBar);

      id = R.id.hover_scrollview;
      HoverScrollView hoverScrollview = ViewBindings.findChildViewById(rootView, id);
      if (hoverScrollview == null) {
        break missingId;
      }

      id = R.id.loading;
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pager;
      ChildViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; the seven children are passed in the same order
      // as the fields.
      return new FragmentAtlasDetailBinding((ConstraintLayout) rootView, author, avatar,
          binding_bottomBar, hoverScrollview, loading, pager, topBar);
    }
    // For a missing loading view the message ends in id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
