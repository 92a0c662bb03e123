/*
 * Declares an empty singleton that is visible only inside this module.
 */
package com.evmerel.android.app.kotlin

internal object UninitializedValue {
}
