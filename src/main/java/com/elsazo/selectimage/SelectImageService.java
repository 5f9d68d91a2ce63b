package com.elsazo.selectimage;

import android.app.Activity;
import android.net.Uri;

import com.elsazo.service.IService;

import java.util.List;

/**
 * Picks an image from the album or takes one with the camera, through Android's intents. The
 * activity implements Callback and gets the picked images through onImagesSelected.
 */
public interface SelectImageService extends IService {

    void chooseImage(Activity activity);

    void takeImage(Activity activity);

    interface Callback {
        void onImagesSelected(List<Uri> uris);

        /**
         * One picked image, handed on by SelectImageHelper.
         */
        void addUploadingPhoto(Uri uri);
    }
}
