// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.api

/** How a host-delegated network call ended. */
enum class DelegateResult { SUCCESS, FAILURE }
