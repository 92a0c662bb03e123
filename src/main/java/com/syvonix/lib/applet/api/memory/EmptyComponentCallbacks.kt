/*
 * No-op base for ComponentCallbacks2, so subclasses only need to implement onTrimMemory.
 */
package com.syvonix.lib.applet.api.memory

import android.content.ComponentCallbacks2
import android.content.res.Configuration

internal abstract class EmptyComponentCallbacks : ComponentCallbacks2 {

    override fun onLowMemory() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }
}
