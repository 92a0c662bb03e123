/*
 * Declares an empty public class whose instances carry no fields, methods or data.
 */
package com.evmerel.android.app.book.event;

public class RefreshEvent {
}
