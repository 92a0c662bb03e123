package com.evmerel.android.app.network;

import java.util.List;

/**
 * Result whose data is a list of T; its cursor carries total, offset and limit.
 */
public class ResultList<T> extends Result<List<T>> {
}
