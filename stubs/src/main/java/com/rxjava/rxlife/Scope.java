// Stand-in for the RxLife library's scope type (com.rxjava.rxlife), written for this project:
// something that calls back once when its owner ends, so that a subscription can be disposed.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.disposables.Disposable;

public interface Scope {

    /** Called once the subscription starts; the scope disposes it when its owner ends. */
    void onScopeStart(Disposable d);

    /** Called when the subscription ends by itself (complete or error). */
    void onScopeEnd();
}
