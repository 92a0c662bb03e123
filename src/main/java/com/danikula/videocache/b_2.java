package com.danikula.videocache;

import java.io.ByteArrayInputStream;

/**
 * Source based on {@link ByteArrayInputStream}.
 */
public class b_2 implements Source {

    private final byte[] a;
    private ByteArrayInputStream b;

    public b_2(byte[] data) {
        this.a = data;
    }

    @Override
    public void open(long offset) throws ProxyCacheException {
        // Each open starts a new stream over the same array, so reopening seeks to the new offset.
        b = new ByteArrayInputStream(a);
        b.skip(offset);
    }

    @Override
    public long length() throws ProxyCacheException {
        return a.length;
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        // open must be called first. Returns -1 at end of data.
        return b.read(buffer, 0, buffer.length);
    }

    @Override
    public void close() throws ProxyCacheException {
        // do nothing
    }
}
