/*
 * Stand-in for the camera, a device (the registry serves none of androidx.camera): the classes that
 * zxing-lite's scan screen calls. The camera binds and reports no flash and no frames.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** The use cases bound to the camera. */
    public final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return done(INSTANCE);
    }

    /**
     * CameraX binds the use cases to the camera the selector picks and releases them with the
     * owner's lifecycle. Here owner and selector are ignored, the use cases are only appended to
     * bound, and each call returns a new camera.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        return new DeviceCamera();
    }

    public void unbindAll() {
        bound.clear();
    }

    static <T> ListenableFuture<T> done(T value) {
        return new ListenableFuture<T>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public T get() {
                return value;
            }

            @Override
            public T get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }

    /** A camera without flash whose zoom stays at 1. */
    static class DeviceCamera implements Camera, CameraControl, CameraInfo, ZoomState {
        private final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(this);

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        /**
         * The torch state stays 0 whatever is asked. In CameraX, enableTorch updates
         * getTorchState.
         */
        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            return done(null);
        }

        /**
         * Zoom calls change nothing here, so getZoomState keeps reporting 1. In CameraX the zoom
         * state follows setZoomRatio and setLinearZoom.
         */
        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            return done(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return done(null);
        }

        @Override
        public ListenableFuture<Object> startFocusAndMetering(FocusMeteringAction action) {
            return done(null);
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        @Override
        public float getZoomRatio() {
            return 1f;
        }

        @Override
        public float getMaxZoomRatio() {
            return 1f;
        }

        @Override
        public float getMinZoomRatio() {
            return 1f;
        }

        @Override
        public float getLinearZoom() {
            return 0f;
        }
    }
}
