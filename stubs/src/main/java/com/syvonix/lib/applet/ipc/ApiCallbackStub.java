// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ipc;

/** Where a call across processes answers (the runtime's AIDL callback). */
public class ApiCallbackStub {
    public void success(String result) {
    }

    public void error(int code, String message) {
    }
}
