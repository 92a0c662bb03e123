/*
 * Holds typed references to the views of the item_industry_small_concept_plate layout. These are
 * four text views for a concept plate's description, label, name and rate, plus two
 * StockIndustrySmallConceptPlate children. inflate builds the tree and calls bind, which checks
 * the six children in a fixed order and then wraps them with the root. The root is stored twice,
 * as rootView and as containerLayout, so both fields and getRoot always refer to the same
 * RatioLinearLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.industry.widget.StockIndustrySmallConceptPlate;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class ItemIndustrySmallConceptPlateBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final TextView conceptPlateDescription;

  @NonNull
  public final TextView conceptPlateLabel;

  @NonNull
  public final TextView conceptPlateName;

  @NonNull
  public final TextView conceptPlateRate;

  /**
   * This is not a child view: bind assigns the root itself here, so any change made through
   * containerLayout is made to getRoot().
   */
  @NonNull
  public final RatioLinearLayout containerLayout;

  @NonNull
  public final StockIndustrySmallConceptPlate firstStock;

  @NonNull
  public final StockIndustrySmallConceptPlate secondStock;

  private ItemIndustrySmallConceptPlateBinding(@NonNull RatioLinearLayout rootView,
      @NonNull TextView conceptPlateDescription, @NonNull TextView conceptPlateLabel,
      @NonNull TextView conceptPlateName, @NonNull TextView conceptPlateRate,
      @NonNull RatioLinearLayout containerLayout,
      @NonNull StockIndustrySmallConceptPlate firstStock,
      @NonNull StockIndustrySmallConceptPlate secondStock) {
    this.rootView = rootView;
    this.conceptPlateDescription = conceptPlateDescription;
    this.conceptPlateLabel = conceptPlateLabel;
    this.conceptPlateName = conceptPlateName;
    this.conceptPlateRate = conceptPlateRate;
    this.containerLayout = containerLayout;
    this.firstStock = firstStock;
    this.secondStock = secondStock;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndustrySmallConceptPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root lacks layout params until a
    // parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndustrySmallConceptPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_industry_small_concept_plate, parent, false);
    // Attaching by hand after inflating with attach false keeps the return value as the inflated
    // root rather than parent. attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndustrySmallConceptPlateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    // Lookups stop at the first absent child and leave id set to it. For example, if label and
    // name are both absent, only the label id is reported, because it is checked first.
    missingId: {
      id = R.id.concept_plate_description;
      TextView conceptPlateDescription = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateDescription == null) {
        break missingId;
      }

      id = R.id.concept_plate_label;
      TextView conceptPlateLabel = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateLabel == null) {
        break missingId;
      }

      id = R.id.concept_plate_name;
      TextView conceptPlateName = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateName == null) {
        break missingId;
      }

      id = R.id.concept_plate_rate;
      TextView conceptPlateRate = ViewBindings.findChildViewById(rootView, id);
      if (conceptPlateRate == null) {
        break missingId;
      }

      id = R.id.first_stock;
      StockIndustrySmallConceptPlate firstStock = ViewBindings.findChildViewById(rootView, id);
      if (firstStock == null) {
        break missingId;
      }

      id = R.id.second_stock;
      StockIndustrySmallConceptPlate secondStock = ViewBindings.findChildViewById(rootView, id);
      if (secondStock == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root of the wrong type shows up as
      // ClassCastException rather than as a missing-view error.
      RatioLinearLayout containerLayout = (RatioLinearLayout) rootView;

      return new ItemIndustrySmallConceptPlateBinding((RatioLinearLayout) rootView,
          conceptPlateDescription, conceptPlateLabel, conceptPlateName, conceptPlateRate,
          containerLayout, firstStock, secondStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
