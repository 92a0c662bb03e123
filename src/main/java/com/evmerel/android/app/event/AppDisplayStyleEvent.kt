/*
 * Marker class with no fields; an instance carries only its type.
 */
package com.evmerel.android.app.event

class AppDisplayStyleEvent
