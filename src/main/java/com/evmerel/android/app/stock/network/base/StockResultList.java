/*
 * Response envelope whose "data" field holds a list of T.
 */
package com.evmerel.android.app.stock.network.base;

import java.util.List;

public class StockResultList<T> extends StockResult<List<T>> {

}
