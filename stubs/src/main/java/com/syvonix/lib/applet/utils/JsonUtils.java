// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils;

/** The runtime's HTTP helper for an applet. */
public class JsonUtils {
}
