/*
 * Declares an empty final class with no fields or methods.
 */
package com.evmerel.android.app.util;

public final class PlaceholderUtilOne {
}
