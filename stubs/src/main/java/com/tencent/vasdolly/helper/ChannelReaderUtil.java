// Stand-in for VasDolly's channel reader, for this project: reads the channel that VasDolly writes into the
// APK signing block (id 0x881155ff); null when the app runs from no signed APK.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    public static String getChannel(Context context) {
        String path = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (path == null) return null;
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            long length = apk.length();
            // End of central directory: the last record with signature 0x06054b50.
            int tail = (int) Math.min(length, 22 + 0xffff);
            ByteBuffer end = read(apk, length - tail, tail);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long centralDir = end.getInt(eocd + 16) & 0xffffffffL;
            ByteBuffer footer = read(apk, centralDir - 24, 24);
            if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI) return null;
            long blockSize = footer.getLong(0);
            ByteBuffer block = read(apk, centralDir - blockSize, (int) (blockSize - 24));
            while (block.remaining() >= 12) {
                long pairLength = block.getLong();
                int id = block.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    block.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                block.position(block.position() + valueLength);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
