/*
 * Holds one official letter value of unspecified type, kept from code shrinking.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep

@Keep
data class OfficialLetter(val official_letter: Any)
