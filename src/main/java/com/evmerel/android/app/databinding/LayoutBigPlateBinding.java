/*
 * Binds the plate layout: an arrow, an expandable description, name and rate texts, a
 * BaseRecyclerView list and a see-more label, all resolved by id below a LinearLayout root.
 * inflate creates the view and hands it to bind. bind checks the six ids in a fixed order and
 * either returns the holder or throws on the first absent one. The field names drop the big_plate_
 * prefix that the ids carry.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class LayoutBigPlateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as the ExpandableTextView from the cn.carbs expandabletextview library, so the view
   * under big_plate_desc must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableTextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rate;

  /**
   * A view under big_plate_recyclerview that is not a BaseRecyclerView makes bind throw
   * ClassCastException at its lookup.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView seeMore;

  private LayoutBigPlateBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ExpandableTextView desc, @NonNull TextView name, @NonNull TextView rate,
      @NonNull BaseRecyclerView recyclerView, @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.desc = desc;
    this.name = name;
    this.rate = rate;
    this.recyclerView = recyclerView;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBigPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBigPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflated view as the value handed to bind. Attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_big_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBigPlateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.big_plate_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.big_plate_desc;
      ExpandableTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.big_plate_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.big_plate_rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.big_plate_recyclerview;
      // Order decides only which id gets reported. With both the recyclerview and see_more
      // children missing, the break here leaves id as big_plate_recyclerview.
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.big_plate_see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      return new LayoutBigPlateBinding((LinearLayout) rootView, arrow, desc, name, rate,
          recyclerView, seeMore);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
