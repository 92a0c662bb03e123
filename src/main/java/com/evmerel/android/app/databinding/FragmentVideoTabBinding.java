/*
 * Binds the fragment_video_tab layout, a FrameLayout root with five required children, into final
 * typed fields. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing root to bind. bind looks the children up one after another, builds the binding only
 * after all five were found, and otherwise throws a NullPointerException naming the first absent
 * id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.widget.NoHorizontalScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentVideoTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final ImageView fmIcon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final NoHorizontalScrollViewPager viewPager;

  /**
   * Private; bind is the single path that creates instances, after checking every view for null.
   */
  private FragmentVideoTabBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull ImageView fmIcon,
      @NonNull RelativeLayout header, @NonNull MagicIndicator magicIndicator,
      @NonNull NoHorizontalScrollViewPager viewPager) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.fmIcon = fmIcon;
    this.header = header;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must place getRoot in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the addView call below does
    // the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // fmIcon is found under R.id.fm, so the lookup depends on that id and not on the field name.
      id = R.id.fm;
      ImageView fmIcon = ViewBindings.findChildViewById(rootView, id);
      if (fmIcon == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view with this id that is not a NoHorizontalScrollViewPager fails with a
      // ClassCastException at this assignment instead of the missing-view message.
      NoHorizontalScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs rootView to be a FrameLayout, matching getRoot's return type.
      return new FragmentVideoTabBinding((FrameLayout) rootView, emptyLayout, fmIcon, header,
          magicIndicator, viewPager);
    }
    // Only a break reaches this line; id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
