/*
 * Event type with no fields or members, so an instance carries nothing beyond its type.
 */
package com.evmerel.android.app.stock.event

class AddOrDeleteNavEvent
