/*
 * Implements the update service. checkVersion fetches the server's version record at most once an
 * hour unless forced. It keeps a newer record whose URL ends in .apk so checkInstall can use it
 * later. Downloads go into one shared folder and are named after the last path segment of the APK
 * URL, so a file already present is installed directly instead of being fetched again. When the
 * server reports no usable newer version, the whole folder is deleted, which removes old APKs.
 * Every install is handed to UpdateActions.
 */
package com.elsazo.mxos.modules.update;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxbase.BackPressTimer;
import com.elsazo.mxbase.utils.AppInfoUtils;
import com.elsazo.mxbase.utils.FileUtils;
import com.elsazo.mxdownload.DownloadService;
import com.elsazo.mxos.manager.NetworkManager;
import com.elsazo.mxos.network.base.ApiObserver;
import com.elsazo.service.ServiceManager;
import com.elsazo.service.ServiceProvider;

import java.io.File;

@ServiceProvider(
        serviceApi = UpdateService.class,
        servicePath = "com.elsazo.mxos.modules.update.UpdateServiceImpl"
)
public class UpdateServiceImpl implements UpdateService {

    /**
     * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
     */
    private static final long UPDATE_CHECK_LIMIT = 1000 * 60 * 60;

    /**
     * The folder every APK is saved in; checkVersion deletes it when no update is found.
     */
    private static final String SAVE_PATH = FileUtils.getDirPath("download");

    /**
     * Created on the first check, then measures the time since the last request was sent.
     */
    private BackPressTimer timeDelta;
    /**
     * The last newer version found with an .apk URL, read by checkInstall.
     */
    private VersionUpdateModel versionUpdateModel;

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxos.modules.update.UpdateServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void checkInstall() {
        // Acts only on a version kept by checkVersion, and only if its file has already been
        // downloaded; nothing is downloaded here.
        if (versionUpdateModel != null && versionUpdateModel.getApkUrl().endsWith(".apk")) {
            // The file name is the text after the last slash, so a URL whose last segment is
            // app.apk maps to app.apk in SAVE_PATH.
            File file = new File(SAVE_PATH, versionUpdateModel.getApkUrl().substring(versionUpdateModel.getApkUrl().lastIndexOf("/") + 1));
            if (file.exists()) {
                UpdateActions.install(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void checkVersion(UpdateListener listener) {
        checkVersion(listener, false);
    }

    @Override
    public void downloadApk(VersionUpdateModel model, final DownloadService.DownloadCallback listener) {
        File file = new File(SAVE_PATH, model.getApkUrl().substring(model.getApkUrl().lastIndexOf("/") + 1));
        if (file.exists()) {
            // A file already present is installed at once, and the callback gets no calls.
            UpdateActions.install(file.getAbsolutePath());
        } else {
            ServiceManager.getService(DownloadService.class)
                    .downloadFile(
                            new DownloadService.DownloadModel(SAVE_PATH, model.getApkUrl(), model.getFileMd5(), file.getName()),
                            new DownloadService.DownloadCallback() {
                                @Override
                                public void onProgress(int progress) {
                                    // Forwarding is skipped when the caller passes no callback, as
                                    // startUpdate does.
                                    if (listener != null) {
                                        listener.onProgress(progress);
                                    }
                                }

                                @Override
                                public void onSuccess(@NonNull DownloadService.DownloadModel model) {
                                    // Installs first, using the save path the downloader reports,
                                    // and then forwards the success.
                                    UpdateActions.install(model.savePath);
                                    if (listener != null) {
                                        listener.onSuccess(model);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    if (listener != null) {
                                        listener.onFailure(errorCode, msg);
                                    }
                                }
                            }
                    );
        }
    }

    @Override
    public void installApk(VersionUpdateModel model) {
        File file = new File(SAVE_PATH, model.getApkUrl().substring(model.getApkUrl().lastIndexOf("/") + 1));
        if (file.exists()) {
            UpdateActions.install(file.getAbsolutePath());
        }
    }

    @Override
    public void checkVersion(UpdateListener listener, boolean force) {
        // The first call never waits. A later call within an hour of the last request returns at
        // once unless force is true; for example, a call 20 minutes later sends nothing, but with
        // force it goes ahead.
        if (timeDelta == null) {
            timeDelta = new BackPressTimer();
        } else if (timeDelta.elapsedMillis() < UPDATE_CHECK_LIMIT) {
            if (!force) {
                return;
            }
        }
        // The timer restarts before the request is sent, so the hour counts from the request
        // whether or not it succeeds.
        timeDelta.reset();
        NetworkManager.getInstance().getApiService().getAppVersion()
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onDataObject(@NonNull JSONObject data) {
                        VersionUpdateModel model = data.toJavaObject(VersionUpdateModel.class);
                        // A missing record or an empty build number changes nothing, and neither
                        // listener method is called.
                        if (model != null && !TextUtils.isEmpty(model.getVersionNoBuild())) {
                            // Compared as integers; for example, a server build of 120 against an
                            // installed 118 counts as newer.
                            if (Integer.parseInt(model.getVersionNoBuild()) > AppInfoUtils.getVersionCode()) {
                                if (model.getApkUrl().endsWith(".apk")) {
                                    // A missing or unparsable minimum build counts as 0, which
                                    // never forces the update.
                                    int minBuild = 0;
                                    try {
                                        minBuild = Integer.parseInt(model.getVersionNoBuildMin());
                                    } catch (Exception ignored) {}
                                    // An installed build below the minimum marks the update as
                                    // forced, replacing the server's isForce; for example,
                                    // installed 100 with a minimum of 110 gives "1".
                                    if (AppInfoUtils.getVersionCode() < minBuild) {
                                        model.setIsForce("1");
                                    }
                                    versionUpdateModel = model;
                                    if (listener != null) {
                                        listener.onVersionLoaded(model);
                                    }
                                } else {
                                    // A newer build without an .apk URL is treated as no update.
                                    if (listener != null) {
                                        listener.onNoUpdate();
                                    }
                                    FileUtils.delete(SAVE_PATH);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onNoUpdate();
                                }
                                // Deleting the folder removes any APK downloaded for an earlier
                                // version.
                                FileUtils.delete(SAVE_PATH);
                            }
                        }
                    }
                });
    }
}
