package com.evmerel.android.app.util;

/**
 * Binds a course's prices under a discount event to its price views: the binders of
 * {@link DiscountViewUtils}.
 */
public class DiscountPriceBinder extends DiscountViewUtils {
}
