/*
 * Passes each call down the chain, then builds a text of the request line and response code,
 * adding headers and bodies at the higher levels. It hands that text to the logger unless the
 * level is NONE. When built with record set and the stored switch_network_log flag true, it also
 * saves the text, the code and whether the body holds a 401 code through NetRecordService. The
 * response is returned untouched.
 */
package com.elsazo.mxos.network.log;

import com.elsazo.mxbase.utils.SpUtils;
import com.elsazo.mxos.modules.test.net.NetRecordService;
import com.elsazo.service.ServiceManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call (line, then headers and bodies as the level says) and, when recording and the
 * test panel's network log switch is on, keeps it as a NetRecord.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Receives a call's response code and its log text.
     */
    public interface Logger {
        void log(int code, String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * Matches "code": 401 with any spacing; the word boundary keeps 4010 from matching.
     */
    private static final Pattern CODE_401 = Pattern.compile("\"code\"\\s*:\\s*401\\b");

    private final Logger logger;
    private final boolean record;
    private Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger, boolean record) {
        this.logger = logger;
        this.record = record;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The call proceeds first so the code is known; an IOException from it passes through with
        // nothing logged or recorded.
        Response response = chain.proceed(request);
        StringBuilder text = new StringBuilder();
        text.append(request.method()).append(' ').append(request.url()).append(' ').append(response.code()).append('\n');
        // Read at every level because a record needs it; peekBody buffers a copy, so the caller
        // can still consume the body.
        String responseBody = response.peekBody(Long.MAX_VALUE).string();
        if (level == Level.HEADERS || level == Level.BODY) {
            text.append(request.headers()).append('\n').append(response.headers()).append('\n');
        }
        if (level == Level.BODY) {
            // Multipart bodies are skipped; other request bodies are written into a buffer and
            // read as UTF-8.
            if (request.body() != null && !"multipart".equals(request.body().contentType() == null ? null
                    : request.body().contentType().type())) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                text.append(buffer.readUtf8()).append('\n');
            }
            text.append(responseBody);
        }
        if (level != Level.NONE) {
            logger.log(response.code(), text.toString());
        }
        if (record && SpUtils.getInstance().getBoolean("switch_network_log", false)) {
            NetRecord netRecord = new NetRecord();
            netRecord.setCode(response.code());
            netRecord.setError401(CODE_401.matcher(responseBody).find());
            netRecord.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            netRecord.setMethod(request.method());
            netRecord.setUrl(request.url().toString());
            netRecord.setDetail(text.toString());
            ServiceManager.getService(NetRecordService.class).saveRecord(netRecord);
        }
        return response;
    }
}
