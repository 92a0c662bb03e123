/*
 * Returns its argument unchanged, or throws NullPointerException with the given message when it is
 * null.
 */
package com.rxjava.rxlife

import kotlin.jvm.JvmStatic

internal object NotNullChecks {
	@JvmStatic
	fun <T : Any> requireNotNull(
		any: T?,
		message: String,
	): T {
		return any ?: throw NullPointerException(message)
	}
}
