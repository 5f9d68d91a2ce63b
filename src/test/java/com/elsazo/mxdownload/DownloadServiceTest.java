/*
 * Tests the download service end to end against a local HTTP server that serves a fixed byte
 * payload at /app.apk. Each test starts a download through ServiceManager and waits on a latch
 * that the success or failure callback releases. It then checks the callback's result and the file
 * on disk. The md5 passed in decides the outcome: the payload's digest saves the file, while a
 * different value must fail with ERROR_MD5 and leave no file.
 */
package com.elsazo.mxdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsazo.mxbase.utils.FileUtils;
import com.elsazo.service.ServiceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final byte[] apk = "an apk's bytes".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port. The actual port is read back after start to
        // build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The exact byte count is sent as the length, so the client sees a known content size.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String[] download(String md5) throws InterruptedException {
        // Slot 0 holds the outcome text and slot 1 the last progress reported. An array lets the
        // anonymous callback write values the test reads afterwards.
        String[] result = new String[2];
        // The download reports from another thread. The latch opens after one success or one
        // failure callback.
        CountDownLatch done = new CountDownLatch(1);
        DownloadService.DownloadModel model = new DownloadService.DownloadModel(FileUtils.getDirPath("download"), url, md5, "app.apk");
        ServiceManager.getService(DownloadService.class).downloadFile(model, new DownloadService.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                result[1] = String.valueOf(progress);
            }

            @Override
            public void onSuccess(DownloadService.DownloadModel saved) {
                result[0] = "saved " + saved.savePath;
                done.countDown();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                result[0] = "failed " + errorCode;
                done.countDown();
            }
        });
        // Fails the test if neither callback arrives within ten seconds, instead of letting it
        // hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void savesTheFileWhenItsMd5Matches() throws Exception {
        String[] result = download(md5Hex());
        File file = new File(FileUtils.getDirPath("download"), "app.apk");
        assertEquals("saved " + file.getAbsolutePath(), result[0]);
        // The last progress report before completion must be 100.
        assertEquals("100", result[1]);
        assertEquals(apk.length, file.length());
    }

    @Test
    public void refusesAndDropsTheFileWhenItsMd5Differs() throws Exception {
        // A fixed value different from the payload's digest, so the service has to reject the
        // download.
        String[] result = download("00000000000000000000000000000000");
        assertEquals("failed " + DownloadServiceImpl.ERROR_MD5, result[0]);
        assertFalse(new File(FileUtils.getDirPath("download"), "app.apk").exists());
    }

    private String md5Hex() throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lowercase hex with two digits per byte. For example, byte 0x0a becomes 0a, so the
        // 16-byte digest gives 32 characters.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(apk)) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
