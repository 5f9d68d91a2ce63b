package com.elsazo.selectimage;

import android.net.Uri;

import java.util.List;

public final class SelectImageHelper {

    /**
     * Hands each picked image to the host, one by one.
     */
    public static void handleImages(SelectImageService.Callback host, List<Uri> uris) {
        if (uris == null) return;
        for (Uri uri : uris) {
            host.addUploadingPhoto(uri);
        }
    }
}
