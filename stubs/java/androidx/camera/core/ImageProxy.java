/*
 * Stand-in for the camera, a device (the registry serves none of androidx.camera): the classes that
 * zxing-lite's scan screen calls. The camera binds and reports no flash and no frames.
 */
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
