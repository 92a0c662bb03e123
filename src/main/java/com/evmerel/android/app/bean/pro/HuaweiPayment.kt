/*
 * Pairs a huawei_product_id with a priceType, which defaults to 0.
 */
package com.evmerel.android.app.bean.pro

import androidx.annotation.Keep

@Keep
data class HuaweiPayment(
        var huawei_product_id: String, var priceType: Int = 0)
