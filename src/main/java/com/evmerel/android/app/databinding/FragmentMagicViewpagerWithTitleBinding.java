/*
 * Binds a LinearLayout-rooted layout of a title bar, a MagicIndicator, a line and a
 * NoScrollViewPager. bind checks line, magic_indicator, title_bar and view_pager in that order and
 * throws at the first one absent. The included title bar is wrapped in a TitlebarOtherBinding
 * before view_pager is searched. Both inflate overloads create the tree and feed its root into
 * bind, the single construction path.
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
import com.evmerel.android.app.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMagicViewpagerWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Holds the binding of the included title bar rather than its root view, so callers reach the
   * bar's own views through it.
   */
  @NonNull
  public final TitlebarOtherBinding titleBarBinding;

  /**
   * Typed as NoScrollViewPager; a view with this id of a different class fails with
   * ClassCastException at lookup instead of being reported as absent.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  private FragmentMagicViewpagerWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull View line, @NonNull MagicIndicator magicIndicator,
      @NonNull TitlebarOtherBinding titleBarBinding, @NonNull NoScrollViewPager viewPager) {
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
  public static FragmentMagicViewpagerWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMagicViewpagerWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the layout root; the optional addView below
    // attaches it after inflation.
    View root = inflater.inflate(R.layout.fragment_magic_viewpager_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMagicViewpagerWithTitleBinding bind(@NonNull View rootView) {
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
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only when the include was found, so the nested bind always gets a non-null view.
      TitlebarOtherBinding titleBarBinding = TitlebarOtherBinding.bind(titleBar);

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMagicViewpagerWithTitleBinding((LinearLayout) rootView, line,
          magicIndicator, titleBarBinding, viewPager);
    }
    // If view_pager is the only absent view, the three earlier lookups and the nested bind all
    // succeed and id is left at R.id.view_pager, which getResourceName turns into the name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
