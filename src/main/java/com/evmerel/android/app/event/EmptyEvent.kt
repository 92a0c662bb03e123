/*
 * Declares a class with no fields, so its instances carry no data.
 */
package com.evmerel.android.app.event

class EmptyEvent
