// Plain stand-in for a wheel-picker library copy that the mini-program runtime holds and the tree lacks
// (no registry serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.picker.provider;

import com.syvonix.lib.applet.externallib.wheel.WheelView;
import java.util.List;

/** The second and third wheels' items for the selections before them. */
public interface TwoWheelDataSource {
    List<Object> getOptions(WheelView linkage1Wv);

    List<Object> getLinkedOptions(WheelView linkage1Wv, WheelView linkage2Wv);
}
