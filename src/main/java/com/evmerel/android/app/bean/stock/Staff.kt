/*
 * Holds one staff member's profile as an immutable value, where equality compares every field.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep

/**
 * Keep marks the class to be retained and left unrenamed by code shrinking.
 */
@Keep
data class Staff(
        val id: Int = 0,
        val name: String? = null,
        val avatar_image: String? = null,
        val duties: String? = null,
        val employment_company: String? = null,
        val employment_experience: String? = null,
        val description: String? = null
)
