/*
 * Rx predicate that lets a TResult through only when neither its status nor its public isError
 * flag marks it as failed.
 */
package com.evmerel.android.app.network;

import io.reactivex.rxjava3.functions.Predicate;

public class ResultFunc<T> implements Predicate<TResult<T>> {

    @Override
    public boolean test(TResult<T> result) throws Throwable {
        if (result.isError() || result.isError) return false;
        return true;

    }
}
