/*
 * Serves a fixed byte array as a source. read uses the stream that open creates, so open must come
 * first, and each open restarts at offset with a fresh stream.
 */
package com.danikula.videocache;

import java.io.ByteArrayInputStream;

/**
 * Source based on {@link ByteArrayInputStream}.
 */
public class b_2 implements Source {

    private final byte[] data;
    private ByteArrayInputStream stream;

    public b_2(byte[] data) {
        this.data = data;
    }

    @Override
    public void open(long offset) throws ProxyCacheException {
        stream = new ByteArrayInputStream(data);
        // An offset past the end skips only to the end, so read then returns -1.
        stream.skip(offset);
    }

    @Override
    public long length() throws ProxyCacheException {
        return data.length;
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        return stream.read(buffer, 0, buffer.length);
    }

    @Override
    public void close() throws ProxyCacheException {
        // do nothing
    }
}
