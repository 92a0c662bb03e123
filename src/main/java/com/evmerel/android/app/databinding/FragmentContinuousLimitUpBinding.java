/*
 * Binds the continuous-limit-up layout, a LinearLayout root, to typed fields: back and search
 * images, a date text, previous-day and next-day texts, an empty-or-network-error view, a nested
 * scroll view, a frame container and a RecyclerView. inflate builds the root from the layout
 * resource and passes it to bind, which finds each of the nine children by ID before constructing
 * the binding. Any missing child stops the lookup and raises a NullPointerException naming that
 * child's resource, so callers get either every field set or no binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentContinuousLimitUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView date;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final NestedScrollView idNoContentLinear;

  @NonNull
  public final TextView nextDay;

  @NonNull
  public final TextView preDay;

  @NonNull
  public final FrameLayout recyclerContainer;

  /**
   * Typed as a plain RecyclerView, unlike the BaseRecyclerView fields in the other bindings here,
   * so code expecting BaseRecyclerView behaviour cannot use it without a cast.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView search;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private FragmentContinuousLimitUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView date, @NonNull EmptyOrNetErrorView emptyLayout,
      @NonNull NestedScrollView idNoContentLinear, @NonNull TextView nextDay,
      @NonNull TextView preDay, @NonNull FrameLayout recyclerContainer,
      @NonNull RecyclerView recyclerview, @NonNull ImageView search) {
    this.rootView = rootView;
    this.back = back;
    this.date = date;
    this.emptyLayout = emptyLayout;
    this.idNoContentLinear = idNoContentLinear;
    this.nextDay = nextDay;
    this.preDay = preDay;
    this.recyclerContainer = recyclerContainer;
    this.recyclerview = recyclerview;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContinuousLimitUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContinuousLimitUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attachment, when
    // asked for, happens through addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.fragment_continuous_limit_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContinuousLimitUpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so a layout lacking both date and
    // search reports only date.
    missingId: {
      ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }

      TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }

      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, R.id.empty_layout);
      if (emptyLayout == null) {
        id = R.id.empty_layout;
        break missingId;
      }

      // The lookup is typed by the assignment, so if the view under this ID is not a
      // NestedScrollView the call fails with a ClassCastException rather than returning null.
      NestedScrollView idNoContentLinear = ViewBindings.findChildViewById(rootView,
          R.id.id_no_content_linear);
      if (idNoContentLinear == null) {
        id = R.id.id_no_content_linear;
        break missingId;
      }

      TextView nextDay = ViewBindings.findChildViewById(rootView, R.id.next_day);
      if (nextDay == null) {
        id = R.id.next_day;
        break missingId;
      }

      TextView preDay = ViewBindings.findChildViewById(rootView, R.id.pre_day);
      if (preDay == null) {
        id = R.id.pre_day;
        break missingId;
      }

      FrameLayout recyclerContainer = ViewBindings.findChildViewById(rootView,
          R.id.recycler_container);
      if (recyclerContainer == null) {
        id = R.id.recycler_container;
        break missingId;
      }

      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        id = R.id.recyclerview;
        break missingId;
      }

      ImageView search = ViewBindings.findChildViewById(rootView, R.id.search);
      if (search == null) {
        id = R.id.search;
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element has another type fails
      // here after all children were found.
      return new FragmentContinuousLimitUpBinding((LinearLayout) rootView, back, date, emptyLayout,
          idNoContentLinear, nextDay, preDay, recyclerContainer, recyclerview, search);
    }
    // Resolves the ID to its resource name for the message; this runs only after a break, when id
    // has been set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
