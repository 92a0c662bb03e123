/*
 * Holds typed references to the views of the my_video_layout layout, which has a RelativeLayout
 * root, so callers can reach its 25 child views without their own id lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds every required child by id in a
 * fixed order and passes them, with the root, to the private constructor. A returned binding
 * always has every field set, because bind throws if any child is absent. The fields are final, so
 * a binding stays tied to the tree it was built from.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class MyVideoLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree is kept private and exposed only through getRoot, whose
   * RelativeLayout return type matches the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final RelativeLayout bottomLayoutExcept;

  @NonNull
  public final ImageView bottomPause;

  @NonNull
  public final ImageView bottomPlay;

  @NonNull
  public final SeekBar bottomProgressbar;

  @NonNull
  public final TextView current;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final TextView speed;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * The touch fields come in plain and Horizontal pairs, and each member of a pair is looked up by
   * its own id, so both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextView touchCurrent;

  @NonNull
  public final TextView touchCurrentHorizontal;

  @NonNull
  public final LinearLayout touchLayout;

  @NonNull
  public final RelativeLayout touchLayoutHorizontal;

  @NonNull
  public final SeekBar touchSeekbar;

  @NonNull
  public final SeekBar touchSeekbarHorizontal;

  @NonNull
  public final TextView touchTotal;

  @NonNull
  public final TextView touchTotalHorizontal;

  /**
   * The constructor is private, so every instance comes from bind. Many parameters share a type,
   * so a swapped argument would still compile; the order here must match the order in which bind
   * passes the found views.
   */
  private MyVideoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull RelativeLayout bottomLayoutExcept,
      @NonNull ImageView bottomPause, @NonNull ImageView bottomPlay,
      @NonNull SeekBar bottomProgressbar, @NonNull TextView current,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull ProgressBar loading, @NonNull ImageView lockScreen, @NonNull ImageView smallClose,
      @NonNull TextView speed, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull TextView title, @NonNull TextView total,
      @NonNull TextView touchCurrent, @NonNull TextView touchCurrentHorizontal,
      @NonNull LinearLayout touchLayout, @NonNull RelativeLayout touchLayoutHorizontal,
      @NonNull SeekBar touchSeekbar, @NonNull SeekBar touchSeekbarHorizontal,
      @NonNull TextView touchTotal, @NonNull TextView touchTotalHorizontal) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.bottomLayoutExcept = bottomLayoutExcept;
    this.bottomPause = bottomPause;
    this.bottomPlay = bottomPlay;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.lockScreen = lockScreen;
    this.smallClose = smallClose;
    this.speed = speed;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.title = title;
    this.total = total;
    this.touchCurrent = touchCurrent;
    this.touchCurrentHorizontal = touchCurrentHorizontal;
    this.touchLayout = touchLayout;
    this.touchLayoutHorizontal = touchLayoutHorizontal;
    this.touchSeekbar = touchSeekbar;
    this.touchSeekbarHorizontal = touchSeekbarHorizontal;
    this.touchTotal = touchTotal;
    this.touchTotalHorizontal = touchTotalHorizontal;
  }

  /**
   * Returns the same root object on every call. If inflate did not attach it, this is the view a
   * caller must place in a parent or on screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static MyVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * When it is false, parent may be null and only supplies layout params.
   */
  @NonNull
  public static MyVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the new root rather than parent, so bind receives
    // the layout's own RelativeLayout; parent still supplies that root's layout params.
    View root = inflater.inflate(R.layout.my_video_layout, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as letting the inflater attach, while root
      // keeps pointing at the inflated view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an existing view, such as one inflated elsewhere. rootView must be a
   * RelativeLayout; otherwise the cast at the end throws ClassCastException, but only after all 25
   * lookups have succeeded.
   */
  @NonNull
  public static MyVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was not found.
    missingId: {
      // id is set before each lookup so the error names the right view. For example, if back and
      // back_tiny are found but bottom_layout_except is not, id equals R.id.bottom_layout_except
      // when the break happens. Only the first missing id is reported, even if several are absent.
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

      id = R.id.bottom_layout_except;
      RelativeLayout bottomLayoutExcept = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutExcept == null) {
        break missingId;
      }

      id = R.id.bottom_pause;
      ImageView bottomPause = ViewBindings.findChildViewById(rootView, id);
      if (bottomPause == null) {
        break missingId;
      }

      id = R.id.bottom_play;
      ImageView bottomPlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlay == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      SeekBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.touch_current;
      TextView touchCurrent = ViewBindings.findChildViewById(rootView, id);
      if (touchCurrent == null) {
        break missingId;
      }

      id = R.id.touch_current_horizontal;
      TextView touchCurrentHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (touchCurrentHorizontal == null) {
        break missingId;
      }

      id = R.id.touch_layout;
      LinearLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      id = R.id.touch_layout_horizontal;
      RelativeLayout touchLayoutHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (touchLayoutHorizontal == null) {
        break missingId;
      }

      id = R.id.touch_seekbar;
      SeekBar touchSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (touchSeekbar == null) {
        break missingId;
      }

      id = R.id.touch_seekbar_horizontal;
      SeekBar touchSeekbarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (touchSeekbarHorizontal == null) {
        break missingId;
      }

      id = R.id.touch_total;
      TextView touchTotal = ViewBindings.findChildViewById(rootView, id);
      if (touchTotal == null) {
        break missingId;
      }

      id = R.id.touch_total_horizontal;
      TextView touchTotalHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (touchTotalHorizontal == null) {
        break missingId;
      }

      // This line is reached only when all 25 lookups returned non-null, and its argument list
      // follows the constructor's parameter order.
      return new MyVideoLayoutBinding((RelativeLayout) rootView, back, backTiny,
          bottomLayoutExcept, bottomPause, bottomPlay, bottomProgressbar, current, layoutBottom,
          layoutTop, loading, lockScreen, smallClose, speed, surfaceContainer, thumb, title, total,
          touchCurrent, touchCurrentHorizontal, touchLayout, touchLayoutHorizontal, touchSeekbar,
          touchSeekbarHorizontal, touchTotal, touchTotalHorizontal);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws here instead of returning null, which keeps the @NonNull promise on its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
