// Stand-in for the RxLife library (com.rxjava.rxlife, RxJava 3 flavour), written for this project:
// only the members the app calls. A converter ties a stream to a LifecycleOwner (disposed at
// ON_DESTROY) or to a View (disposed when the view leaves its window).
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> to(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner), false);
    }

    public static <T> RxConverter<T> toMain(LifecycleOwner owner) {
        return new RxConverter<>(new LifecycleScope(owner), true);
    }

    public static <T> RxConverter<T> to(View view) {
        return new RxConverter<>(new ViewScope(view), false);
    }

    public static <T> RxConverter<T> toMain(View view) {
        return new RxConverter<>(new ViewScope(view), true);
    }

    /** Converts an Observable into an {@link ObservableLife} bound to a scope. */
    public static final class RxConverter<T> implements io.reactivex.rxjava3.core.ObservableConverter<T, ObservableLife<T>> {
        private final Scope scope;
        private final boolean onMain;

        RxConverter(Scope scope, boolean onMain) {
            this.scope = scope;
            this.onMain = onMain;
        }

        @Override
        public ObservableLife<T> apply(io.reactivex.rxjava3.core.Observable<T> upstream) {
            return new ObservableLife<>(onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream, scope);
        }
    }
}
