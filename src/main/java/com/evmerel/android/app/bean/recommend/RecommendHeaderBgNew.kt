/*
 * Groups five nullable header image values typed as Any, leaving their concrete type to the code
 * that reads them.
 */
package com.evmerel.android.app.bean.recommend

import androidx.annotation.Keep

@Keep
data class RecommendHeaderBgNew(
    val word_background_top_image: Any?,
    val word_translucent_top_image: Any?,
    val new_background_top_image: Any?,
    val top_logo_image: Any?,
    val word_top_logo_image: Any?
)
