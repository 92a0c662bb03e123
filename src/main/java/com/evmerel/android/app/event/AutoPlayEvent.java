/*
 * Carries no data, so receivers react to its type alone.
 */
package com.evmerel.android.app.event;

public class AutoPlayEvent {

    public AutoPlayEvent() {
    }

}
