/*
 * Starts an app update and hands a downloaded APK to the system installer. startUpdate asks
 * UpdateService for the latest version with a forced check and downloads the APK it offers; a
 * finished download leads back to install. install wraps a file path and picks an install route by
 * Android version. On O and later it first checks that the app may install packages, and if not it
 * shows a dialog leading to the settings screen for that permission. Every route needs an existing
 * file and a top activity and does nothing without them.
 */
package com.elsazo.mxos.modules.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elsazo.mxbase.app.activity.ActivityStack;
import com.elsazo.mxbase.helper.app.AppContextHolder;
import com.elsazo.mxbase.utils.AppInfoUtils;
import com.elsazo.mxos.dialog.ConfirmDialog;
import com.elsazo.service.ServiceManager;

import java.io.File;

public class UpdateActions {

    /**
     * Request code for the settings screen opened from the permission dialog; the result goes to
     * the top activity that started it.
     */
    public static int INSTALL_REQUEST_CODE = 2022;

    /**
     * Path of the APK file to install.
     */
    private String filePath;

    private UpdateActions(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Downloads the newest version that the server offers and installs it when the download is
     * done.
     */
    public static void startUpdate() {
        UpdateService service = ServiceManager.getService(UpdateService.class);
        // Passing true skips UpdateServiceImpl's one-hour limit. The null callback means no
        // download progress or result is reported to a caller.
        service.checkVersion(model -> service.downloadApk(model, null), true);
    }

    public static void install(String filePath) {
        UpdateActions updateActions = new UpdateActions(filePath);
        updateActions.installApk();
    }

    public static void openPlayStore() {
        // Without an application context there is nothing to start the activity from, so the
        // method returns quietly.
        if (AppContextHolder.getApplication() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppInfoUtils.getPackageName()));
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApplication().startActivity(intent);
    }

    private void installWithFileUri() {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            // A plain file URI, used only below Android N, where passing such URIs to other apps
            // is still allowed.
            Uri data = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    private void installWithProvider() {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            // The authority has to match a FileProvider declared in the manifest, or the URI
            // cannot be built.
            Uri data = FileProvider.getUriForFile(activity.getApplicationContext(), "com.elsazo.mxos.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags comes first and replaces any flags, then addFlags adds to them, so both
            // flags end up set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Gives the installer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestInstallPermission() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }
        // canRequestPackageInstalls is true once the user has allowed this app to install
        // packages.
        if (activity.getPackageManager() != null && activity.getPackageManager().canRequestPackageInstalls()) {
            installWithProvider();
        } else if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setDialogContent("",
                    "安装新版本需要打开安装外部来源应用权限，请在设置中开启",
                    "暂不安装",
                    "去开启",
                    () -> {
                    },
                    () -> {
                        // A package: URI opens the setting for this app directly, not the list of
                        // all apps.
                        Uri data = Uri.parse("package:" + activity.getPackageName());
                        activity.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", data), INSTALL_REQUEST_CODE);
                    });
            // The dialog is not cancelable, so the user has to pick one of its two buttons.
            dialog.setCancelable(false);
            dialog.showDialog(((AppCompatActivity) activity).getSupportFragmentManager(),
                    "install_tip_dialog");
        }
    }

    // O+ needs the unknown-sources permission, N+ needs a content URI, older versions take a file URI
    private void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestInstallPermission();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installWithProvider();
        } else {
            installWithFileUri();
        }
    }

}
