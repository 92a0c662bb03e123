/*
 * Exposes a value property whose getter throws NullPointerException on every read.
 */
package com.evmerel.android.app.event

class Placeholder {

  val value: String
    get() = throw NullPointerException()
}
