// Stand-in for the AndroidVideoCache library (com.danikula.videocache), written for this project:
// a store of bytes that grows by appends and can be read back from any offset.
package com.danikula.videocache;

public interface Cache {
    long available() throws ProxyCacheException;

    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    boolean isCompleted();
}
