/*
 * Implements DownloadService. A job on the shared thread pool opens an HTTP connection and streams
 * the body into a .part file beside the target. While streaming, it updates an MD5 digest and
 * reports whole-percent progress. It then checks the digest against the expected md5 and renames
 * the .part file onto the target. Outcomes reach the callback on that pool thread, with
 * ERROR_HTTP, ERROR_IO or ERROR_MD5 for failures.
 */
package com.elsazo.mxdownload;

import android.text.TextUtils;

import com.elsazo.service.ServiceProvider;
import com.elsazo.threadpool.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;

@ServiceProvider(serviceApi = DownloadService.class, servicePath = "com.elsazo.mxdownload.DownloadServiceImpl")
public class DownloadServiceImpl implements DownloadService {

    /**
     * The server answered with an error status.
     */
    public static final int ERROR_HTTP = 1;
    /**
     * The connection or the file failed.
     */
    public static final int ERROR_IO = 2;
    /**
     * The downloaded file's md5 is not the expected one; the file is deleted.
     */
    public static final int ERROR_MD5 = 3;

    @Override
    public void downloadFile(DownloadModel model, DownloadCallback callback) {
        ThreadPoolManager.getInstance().execute(() -> download(model, callback));
    }

    private void download(DownloadModel model, DownloadCallback callback) {
        File target = new File(model.savePath);
        // Bytes go to a sibling .part file so that only a complete, checked download replaces the
        // target.
        File part = new File(model.savePath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(model.url).openConnection();
            // Any status outside 200 to 299 fails: 404 / 100 is 4, not 2.
            if (connection.getResponseCode() / 100 != 2) {
                callback.onFailure(ERROR_HTTP, "HTTP " + connection.getResponseCode());
                return;
            }
            // getContentLengthLong gives -1 when the server sends no length.
            long total = connection.getContentLengthLong();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    done += n;
                    // Whole percent of bytes so far; with no known length, progress stays 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only when the percent changes: a 20,000-byte body read in 8,192-byte
                    // blocks reports 40, 81 and then 100.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        callback.onProgress(progress);
                    }
                }
            }
            StringBuilder md5 = new StringBuilder();
            // Two lowercase hex digits per digest byte; the comparison below ignores case, so an
            // uppercase expected md5 also matches.
            for (byte b : digest.digest()) md5.append(String.format(Locale.US, "%02x", b));
            // A null or empty expected md5 skips the check.
            if (!TextUtils.isEmpty(model.md5) && !model.md5.equalsIgnoreCase(md5.toString())) {
                part.delete();
                callback.onFailure(ERROR_MD5, "md5 mismatch");
                return;
            }
            // The old target is deleted first, since what renameTo does with an existing
            // destination depends on the platform.
            target.delete();
            if (!part.renameTo(target)) {
                callback.onFailure(ERROR_IO, "cannot save " + target);
                return;
            }
            callback.onSuccess(model);
        } catch (Exception e) {
            // Drops any partial .part file; a null exception message is reported as "null" by
            // String.valueOf.
            part.delete();
            callback.onFailure(ERROR_IO, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    public String serviceClassPath() {
        return DownloadServiceImpl.class.getName();
    }

    @Override
    public int version() {
        return 1;
    }
}
