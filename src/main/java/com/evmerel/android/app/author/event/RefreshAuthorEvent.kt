/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.evmerel.android.app.author.event

class RefreshAuthorEvent
