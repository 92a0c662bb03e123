// Plain stand-in for a wheel-picker library copy that the mini-program runtime holds and the tree lacks
// (no registry serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.wheel.c;

/** Turns a wheel item into the text the wheel shows. */
public abstract class WheelFormatter<T> {
    public abstract Object formatItem(T item);
}
