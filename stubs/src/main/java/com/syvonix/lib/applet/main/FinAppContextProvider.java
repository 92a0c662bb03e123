// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main;

/** What holds an applet's context: the applet screen. */
public interface FinAppContextProvider {
    FinAppContext getAppContext();
}
