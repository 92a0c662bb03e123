/*
 * Lets callers name a paged envelope whose data is a list of T.
 */
package com.evmerel.android.app.network;

import java.util.List;

public class PageSizeResultList<T> extends PageSizeResult<List<T>> {
}
