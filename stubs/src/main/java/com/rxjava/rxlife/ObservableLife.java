// Stand-in for the RxLife library's ObservableLife (com.rxjava.rxlife), written for this project:
// an Observable bound to a scope; subscribing hands the Disposable to the scope, which disposes it
// when the owner ends, so the observer gets no calls after that; an observer that throws in onNext
// gets the exception in its onError.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new Observer<T>() {
            private Disposable d;

            @Override
            public void onSubscribe(Disposable up) {
                // disposed only by the scope or the observer: an operator such as observeOn marks its own
                // upstream disposed as it finishes, before it hands on onComplete
                d = new Disposable() {
                    private volatile boolean disposed;

                    @Override
                    public void dispose() {
                        disposed = true;
                        up.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return disposed;
                    }
                };
                scope.onScopeStart(d);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                if (d.isDisposed()) return;
                try {
                    observer.onNext(t);
                } catch (Throwable e) { // as the library does: a throwing observer ends the stream with onError
                    Exceptions.throwIfFatal(e);
                    d.dispose();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                scope.onScopeEnd();
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                if (d.isDisposed()) return;
                scope.onScopeEnd();
                observer.onComplete();
            }
        });
    }
}
