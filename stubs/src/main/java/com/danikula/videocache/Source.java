// Stand-in for the AndroidVideoCache library (com.danikula.videocache), written for this project:
// where cached bytes come from: opened at an offset, then read in chunks.
package com.danikula.videocache;

public interface Source {
    void open(long offset) throws ProxyCacheException;

    long length() throws ProxyCacheException;

    int read(byte[] buffer) throws ProxyCacheException;

    void close() throws ProxyCacheException;
}
