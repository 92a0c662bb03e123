/*
 * Rx predicate that passes a StockOffsetResultList only when isError() is false; both operands of
 * the condition are the same call, so that single check decides.
 */
package com.evmerel.android.app.network;

import com.evmerel.android.app.stock.network.base.StockOffsetResultList;

import io.reactivex.rxjava3.functions.Predicate;

public class StockOffsetResultListFunc<T> implements Predicate<StockOffsetResultList<T>> {
    @Override
    public boolean test(StockOffsetResultList<T> result) throws Throwable {
        if (result.isError() || result.isError()) return false;
        return true;
    }
}
