/*
 * Event object that reports, through a flag fixed at construction, whether something is shown.
 */
package com.evmerel.android.app.event;

public class StockExpandViewShowEvent {
    final boolean shown;

    public StockExpandViewShowEvent(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }
}
