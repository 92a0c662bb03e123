/*
 * Binds the fragment_video_topic layout, a RelativeLayout root with twenty-nine required children,
 * into final fields. One child, bottom_layout, is an included layout and is stored as a nested
 * LayoutArticleBottomBarBinding made by that class's bind, not as a view. inflate and bind follow
 * the same path as the other bindings: create the layout, look children up in a fixed order,
 * construct only when all are present, and otherwise throw a NullPointerException naming the first
 * missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.video.widget.ThumbPlayControlVideo;
import com.evmerel.android.app.widget.NoScrollViewPager;
import com.evmerel.android.app.widget.RoundConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentVideoTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  /**
   * Declared as plain View, like desBottomLine, standard and line, so any view class carrying this
   * id is accepted and these lookups can only fail by absence.
   */
  @NonNull
  public final View backDesBottomLine;

  /**
   * Holds the binding made from the bottom_layout view rather than the view itself; the included
   * layout's children are reached through this object.
   */
  @NonNull
  public final LayoutArticleBottomBarBinding bottomLayout;

  @NonNull
  public final CollapsingToolbarLayout collapseToolBar;

  @NonNull
  public final TextView des;

  @NonNull
  public final View desBottomLine;

  @NonNull
  public final TextView desHolder;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView indicatorBottomLine;

  @NonNull
  public final ConstraintLayout infoCopy;

  @NonNull
  public final ThumbPlayControlVideo playView;

  @NonNull
  public final RoundConstraintLayout playViewLayout;

  @NonNull
  public final RelativeLayout playViewPlaceHolder;

  @NonNull
  public final View standard;

  @NonNull
  public final ImageView subscribe;

  @NonNull
  public final ImageView subscribeCopy;

  @NonNull
  public final TextView subscribeNum;

  @NonNull
  public final TextView subscribeNumCopy;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCopy;

  @NonNull
  public final ImageView topShare;

  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View line;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments must be passed in the same order as the parameters; several neighbouring parameters
   * share a type, such as des, desBottomLine and desHolder or subscribe and subscribeCopy, so a
   * swap in the call from bind would compile and quietly bind the wrong view.
   */
  private FragmentVideoTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView back, @NonNull View backDesBottomLine,
      @NonNull LayoutArticleBottomBarBinding bottomLayout,
      @NonNull CollapsingToolbarLayout collapseToolBar, @NonNull TextView des,
      @NonNull View desBottomLine, @NonNull TextView desHolder, @NonNull TextView duration,
      @NonNull ImageView image, @NonNull MagicIndicator indicator,
      @NonNull ImageView indicatorBottomLine, @NonNull ConstraintLayout infoCopy,
      @NonNull ThumbPlayControlVideo playView, @NonNull RoundConstraintLayout playViewLayout,
      @NonNull RelativeLayout playViewPlaceHolder, @NonNull View standard,
      @NonNull ImageView subscribe, @NonNull ImageView subscribeCopy,
      @NonNull TextView subscribeNum, @NonNull TextView subscribeNumCopy, @NonNull TextView title,
      @NonNull TextView titleCopy, @NonNull ImageView topShare,
      @NonNull NoScrollViewPager viewPager, @NonNull Toolbar toolbar, @NonNull View line,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.backDesBottomLine = backDesBottomLine;
    this.bottomLayout = bottomLayout;
    this.collapseToolBar = collapseToolBar;
    this.des = des;
    this.desBottomLine = desBottomLine;
    this.desHolder = desHolder;
    this.duration = duration;
    this.image = image;
    this.indicator = indicator;
    this.indicatorBottomLine = indicatorBottomLine;
    this.infoCopy = infoCopy;
    this.playView = playView;
    this.playViewLayout = playViewLayout;
    this.playViewPlaceHolder = playViewPlaceHolder;
    this.standard = standard;
    this.subscribe = subscribe;
    this.subscribeCopy = subscribeCopy;
    this.subscribeNum = subscribeNum;
    this.subscribeNumCopy = subscribeNumCopy;
    this.title = title;
    this.titleCopy = titleCopy;
    this.topShare = topShare;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.line = line;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned as RelativeLayout, the type bind casts the root to.
    return rootView;
  }

  @NonNull
  public static FragmentVideoTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching, when asked for,
    // goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTopicBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absence; with app_bar and title both
      // missing, only app_bar is reported.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_des_bottom_line;
      View backDesBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (backDesBottomLine == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // Found as plain View because only the included layout's root is needed here; its own
      // children are resolved in the next step.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked; if it throws, the exception
      // leaves this method at once, and collapse_tool_bar and the later lookups never run.
      LayoutArticleBottomBarBinding binding_bottomLayout = LayoutArticleBottomBarBinding.bind(bottomLayout);

      id = R.id.collapse_tool_bar;
      CollapsingToolbarLayout collapseToolBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolBar == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.des_bottom_line;
      View desBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (desBottomLine == null) {
        break missingId;
      }

      id = R.id.des_holder;
      TextView desHolder = ViewBindings.findChildViewById(rootView, id);
      if (desHolder == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator_bottom_line;
      ImageView indicatorBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBottomLine == null) {
        break missingId;
      }

      id = R.id.info_copy;
      ConstraintLayout infoCopy = ViewBindings.findChildViewById(rootView, id);
      if (infoCopy == null) {
        break missingId;
      }

      // If a view with this id is not a ThumbPlayControlVideo, this assignment throws a
      // ClassCastException rather than taking the missing-view path.
      id = R.id.play_view;
      ThumbPlayControlVideo playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.play_view_layout;
      RoundConstraintLayout playViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (playViewLayout == null) {
        break missingId;
      }

      id = R.id.play_view_place_holder;
      RelativeLayout playViewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (playViewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.standard;
      View standard = ViewBindings.findChildViewById(rootView, id);
      if (standard == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.subscribe_copy;
      ImageView subscribeCopy = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCopy == null) {
        break missingId;
      }

      id = R.id.subscribe_num;
      TextView subscribeNum = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNum == null) {
        break missingId;
      }

      id = R.id.subscribe_num_copy;
      TextView subscribeNumCopy = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNumCopy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_copy;
      TextView titleCopy = ViewBindings.findChildViewById(rootView, id);
      if (titleCopy == null) {
        break missingId;
      }

      id = R.id.top_share;
      ImageView topShare = ViewBindings.findChildViewById(rootView, id);
      if (topShare == null) {
        break missingId;
      }

      // Each lookup searches only below this rootView, so other layouts that also use view_pager
      // or swipe_refresh do not affect this binding.
      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Typed as the base RecyclerView class, so a view of any RecyclerView subclass with this id
      // is accepted.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // binding_bottomLayout, not the bottom_layout view, fills the bottomLayout field; the cast
      // requires rootView to be a RelativeLayout, or a ClassCastException follows after all
      // twenty-nine children were found.
      return new FragmentVideoTopicBinding((RelativeLayout) rootView, appBar, back,
          backDesBottomLine, binding_bottomLayout, collapseToolBar, des, desBottomLine, desHolder,
          duration, image, indicator, indicatorBottomLine, infoCopy, playView, playViewLayout,
          playViewPlaceHolder, standard, subscribe, subscribeCopy, subscribeNum, subscribeNumCopy,
          title, titleCopy, topShare, viewPager, toolbar, line, swipeRefresh, recyclerView);
    }
    // id was last set just before the failing lookup, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
