// Plain stand-in for a wheel-picker library copy that the mini-program runtime holds and the tree lacks
// (no registry serves it): only what the runtime's files call.
package com.syvonix.lib.applet.externallib.wheel.b;

import java.util.ArrayList;
import java.util.List;

/** The items of a wheel. */
public class WheelAdapter<T> {
    private final List<T> items = new ArrayList<>();

    public void setData(List<? extends T> data) {
        items.clear();
        if (data != null) items.addAll(data);
    }

    public List<T> getData() {
        return items;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
