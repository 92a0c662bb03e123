/*
 * A city record that serves as an Area by exposing name as showName and code as postCode;
 * parent_code is not part of that contract.
 */
package com.evmerel.android.app.bean.certification

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class City(val code: String, val name: String, val parent_code: String) : Area, Serializable {
    override val showName: String get() = name
    override val postCode: String get() = code
}
