/*
 * Binds the views of the related-plate layout to typed fields: a NestedScrollView root with three
 * sections (concept, industry, kegu). Each section has a label and a RecyclerView, and the concept
 * and industry sections also have a divider. The inflate overloads both end in bind, which checks
 * all eight views in a fixed order and returns a binding only when every one is found. Callers
 * fill the three RecyclerViews through the public fields, and reach the scrolling container
 * through getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentStockRelatePlateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as the NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootLayout;

  @NonNull
  public final View conceptPlateDivider;

  @NonNull
  public final TextView conceptPlateLabel;

  @NonNull
  public final RecyclerView conceptPlateRecycler;

  @NonNull
  public final View industryPlateDivider;

  @NonNull
  public final TextView industryPlateLabel;

  @NonNull
  public final RecyclerView industryPlateRecycler;

  @NonNull
  public final TextView keguPlateLabel;

  @NonNull
  public final RecyclerView keguPlateRecycler;

  private FragmentStockRelatePlateBinding(@NonNull NestedScrollView rootLayout,
      @NonNull View conceptPlateDivider, @NonNull TextView conceptPlateLabel,
      @NonNull RecyclerView conceptPlateRecycler, @NonNull View industryPlateDivider,
      @NonNull TextView industryPlateLabel, @NonNull RecyclerView industryPlateRecycler,
      @NonNull TextView keguPlateLabel, @NonNull RecyclerView keguPlateRecycler) {
    this.rootLayout = rootLayout;
    this.conceptPlateDivider = conceptPlateDivider;
    this.conceptPlateLabel = conceptPlateLabel;
    this.conceptPlateRecycler = conceptPlateRecycler;
    this.industryPlateDivider = industryPlateDivider;
    this.industryPlateLabel = industryPlateLabel;
    this.industryPlateRecycler = industryPlateRecycler;
    this.keguPlateLabel = keguPlateLabel;
    this.keguPlateRecycler = keguPlateRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStockRelatePlateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means no layout params come from a container; the caller
    // adds getRoot to its own view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockRelatePlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attach stays false
    // so the root is added below only on request.
    View root = inflater.inflate(R.layout.fragment_stock_relate_plate, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockRelatePlateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and id is assigned before each one, so a break leaves id
    // pointing at the first missing view; for example, with only the industry label absent, the
    // three concept views pass and id holds R.id.industry_plate_label.
    missingId: {
      id = R.id.concept_plate_divider;
      // The dividers are plain Views, so this lookup only checks that a view with this id exists,
      // not its type.
      View conceptPlateDivider = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateDivider == null) {
        break missingId;
      }

      id = R.id.concept_plate_label;
      TextView conceptPlateLabel = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateLabel == null) {
        break missingId;
      }

      id = R.id.concept_plate_recycler;
      RecyclerView conceptPlateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateRecycler == null) {
        break missingId;
      }

      id = R.id.industry_plate_divider;
      View industryPlateDivider = ViewBindings.findChildViewById(rootView, id);
      if (industryPlateDivider == null) {
        break missingId;
      }

      id = R.id.industry_plate_label;
      TextView industryPlateLabel = ViewBindings.findChildViewById(rootView, id);
      if (industryPlateLabel == null) {
        break missingId;
      }

      id = R.id.industry_plate_recycler;
      RecyclerView industryPlateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (industryPlateRecycler == null) {
        break missingId;
      }

      id = R.id.kegu_plate_label;
      TextView keguPlateLabel = ViewBindings.findChildViewById(rootView, id);
      if (keguPlateLabel == null) {
        break missingId;
      }

      id = R.id.kegu_plate_recycler;
      RecyclerView keguPlateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (keguPlateRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type throws
      // ClassCastException rather than the missing-view error below.
      return new FragmentStockRelatePlateBinding((NestedScrollView) rootView, conceptPlateDivider,
          conceptPlateLabel, conceptPlateRecycler, industryPlateDivider, industryPlateLabel,
          industryPlateRecycler, keguPlateLabel, keguPlateRecycler);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning a partial binding, so every public field
    // on a returned instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
