// Stand-in for the VasDolly library's ChannelReaderUtil (com.tencent.vasdolly.helper), written for
// this project: reads the market channel written into the installed APK, from the APK Signing
// Block (v2 scheme, id 0x881155ff) or else from the ZIP comment (v1 scheme: channel, its length as
// a little-endian short, then the magic "ltlovezh"). Returns null when the APK holds none.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final byte[] V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);
    private static final int EOCD_SIZE = 22;

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) return null;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            if (eocd < 0) return null;
            String channel = readV2(file, eocd);
            return channel != null ? channel : readV1(file, eocd);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Offset of the End of Central Directory record, or -1. */
    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long pos = length - EOCD_SIZE; pos >= Math.max(0, length - EOCD_SIZE - 0xffff); pos--) {
            if (read(file, pos, 4).getInt(0) == 0x06054b50) return pos;
        }
        return -1;
    }

    private static String readV2(RandomAccessFile file, long eocd) throws IOException {
        long centralDir = read(file, eocd + 16, 4).getInt(0) & 0xffffffffL;
        if (centralDir < 32) return null;
        ByteBuffer footer = read(file, centralDir - 24, 24);
        if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) return null;
        long blockSize = footer.getLong(0);
        long start = centralDir - blockSize - 8;
        if (blockSize < 24 || start < 0 || blockSize > Integer.MAX_VALUE) return null;
        ByteBuffer pairs = read(file, start + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            int id = pairs.getInt();
            int valueLength = (int) (pairLength - 4);
            if (valueLength < 0 || valueLength > pairs.remaining()) return null;
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    private static String readV1(RandomAccessFile file, long eocd) throws IOException {
        int commentLength = read(file, eocd + 20, 2).getShort(0) & 0xffff;
        if (commentLength < V1_MAGIC.length + 2) return null;
        ByteBuffer comment = read(file, eocd + EOCD_SIZE, commentLength);
        for (int i = 0; i < V1_MAGIC.length; i++) {
            if (comment.get(commentLength - V1_MAGIC.length + i) != V1_MAGIC[i]) return null;
        }
        int channelLength = comment.getShort(commentLength - V1_MAGIC.length - 2) & 0xffff;
        int channelStart = commentLength - V1_MAGIC.length - 2 - channelLength;
        if (channelStart < 0) return null;
        byte[] channel = new byte[channelLength];
        comment.position(channelStart);
        comment.get(channel);
        return new String(channel, StandardCharsets.UTF_8);
    }
}
