/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.evmerel.android.app.listener;

public interface RequireLogin {
}
