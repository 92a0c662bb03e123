/*
 * Shorthand for an offset-paged envelope whose data is a list of T.
 */
package com.evmerel.android.app.network;

import java.util.List;

public class TResultList<T> extends TResult<List<T>> {

}
