// Plain stand-in for a wheel-picker library copy that the mini-program runtime holds and the tree lacks
// (no registry serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.wheel.d;

import com.syvonix.lib.applet.externallib.wheel.WheelView;
import com.syvonix.lib.applet.externallib.wheel.b.WheelAdapter;

/** Told when a wheel's selected item changes. */
public interface OnItemSelectedListener {
    void onItemSelected(WheelView wheelView, WheelAdapter<?> adapter, int position);
}
