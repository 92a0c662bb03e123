/*
 * Fills price TextViews for an item, choosing a plain layout or a discount layout depending on
 * whether a DiscountEvent with a non-empty guid is given. With an event, the current time from
 * AvatarUtil is compared with the event's sell-start time: before it the regular prices are shown,
 * and from it on the event's discounted prices replace them while the regular general price is
 * shown struck through. The PRO price view is hidden whenever the general and PRO price texts
 * passed in are equal. The compact variant follows the same rules without a price-tag view.
 */
package com.evmerel.android.app.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.bean.DiscountEvent;

public class DiscountViewUtils {
    /**
     * generalPriceText must be non-null because equals is called on it; a null proPriceText simply
     * counts as different.
     */
    public static void bindDiscountPrices(DiscountEvent discountEvent, TextView priceTagTextView, TextView priceTextView, TextView discountPlanPriceTextView, TextView proPriceTextView, String generalPriceText, String proPriceText) {
        if (discountEvent != null && !TextUtils.isEmpty(discountEvent.getGuid())) {
            priceTagTextView.setVisibility(View.VISIBLE);
            // Visibility is decided from the regular texts passed in, not the event's discounted
            // PRO price, even when the discount branch runs.
            if (generalPriceText.equals(proPriceText)) {
                proPriceTextView.setVisibility(View.GONE);
            } else {
                proPriceTextView.setVisibility(View.VISIBLE);
            }
            // Strictly before the start the presale tag and regular prices are shown; at or after
            // it the sell tag and discount prices are used, so with start 1000 a current time of
            // 999 takes the first branch and 1000 the second.
            if (AvatarUtil.getCurrentTime() < discountEvent.getTimeSellStart()) {
                priceTextView.setText(generalPriceText);
                priceTagTextView.setText(discountEvent.getPresellPriceTag());
                discountPlanPriceTextView.setVisibility(View.GONE);
                proPriceTextView.setText("PRO:" + proPriceText);
            } else {
                priceTextView.setText(discountEvent.getDiscountGeneralPrice());
                priceTagTextView.setText(discountEvent.getSellPriceTag());
                discountPlanPriceTextView.setText(generalPriceText);
                discountPlanPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                discountPlanPriceTextView.setVisibility(View.VISIBLE);
                proPriceTextView.setText("PRO:" + discountEvent.getDiscountProPrice());
            }
        } else {
            // Without an event every discount-only view is hidden, and the PRO text is set only
            // when that view will be visible.
            priceTextView.setText(generalPriceText);
            discountPlanPriceTextView.setVisibility(View.GONE);
            priceTagTextView.setVisibility(View.GONE);
            if (generalPriceText.equals(proPriceText)) {
                proPriceTextView.setVisibility(View.GONE);
            } else {
                proPriceTextView.setVisibility(View.VISIBLE);
                proPriceTextView.setText("PRO:" + proPriceText);
            }
        }
    }

    /**
     * Same rules as bindDiscountPrices, for layouts that have no price-tag view.
     */
    public static void bindDiscountPricesCompact(DiscountEvent discountEvent,
                                                TextView priceTextView,
                                                TextView discountPlanPriceTextView,
                                                TextView proPriceTextView,
                                                String generalPriceText,
                                                String proPriceText) {
        if (discountEvent != null && !TextUtils.isEmpty(discountEvent.getGuid())) {
            //优惠活动更改价格样式
            if (generalPriceText.equals(proPriceText)) {
                proPriceTextView.setVisibility(View.GONE);
            } else {
                proPriceTextView.setVisibility(View.VISIBLE);
            }
            if (AvatarUtil.getCurrentTime() < discountEvent.getTimeSellStart()) {
                priceTextView.setText(generalPriceText);
                discountPlanPriceTextView.setVisibility(View.GONE);
                proPriceTextView.setText("PRO:" + proPriceText);
            } else {
                priceTextView.setText(discountEvent.getDiscountGeneralPrice());
                discountPlanPriceTextView.setText(generalPriceText);
                discountPlanPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                discountPlanPriceTextView.setVisibility(View.VISIBLE);
                proPriceTextView.setText("PRO:" + discountEvent.getDiscountProPrice());
            }

        } else {
            //无优惠活动,使用原来价格格式
            priceTextView.setText(generalPriceText);
            discountPlanPriceTextView.setVisibility(View.GONE);
            if (generalPriceText.equals(proPriceText)) {
                proPriceTextView.setVisibility(View.GONE);
            } else {
                proPriceTextView.setVisibility(View.VISIBLE);
                proPriceTextView.setText("PRO:" + proPriceText);
            }
        }
    }
}
