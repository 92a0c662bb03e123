/*
 * Binds fragment_board, whose root is a SwipeRefreshNewLayout, to a MagicIndicator, a
 * NoScrollViewPager and a nested title bar binding. bind looks up the children by ID and reuses
 * the root itself as swipeRefreshLayout. It builds the binding only if every lookup succeeds; a
 * missing child raises a NullPointerException naming its ID. Both inflate overloads create the
 * tree from the layout resource and then call bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.SwipeRefreshNewLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentBoardBinding implements ViewBinding {
  @NonNull
  private final com.evmerel.android.app.widget.SwipeRefreshNewLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * This is the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final com.evmerel.android.app.widget.SwipeRefreshNewLayout swipeRefreshLayout;

  /**
   * A nested binding built by TitlebarAccountBinding.bind from the view under R.id.titlebar, not a
   * view itself.
   */
  @NonNull
  public final TitlebarAccountBinding titlebar;

  @NonNull
  public final NoScrollViewPager viewPager;

  private FragmentBoardBinding(
      @NonNull com.evmerel.android.app.widget.SwipeRefreshNewLayout rootView,
      @NonNull MagicIndicator magicIndicator,
      @NonNull com.evmerel.android.app.widget.SwipeRefreshNewLayout swipeRefreshLayout,
      @NonNull TitlebarAccountBinding titlebar, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titlebar = titlebar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public com.evmerel.android.app.widget.SwipeRefreshNewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater; when attachToParent is true, addView attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The swipe layout is the root, not a child, so it is cast directly instead of looked up. A
      // root of any other type throws ClassCastException here, before the title bar lookup.
      com.evmerel.android.app.widget.SwipeRefreshNewLayout swipeRefreshLayout = (com.evmerel.android.app.widget.SwipeRefreshNewLayout) rootView;

      id = R.id.titlebar;
      // Found as a plain View and wrapped by the nested binding on the following line.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast repeats the one above, which has already succeeded by this point.
      return new FragmentBoardBinding((com.evmerel.android.app.widget.SwipeRefreshNewLayout) rootView, magicIndicator,
          swipeRefreshLayout, binding_titlebar, viewPager);
    }
    // If magic_indicator and titlebar are present but view_pager is not, for example, id is
    // R.id.view_pager and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
