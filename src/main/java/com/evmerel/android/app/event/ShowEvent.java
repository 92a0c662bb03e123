/*
 * Carries one read-only flag telling whether something is shown.
 */
package com.evmerel.android.app.event;

public class ShowEvent {
    boolean isShown;

    public ShowEvent(boolean shown) {
        isShown = shown;
    }

    public boolean isShown() {
        return isShown;
    }
}
