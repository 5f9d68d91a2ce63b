package com.elsazo.mxos.network;

/**
 * The server's clock: the device's clock corrected by the offset seen in the last response.
 */
public final class ServerTime {

    private static volatile long offset;

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * Records the server's time, read from a response.
     */
    public static void update(long serverMillis) {
        offset = serverMillis - System.currentTimeMillis();
    }
}
