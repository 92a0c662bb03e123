package com.evmerel.android.app.network;

/**
 * The server's response envelope {result, success, data, errors[], actions, cursor}: the same
 * fields and accessors as {@link TResult}, under the name the newer code uses.
 */
public class Result<T> extends TResult<T> {
}
