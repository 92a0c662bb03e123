/*
 * Gives typed access to ten views of the item_chart_money layout: three BaseRecyclerViews, three
 * LinearLayouts and four StockGroupTitleBars. They are named in sets for plate, industry plate and
 * concept plate, plus one groupTitle. inflate creates the tree and calls bind, which resolves
 * every id in field order and throws a NullPointerException naming the first id not found.
 * Otherwise bind passes all ten views and the root to the private constructor, and nothing changes
 * after construction.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar;

public final class ItemChartMoneyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BaseRecyclerView conceptPlateBarchart;

    @NonNull
    public final LinearLayout conceptPlateLayout;

    @NonNull
    public final StockGroupTitleBar conceptPlateTitlebar;

    @NonNull
    public final StockGroupTitleBar groupTitle;

    @NonNull
    public final BaseRecyclerView industryPlateBarchart;

    @NonNull
    public final LinearLayout industryPlateLayout;

    @NonNull
    public final StockGroupTitleBar industryPlateTitlebar;

    @NonNull
    public final BaseRecyclerView plateBarchart;

    @NonNull
    public final LinearLayout plateLayout;

    @NonNull
    public final StockGroupTitleBar plateTitlebar;

    /**
     * Inflates without a parent, so the root carries no parent-specific layout params and is not
     * attached.
     */
    @NonNull
    public static ItemChartMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemChartMoneyBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root layout params suited to
        // parent while still returning the root itself, which bind needs.
        View root = inflater.inflate(R.layout.item_chart_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the LinearLayout that bind was given; it is the same object for the lifetime of this
     * binding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private so instances come only from bind, which has already checked that every argument was
     * found; the argument order matches the fields.
     */
    private ItemChartMoneyBinding(@NonNull LinearLayout rootView,
                                  @NonNull BaseRecyclerView conceptPlateBarchart,
                                  @NonNull LinearLayout conceptPlateLayout,
                                  @NonNull StockGroupTitleBar conceptPlateTitlebar,
                                  @NonNull StockGroupTitleBar groupTitle,
                                  @NonNull BaseRecyclerView industryPlateBarchart,
                                  @NonNull LinearLayout industryPlateLayout,
                                  @NonNull StockGroupTitleBar industryPlateTitlebar,
                                  @NonNull BaseRecyclerView plateBarchart,
                                  @NonNull LinearLayout plateLayout,
                                  @NonNull StockGroupTitleBar plateTitlebar) {
        this.rootView = rootView;
        this.conceptPlateBarchart = conceptPlateBarchart;
        this.conceptPlateLayout = conceptPlateLayout;
        this.conceptPlateTitlebar = conceptPlateTitlebar;
        this.groupTitle = groupTitle;
        this.industryPlateBarchart = industryPlateBarchart;
        this.industryPlateLayout = industryPlateLayout;
        this.industryPlateTitlebar = industryPlateTitlebar;
        this.plateBarchart = plateBarchart;
        this.plateLayout = plateLayout;
        this.plateTitlebar = plateTitlebar;
    }

    /**
     * Ten lookups run in the order concept plate, group title, industry plate, then plain plate. A
     * layout missing only plate_titlebar passes the first nine and then reports
     * R.id.plate_titlebar. Other views in the layout are not checked; only these ids are required.
     */
    @NonNull
    public static ItemChartMoneyBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: every failed check breaks here with id unchanged, letting one throw
        // statement after the block serve all ten lookups.
        missingId: {
            id = R.id.concept_plate_barchart;
            BaseRecyclerView conceptPlateBarchart = ViewBindings.findChildViewById(rootView, id);
            if (conceptPlateBarchart == null) {
                break missingId;
            }

            id = R.id.concept_plate_layout;
            LinearLayout conceptPlateLayout = ViewBindings.findChildViewById(rootView, id);
            if (conceptPlateLayout == null) {
                break missingId;
            }

            id = R.id.concept_plate_titlebar;
            StockGroupTitleBar conceptPlateTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (conceptPlateTitlebar == null) {
                break missingId;
            }

            id = R.id.group_title;
            StockGroupTitleBar groupTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupTitle == null) {
                break missingId;
            }

            id = R.id.industry_plate_barchart;
            BaseRecyclerView industryPlateBarchart = ViewBindings.findChildViewById(rootView, id);
            if (industryPlateBarchart == null) {
                break missingId;
            }

            id = R.id.industry_plate_layout;
            LinearLayout industryPlateLayout = ViewBindings.findChildViewById(rootView, id);
            if (industryPlateLayout == null) {
                break missingId;
            }

            id = R.id.industry_plate_titlebar;
            StockGroupTitleBar industryPlateTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (industryPlateTitlebar == null) {
                break missingId;
            }

            id = R.id.plate_barchart;
            BaseRecyclerView plateBarchart = ViewBindings.findChildViewById(rootView, id);
            if (plateBarchart == null) {
                break missingId;
            }

            id = R.id.plate_layout;
            LinearLayout plateLayout = ViewBindings.findChildViewById(rootView, id);
            if (plateLayout == null) {
                break missingId;
            }

            id = R.id.plate_titlebar;
            StockGroupTitleBar plateTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (plateTitlebar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root given to bind is not a LinearLayout,
            // even when all ten children were found.
            return new ItemChartMoneyBinding((LinearLayout) rootView, conceptPlateBarchart,
                    conceptPlateLayout, conceptPlateTitlebar, groupTitle, industryPlateBarchart,
                    industryPlateLayout, industryPlateTitlebar, plateBarchart, plateLayout,
                    plateTitlebar);
        }
        // Turns the numeric id into its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
