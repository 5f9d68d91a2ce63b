/*
 * Service contract for version checks and for downloading and installing the APK. UpdateListener
 * receives a newer version when one is found, and onNoUpdate, which is empty by default, when
 * there is none.
 */
package com.elsazo.mxos.modules.update;

import com.elsazo.mxdownload.DownloadService;
import com.elsazo.service.IService;

public interface UpdateService extends IService {
    interface UpdateListener {
        void onVersionLoaded(VersionUpdateModel updateModel);
        default void onNoUpdate() {
        }
    }

    void checkVersion(UpdateListener listener);
    void checkVersion(UpdateListener listener, boolean force);
    void installApk(VersionUpdateModel model);
    void downloadApk(VersionUpdateModel model, DownloadService.DownloadCallback listener);
    void checkInstall();
}
