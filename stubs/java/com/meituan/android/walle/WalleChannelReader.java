/*
 * Stand-in for walle's channel reader (no registry serves walle): reads the install channel that a
 * walle-packed APK carries in its APK Signing Block (id 0x71777777, JSON {"channel": "..."}), and
 * answers the default when the APK has none.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String channel = readChannel(apk);
            return channel == null ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readChannel(RandomAccessFile apk) throws Exception {
        // end of central directory record (no zip comment): the central directory's offset at +16
        long eocd = apk.length() - 22;
        if (eocd < 0 || readLE(apk, eocd, 4).getInt() != 0x06054b50) return null;
        long centralDir = readLE(apk, eocd + 16, 4).getInt() & 0xFFFFFFFFL;
        // the signing block ends with its size (8 bytes) and the magic "APK Sig Block 42" (16 bytes)
        if (centralDir < 32) return null;
        byte[] magic = new byte[16];
        apk.seek(centralDir - 16);
        apk.readFully(magic);
        if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) return null;
        long blockSize = readLE(apk, centralDir - 24, 8).getLong();
        long pos = centralDir - blockSize;
        long end = centralDir - 24;
        while (pos + 12 <= end) {
            long length = readLE(apk, pos, 8).getLong();
            int id = readLE(apk, pos + 8, 4).getInt();
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[(int) length - 4];
                apk.seek(pos + 12);
                apk.readFully(value);
                return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
            }
            pos += 8 + length;
        }
        return null;
    }

    private static ByteBuffer readLE(RandomAccessFile apk, long pos, int n) throws IOException {
        byte[] bytes = new byte[n];
        apk.seek(pos);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
