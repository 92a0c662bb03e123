// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.location

/** The coordinate system of a location. */
enum class CoordType { WGS84, GCJ02 }
