package com.elsazo.mxbase.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.elsazo.mxbase.helper.app.AppContextHolder;
import com.elsazo.threadpool.ThreadPoolManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from a file path, a content or file uri, or an http(s) url, off the main thread;
 * results come back on the main thread.
 */
public final class ImageLoader {

    public interface BitmapLoadCallback {
        void onLoaded(@Nullable Bitmap bitmap);

        void onFailed();
    }

    /** The last request made for each view (touched on the main thread only). */
    private static final Map<ImageView, ImageRequest> WAITING = new WeakHashMap<>();

    /**
     * Loads the request's image into its view, with its placeholder and error image. The result is
     * set only while the view still waits for this request and shows what it showed when asked.
     */
    public static void load(ImageRequest request) {
        if (request.placeholderRes != 0) {
            request.view.setImageResource(request.placeholderRes);
        }
        WAITING.put(request.view, request);
        Drawable shown = request.view.getDrawable();
        loadBitmap(request.uri, new BitmapLoadCallback() {
            @Override
            public void onLoaded(@Nullable Bitmap bitmap) {
                if (WAITING.get(request.view) != request || request.view.getDrawable() != shown) return;
                request.view.setImageBitmap(bitmap);
                if (request.animated) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(200);
                    request.view.startAnimation(fadeIn);
                }
            }

            @Override
            public void onFailed() {
                if (WAITING.get(request.view) != request || request.view.getDrawable() != shown) return;
                if (request.errorRes != 0) {
                    request.view.setImageResource(request.errorRes);
                }
            }
        });
    }

    public static void loadBitmap(String uriOrUrl, BitmapLoadCallback callback) {
        ThreadPoolManager.getInstance().execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = open(uriOrUrl)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                // reported as a failure below
            }
            final Bitmap result = bitmap;
            ThreadPoolManager.getInstance().postToMain(() -> {
                if (result == null) {
                    callback.onFailed();
                } else {
                    callback.onLoaded(result);
                }
            });
        });
    }

    private static InputStream open(String uriOrUrl) throws IOException {
        if (uriOrUrl == null) throw new IOException("no image");
        if (uriOrUrl.startsWith("http://") || uriOrUrl.startsWith("https://")) {
            return new URL(uriOrUrl).openStream();
        }
        if (uriOrUrl.startsWith("file:")) {
            return new FileInputStream(Uri.parse(uriOrUrl).getPath());
        }
        if (uriOrUrl.startsWith("content:") || uriOrUrl.startsWith("android.resource:")) {
            return AppContextHolder.getContext().getContentResolver().openInputStream(Uri.parse(uriOrUrl));
        }
        return new FileInputStream(uriOrUrl);
    }
}
