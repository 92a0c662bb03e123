// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api

/** An API's answer inside the runtime: its data (or failure message) and whether it succeeded. */
class ApiResult(val data: String, val success: Boolean)
