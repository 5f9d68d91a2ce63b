package com.elsazo.mxdownload;

import androidx.annotation.NonNull;

import com.elsazo.service.IService;

import java.io.File;

/**
 * Downloads a file over HTTP into a folder, reporting progress, and checks its md5.
 */
public interface DownloadService extends IService {

    /**
     * Downloads on a background thread; the callbacks come from that thread.
     */
    void downloadFile(DownloadModel model, DownloadCallback callback);

    class DownloadModel {
        public String saveDir;
        public String url;
        public String md5;
        public String fileName;
        /**
         * The full path of the saved file.
         */
        public String savePath;

        public DownloadModel(String saveDir, String url, String md5, String fileName) {
            this.saveDir = saveDir;
            this.url = url;
            this.md5 = md5;
            this.fileName = fileName;
            this.savePath = new File(saveDir, fileName).getAbsolutePath();
        }
    }

    interface DownloadCallback {
        /**
         * Percent done, 0 to 100.
         */
        void onProgress(int progress);

        void onSuccess(@NonNull DownloadModel model);

        void onFailure(int errorCode, String msg);
    }
}
