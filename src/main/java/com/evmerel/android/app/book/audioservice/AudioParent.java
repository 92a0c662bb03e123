/*
 * Declares a single accessor that returns a GUID string.
 */
package com.evmerel.android.app.book.audioservice;

public interface AudioParent {
    String getParentGuid();
}
