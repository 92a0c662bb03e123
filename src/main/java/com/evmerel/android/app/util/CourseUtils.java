package com.evmerel.android.app.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.bean.DiscountEvent;

/**
 * 课程或者 bundle 中的价格的排版工具类。
 * 对折扣和折扣价格进行了兼容展示。
 */
public class CourseUtils {

    /**
     * @param event             bundle 折扣信息
     * @param bundleTagTv       bundle 折扣信息描述 tag
     * @param bundlePriceTv     bundle 按钮中的一般价格，或者是 bundle 按钮中的折扣价格
     * @param bundleOriPriceTv  bundle 按钮中的原价
     * @param bundleProPriceTv  bundle 按钮中的 pro 价格，或者是 bundle 按钮中的 pro 折扣价格
     * @param bundleOriPrice    bundle 原始普通价格，一般展示在 bundle 按钮中
     * @param bundleOriProPrice bundle 原始 pro 价格，一般展示在 bundle 按钮中
     */
    public static void setPriceLayout(DiscountEvent event, TextView bundleTagTv, TextView bundlePriceTv,
                                      TextView bundleOriPriceTv, TextView bundleProPriceTv, String bundleOriPrice, String bundleOriProPrice) {
        // A discount applies only when the event has a non-empty guid. Otherwise the original
        // prices are shown.
        if (event != null && !TextUtils.isEmpty(event.getGuid())) {
            bundleTagTv.setVisibility(View.VISIBLE);
            // The PRO line is hidden when both original price strings are equal. bundleOriPrice
            // must not be null.
            if (bundleOriPrice.equals(bundleOriProPrice)) {
                bundleProPriceTv.setVisibility(View.GONE);
            } else {
                bundleProPriceTv.setVisibility(View.VISIBLE);
            }

            // 是否处于预售阶段
            final boolean hasNotStart = Utils.getCurrentServerTime() < event.getTimeSellStart();
            // Before sale start the original prices show with the presell tag. No struck-through
            // price appears at this stage.
            if (hasNotStart) {
                bundlePriceTv.setText(bundleOriPrice);
                bundleTagTv.setText(event.getPresellPriceTag());
                bundleOriPriceTv.setVisibility(View.GONE);
                bundleProPriceTv.setText("PRO:" + bundleOriProPrice);
            } else {
                bundlePriceTv.setText(event.getDiscountGeneralPrice());
                bundleTagTv.setText(event.getSellPriceTag());
                bundleOriPriceTv.setText(bundleOriPrice);
                // The original price is struck through because the discount price now replaces it.
                bundleOriPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                bundleOriPriceTv.setVisibility(View.VISIBLE);
                bundleProPriceTv.setText("PRO:" + event.getDiscountProPrice());
            }
        } else {
            // 非折扣时，显示所有原始价格，不显示 tag
            bundlePriceTv.setText(bundleOriPrice);
            // The struck-through original price and the tag exist only while a discount applies.
            bundleOriPriceTv.setVisibility(View.GONE);
            bundleTagTv.setVisibility(View.GONE);
            if (bundleOriPrice.equals(bundleOriProPrice)) {
                bundleProPriceTv.setVisibility(View.GONE);
            } else {
                bundleProPriceTv.setVisibility(View.VISIBLE);
                bundleProPriceTv.setText("PRO:" + bundleOriProPrice);
            }
        }
    }

    /**
     * @param event             bundle 折扣信息
     * @param bundlePriceTv     bundle 按钮中的一般价格，或者是 bundle 按钮中的折扣价格
     * @param bundleOriPriceTv  bundle 按钮中的原价
     * @param bundleProPriceTv  bundle 按钮中的 pro 价格，或者是 bundle 按钮中的 pro 折扣价格
     * @param bundleOriPrice    bundle 原始普通价格，一般展示在 bundle 按钮中
     * @param bundleOriProPrice bundle 原始 pro 价格，一般展示在 bundle 按钮中
     */
    public static void setPriceLayout(final DiscountEvent event, final TextView bundlePriceTv,
                                      final TextView bundleOriPriceTv, final TextView bundleProPriceTv,
                                      final String bundleOriPrice, final String bundleOriProPrice) {
        // This is the same as the overload above but has no tag view to fill.
        if (event != null && !TextUtils.isEmpty(event.getGuid())) {
            // PRO visibility compares the original prices, even when discount prices are shown.
            if (bundleOriPrice.equals(bundleOriProPrice)) {
                bundleProPriceTv.setVisibility(View.GONE);
            } else {
                bundleProPriceTv.setVisibility(View.VISIBLE);
            }

            // 是否处于预售阶段
            final boolean hasNotStart = Utils.getCurrentServerTime() < event.getTimeSellStart();
            if (hasNotStart) {
                bundlePriceTv.setText(bundleOriPrice);
                bundleOriPriceTv.setVisibility(View.GONE);
                bundleProPriceTv.setText("PRO:" + bundleOriProPrice);
            } else {
                bundlePriceTv.setText(event.getDiscountGeneralPrice());
                bundleOriPriceTv.setText(bundleOriPrice);
                bundleOriPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                bundleOriPriceTv.setVisibility(View.VISIBLE);
                bundleProPriceTv.setText("PRO:" + event.getDiscountProPrice());
            }
        } else {
            // 非折扣时，显示所有原始价格，不显示 tag
            bundlePriceTv.setText(bundleOriPrice);
            bundleOriPriceTv.setVisibility(View.GONE);
            if (bundleOriPrice.equals(bundleOriProPrice)) {
                bundleProPriceTv.setVisibility(View.GONE);
            } else {
                bundleProPriceTv.setVisibility(View.VISIBLE);
                bundleProPriceTv.setText("PRO:" + bundleOriProPrice);
            }
        }
    }
}
