/*
 * Binds a LinearLayout-rooted layout that stacks a title bar, a MagicIndicator, a line and a
 * ViewPager2. The title bar is an included layout, so bind wraps it in its own
 * TitlebarOtherBinding and this class stores that binding rather than a raw view. Both inflate
 * overloads end in bind, which throws naming the first absent id instead of returning a partial
 * holder.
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
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMagicViewpager2WithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Nested binding for the included title bar; its inner views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final TitlebarOtherBinding titleBarBinding;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMagicViewpager2WithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull View line, @NonNull MagicIndicator magicIndicator,
      @NonNull TitlebarOtherBinding titleBarBinding, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.line = line;
    this.magicIndicator = magicIndicator;
    this.titleBarBinding = titleBarBinding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMagicViewpager2WithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMagicViewpager2WithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the result is the layout root, not the parent; attaching,
    // if asked for, happens just below.
    View root = inflater.inflate(R.layout.fragment_magic_viewpager2_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMagicViewpager2WithTitleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Kept as a plain View because only the include's root is needed here; its inner views are
      // resolved by the nested bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null, and it runs before
      // view_pager is searched, so if it throws, view_pager is never checked.
      TitlebarOtherBinding titleBarBinding = TitlebarOtherBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMagicViewpager2WithTitleBinding((LinearLayout) rootView, line,
          magicIndicator, titleBarBinding, viewPager);
    }
    // id still holds the failed lookup: with magic_indicator absent, id stays R.id.magic_indicator
    // and neither title_bar nor view_pager is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
