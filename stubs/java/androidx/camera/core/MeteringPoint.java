/*
 * Stand-in for the camera, a device (the registry serves none of androidx.camera): the classes that
 * zxing-lite's scan screen calls. The camera binds and reports no flash and no frames.
 */
package androidx.camera.core;

public class MeteringPoint {
    public final float x;
    public final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
