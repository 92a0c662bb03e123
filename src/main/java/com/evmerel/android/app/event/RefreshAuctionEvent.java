/*
 * Has no fields; receivers act on its type alone.
 */
package com.evmerel.android.app.event;

public class RefreshAuctionEvent {
}
