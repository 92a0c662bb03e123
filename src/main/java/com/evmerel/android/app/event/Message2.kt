/*
 * Holds one read-only message string, set from the constructor argument.
 */
package com.evmerel.android.app.event

class Message2(msg: String) {

  val message: String

  init {
    this.message = msg
  }

}
