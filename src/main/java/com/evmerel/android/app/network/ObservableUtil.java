/*
 * Declares an empty public class with no fields or methods.
 */
package com.evmerel.android.app.network;

public class ObservableUtil {
}
