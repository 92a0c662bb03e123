/*
 * Holds cached bytes in one in-memory array that append grows and read serves from any position,
 * while complete only sets the flag that isCompleted reports. append swaps in a new array instead
 * of editing the old one, and close frees nothing.
 */
package com.danikula.videocache;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

/**
 * {@link a_2} is {@link Cache} implementation based on {@link ByteArrayInputStream}.
 *
 */
public class a_2 implements Cache {

    private volatile byte[] data;
    private volatile boolean completed;

    public a_2() {
        this(new byte[0]);
    }

    public a_2(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public void append(byte[] newData, int length) throws ProxyCacheException {
        Preconditions.checkNotNull(data);
        Preconditions.checkArgument(length >= 0 && length <= newData.length);
        // The array grows by copying: with 10 cached bytes and length 4, the new array has 14
        // bytes, and newData[0..3] lands at positions 10..13.
        byte[] appendedData = Arrays.copyOf(data, data.length + length);
        System.arraycopy(newData, 0, appendedData, data.length, length);
        data = appendedData;
    }

    @Override
    public long available() throws ProxyCacheException {
        return data.length;
    }

    @Override
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        if (offset >= data.length) {
            return -1;
        }

        if (offset > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Too long offset for memory cache " + offset);
        }

        // offset is a position in the cached data, not in the buffer
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        stream.skip(offset);
        // Returns at most what is left past offset: with 14 bytes, offset 12 and length 5, it
        // returns 2, and a length of 0 returns 0.
        return stream.read(buffer, 0, length);
    }

    @Override
    public void close() throws ProxyCacheException {
        // do nothing
    }

    @Override
    public void complete() {
         completed = true;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }
}
