/*
 * Declares a field-less class, so its instances carry nothing beyond their type.
 */
package com.evmerel.android.app.author.event

class RefreshAuthorInfoEvent
