/*
 * Wraps the inflated fragment_dr_guo_detail layout and holds typed references to its views, so
 * callers need no per-view lookups. The inflate methods build the view tree from the layout
 * resource and pass its root to bind. bind finds every required child by ID, wraps the two
 * included sub-layouts in their own binding classes, and hands all of them to the private
 * constructor. If a child is absent, bind throws a NullPointerException naming the first absent
 * ID, so an instance exists only when all seventeen children were found. getRoot returns the
 * ConstraintLayout root that the fragment displays.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentDrGuoDetailBinding implements ViewBinding {
  /**
   * Root of the tree; it is private and reached only through getRoot, as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bottomWriteComment;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * Binding for an included sub-layout, built by that layout's own bind from the view with ID
   * layout_buy_bar rather than kept as a raw view.
   */
  @NonNull
  public final LayoutBuyBarBinding layoutBuyBar;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView numberOfCommentsBottom;

  @NonNull
  public final FrameLayout parentVideoPlayerContainer;

  @NonNull
  public final ImageView share;

  /**
   * Also a nested binding, built from the view with ID top_layout_buy_pro.
   */
  @NonNull
  public final LayoutDrBuyBinding topLayoutBuyPro;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * the final fields are set once here.
   */
  private FragmentDrGuoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Barrier barrier, @NonNull TextView bottomWriteComment, @NonNull ImageView comment,
      @NonNull LinearLayout commentLayout, @NonNull LinearLayout contentLayout,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull LayoutBuyBarBinding layoutBuyBar,
      @NonNull View line, @NonNull ProgressBar loading, @NonNull FrameLayout loadingLayout,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView numberOfCommentsBottom,
      @NonNull FrameLayout parentVideoPlayerContainer, @NonNull ImageView share,
      @NonNull LayoutDrBuyBinding topLayoutBuyPro, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.barrier = barrier;
    this.bottomWriteComment = bottomWriteComment;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.layoutBuyBar = layoutBuyBar;
    this.line = line;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.magicIndicator = magicIndicator;
    this.numberOfCommentsBottom = numberOfCommentsBottom;
    this.parentVideoPlayerContainer = parentVideoPlayerContainer;
    this.share = share;
    this.topLayoutBuyPro = topLayoutBuyPro;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrGuoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrGuoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params for the root, while the attach step
    // stays under the flag below.
    View root = inflater.inflate(R.layout.fragment_dr_guo_detail, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrGuoDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its ID is reported below.
    int id;
    // The labelled block works as an early exit: any break skips the return and falls through to
    // the error path, where id still holds the ID being looked up. For example, if back and
    // barrier are found but bottom_write_comment is not, id equals R.id.bottom_write_comment when
    // the block ends.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_write_comment;
      TextView bottomWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (bottomWriteComment == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layout_buy_bar;
      View layoutBuyBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyBar == null) {
        break missingId;
      }
      // The included layout is bound before the next lookup, so if its own bind fails, that
      // exception propagates and the later IDs here are never checked.
      LayoutBuyBarBinding binding_layoutBuyBar = LayoutBuyBarBinding.bind(layoutBuyBar);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.number_of_comments_bottom;
      TextView numberOfCommentsBottom = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCommentsBottom == null) {
        break missingId;
      }

      id = R.id.parentVideoPlayerContainer;
      FrameLayout parentVideoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentVideoPlayerContainer == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.top_layout_buy_pro;
      View topLayoutBuyPro = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutBuyPro == null) {
        break missingId;
      }
      LayoutDrBuyBinding binding_topLayoutBuyPro = LayoutDrBuyBinding.bind(topLayoutBuyPro);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new FragmentDrGuoDetailBinding((ConstraintLayout) rootView, back, barrier,
          bottomWriteComment, comment, commentLayout, contentLayout, emptyLayout,
          binding_layoutBuyBar, line, loading, loadingLayout, magicIndicator, numberOfCommentsBottom,
          parentVideoPlayerContainer, share, binding_topLayoutBuyPro, viewPager);
    }
    // Converts the numeric ID into its resource name, so the message shows the layout's ID name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
