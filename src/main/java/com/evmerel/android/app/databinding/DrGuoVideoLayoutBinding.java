/*
 * Binds the dr_guo_video_layout resource to typed fields. inflate builds the view tree from that
 * layout, bind looks up twenty-three child views by id, and the private constructor stores them
 * beside the RelativeLayout root. Callers either call inflate, which ends in bind, or call bind
 * directly on a tree they inflated elsewhere. Both paths give a binding whose view fields were
 * each found non-null. The fields are final, so they keep pointing at the views found at bind
 * time. If any required id is absent, bind throws instead of returning a partial binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.book.widget.DotSeekBar;

public final class DrGuoVideoLayoutBinding implements ViewBinding {
  /**
   * The root of the bound tree, exposed only through getRoot. It holds whatever view was passed to
   * bind, which the cast there requires to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ConstraintLayout bottomLayoutParent;

  /**
   * Bound from the id bottom_progressbar, whose spelling differs from this field's name, so a
   * search for the field name will not find the id.
   */
  @NonNull
  public final DotSeekBar bottomProgressBar;

  @NonNull
  public final FrameLayout centerButtonLayout;

  @NonNull
  public final TextView centerCurrentText;

  @NonNull
  public final LinearLayout centerProgressLayout;

  @NonNull
  public final TextView centerTotalText;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullScreen;

  /**
   * Held as a plain TextView from id isb_progress. A view of any other class under that id fails
   * the typed assignment in bind.
   */
  @NonNull
  public final TextView isbProgress;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final ImageView speed;

  @NonNull
  public final RelativeLayout surfaceContainer;

  /**
   * Bound from id thumb as a RelativeLayout container, not as an image view.
   */
  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * Private, so bind is the only way to build a binding, and each argument has been checked for
   * null first. The argument order must match the call at the end of bind: several neighbouring
   * parameters share a type, so a swap would still compile.
   */
  private DrGuoVideoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ConstraintLayout bottomLayoutParent,
      @NonNull DotSeekBar bottomProgressBar, @NonNull FrameLayout centerButtonLayout,
      @NonNull TextView centerCurrentText, @NonNull LinearLayout centerProgressLayout,
      @NonNull TextView centerTotalText, @NonNull TextView current, @NonNull ImageView fullScreen,
      @NonNull TextView isbProgress, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutTop, @NonNull ProgressBar loading, @NonNull ImageView lockScreen,
      @NonNull ImageView pause, @NonNull ImageView play, @NonNull ImageView smallClose,
      @NonNull ImageView speed, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull TextView title, @NonNull TextView total) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.bottomLayoutParent = bottomLayoutParent;
    this.bottomProgressBar = bottomProgressBar;
    this.centerButtonLayout = centerButtonLayout;
    this.centerCurrentText = centerCurrentText;
    this.centerProgressLayout = centerProgressLayout;
    this.centerTotalText = centerTotalText;
    this.current = current;
    this.fullScreen = fullScreen;
    this.isbProgress = isbProgress;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.pause = pause;
    this.play = play;
    this.smallClose = smallClose;
    this.speed = speed;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.title = title;
    this.total = total;
  }

  /**
   * Returns the RelativeLayout root, narrowing the View type that ViewBinding declares, so callers
   * can hand it straight to setContentView or addView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater cannot build layout
   * params, so the root's own layout_ attributes are dropped until it is added somewhere.
   */
  @NonNull
  public static DrGuoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself when asked, so the binding is
   * built from the layout's own root rather than from parent. A true attachToParent needs a
   * non-null parent, since addView is then called on it. Passing parent also lets the inflater
   * read the root's layout params for that parent type.
   */
  @NonNull
  public static DrGuoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dr_guo_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first that is missing.
   * findChildViewById is generic, so each assignment to a typed local also checks the view's
   * class. A view of another type under a listed id throws ClassCastException rather than the
   * missing-view error, and the final cast needs the root to be a RelativeLayout.
   */
  @NonNull
  public static DrGuoVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it still names the view that failed.
      // Setting it after the lookup would report the previous view's id.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      // Example: if bottom_layout_parent is missing, back and back_tiny are found, id becomes
      // R.id.bottom_layout_parent, the lookup returns null, and the break skips the remaining
      // twenty lookups, so the exception names bottom_layout_parent.
      id = R.id.bottom_layout_parent;
      ConstraintLayout bottomLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutParent == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      DotSeekBar bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.center_button_layout;
      FrameLayout centerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerButtonLayout == null) {
        break missingId;
      }

      id = R.id.center_current_text;
      TextView centerCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (centerCurrentText == null) {
        break missingId;
      }

      id = R.id.center_progress_layout;
      LinearLayout centerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerProgressLayout == null) {
        break missingId;
      }

      id = R.id.center_total_text;
      TextView centerTotalText = ViewBindings.findChildViewById(rootView, id);
      if (centerTotalText == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.isb_progress;
      TextView isbProgress = ViewBindings.findChildViewById(rootView, id);
      if (isbProgress == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null, which is what lets every
      // field carry @NonNull.
      return new DrGuoVideoLayoutBinding((RelativeLayout) rootView, back, backTiny,
          bottomLayoutParent, bottomProgressBar, centerButtonLayout, centerCurrentText,
          centerProgressLayout, centerTotalText, current, fullScreen, isbProgress, layoutBottom,
          layoutTop, loading, lockScreen, pause, play, smallClose, speed, surfaceContainer, thumb,
          title, total);
    }
    // Gives the full "package:type/entry" form, for example
    // "com.evmerel.android.app:id/back" when back is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind is declared @NonNull, callers get either a complete binding or this exception,
    // never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
