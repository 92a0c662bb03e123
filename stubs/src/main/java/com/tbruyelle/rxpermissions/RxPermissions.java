// Stand-in for the RxPermissions library's RxJava 1 flavour (com.tbruyelle.rxpermissions), written
// for this project: request(...) emits true once when every named permission is granted, else
// false; the asking is done by the RxJava 3 stand-in.
package com.tbruyelle.rxpermissions;

import androidx.fragment.app.FragmentActivity;

import rx.Observable;

public class RxPermissions {
    private final com.tbruyelle.rxpermissions3.RxPermissions delegate;

    public RxPermissions(FragmentActivity activity) {
        delegate = new com.tbruyelle.rxpermissions3.RxPermissions(activity);
    }

    @SuppressWarnings("deprecation")
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(subscriber -> delegate.requestEach(permissions)
                .all(p -> p.granted)
                .subscribe(granted -> {
                    subscriber.onNext(granted);
                    subscriber.onCompleted();
                }, subscriber::onError));
    }
}
