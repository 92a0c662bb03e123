/*
 * Holds a weak reference; tasks must handle weakRef.get() returning null once the target has been
 * collected.
 */
package com.syvonix.lib.applet.modules.ext

import java.lang.ref.WeakReference

class WeakTaskTarget<T>(val weakRef: WeakReference<T>)
