/*
 * Binds bt_fragment_how_to_get_wealth_figure: a LinearLayout root with five TextViews, three
 * nested LinearLayouts and a reference to the root itself. Either inflate overload inflates the
 * layout and calls bind. bind looks up eight ids in declaration order and builds the binding only
 * once all are found. The first missing id stops the chain and is reported by name in a
 * NullPointerException, so a partially filled binding is never returned.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtFragmentHowToGetWealthFigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView con;

  @NonNull
  public final LinearLayout figure;

  @NonNull
  public final LinearLayout figureLayout;

  @NonNull
  public final TextView getWealthLastTitle;

  @NonNull
  public final TextView limit;

  @NonNull
  public final LinearLayout rule;

  /**
   * Points at the root, the same object getRoot returns. bind fills it by a cast, not a lookup, so
   * it needs no id of its own.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView wealth;

  /**
   * Several parameters share a type, so swapping two TextView or LinearLayout arguments would
   * still compile. bind relies on passing them in declaration order.
   */
  private BtFragmentHowToGetWealthFigureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView action, @NonNull TextView con, @NonNull LinearLayout figure,
      @NonNull LinearLayout figureLayout, @NonNull TextView getWealthLastTitle,
      @NonNull TextView limit, @NonNull LinearLayout rule, @NonNull LinearLayout rootLayout,
      @NonNull TextView wealth) {
    this.rootView = rootView;
    this.action = action;
    this.con = con;
    this.figure = figure;
    this.figureLayout = figureLayout;
    this.getWealthLastTitle = getWealthLastTitle;
    this.limit = limit;
    this.rule = rule;
    this.rootLayout = rootLayout;
    this.wealth = wealth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtFragmentHowToGetWealthFigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtFragmentHowToGetWealthFigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split out so the method always returns the inflated root. Setting the flag with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.bt_fragment_how_to_get_wealth_figure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtFragmentHowToGetWealthFigureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run action, con, figure, figure_layout, get_wealth_last_title, limit, rule, wealth.
    // If limit and wealth were both absent, only limit would be named.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.con;
      TextView con = ViewBindings.findChildViewById(rootView, id);
      if (con == null) {
        break missingId;
      }

      id = R.id.figure;
      LinearLayout figure = ViewBindings.findChildViewById(rootView, id);
      if (figure == null) {
        break missingId;
      }

      id = R.id.figure_layout;
      LinearLayout figureLayout = ViewBindings.findChildViewById(rootView, id);
      if (figureLayout == null) {
        break missingId;
      }

      id = R.id.get_wealth_last_title;
      TextView getWealthLastTitle = ViewBindings.findChildViewById(rootView, id);
      if (getWealthLastTitle == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.rule;
      LinearLayout rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      // No null check is needed because the root is already known. The cast throws
      // ClassCastException if the root element is not a LinearLayout, and it does so before wealth
      // is looked up.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.wealth;
      TextView wealth = ViewBindings.findChildViewById(rootView, id);
      if (wealth == null) {
        break missingId;
      }

      return new BtFragmentHowToGetWealthFigureBinding((LinearLayout) rootView, action, con, figure,
          figureLayout, getWealthLastTitle, limit, rule, rootLayout, wealth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
