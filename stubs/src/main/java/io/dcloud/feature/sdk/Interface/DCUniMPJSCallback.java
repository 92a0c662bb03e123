// Plain stand-in for the uni-app mini-program SDK (UniMP), for this project: it unpacks and keeps mini-program
// packages and hands out handles, but runs no mini-program (there is no engine).
package io.dcloud.feature.sdk.Interface;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
