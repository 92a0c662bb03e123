// Plain stand-in for a wheel-picker library copy that the mini-program runtime holds and the tree lacks
// (no registry serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.picker.provider;

import com.syvonix.lib.applet.externallib.wheel.WheelView;
import java.util.List;

/** The second wheel's items for the first wheel's selection. */
public interface OneWheelDataSource {
    List<Object> getOptions(WheelView linkage1Wv);
}
