/*
 * Holds one logged network request as a serializable bean of plain getters and setters. Equality
 * uses only the method and url, whatever the code, time, detail or path, so a HashSet or HashMap
 * of records keeps one entry per request.
 */
package com.elsazo.mxos.network.log;

import java.io.Serializable;
import java.util.Objects;

/**
 * One request as the network log keeps it. Records of the same request (method and url) share a
 * hash code.
 */
public class NetRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * HTTP status of the answer. is401Error also treats a 401 here as a lost login, even when
     * error401 is false.
     */
    private int code;
    private boolean error401;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String time;
    private String method;
    private String url;
    private String detail;
    private String path;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The server answered that the login is no longer valid.
     */
    public boolean is401Error() {
        // True when either signal is set. For example, code 401 with error401 false still returns
        // true, while isError401 reads the flag alone and returns false.
        return error401 || code == 401;
    }

    public boolean isError401() {
        return error401;
    }

    public void setError401(boolean error401) {
        this.error401 = error401;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int hashCode() {
        // Built from method and url only, in step with equals, so records that differ in code or
        // time still match. Either field may be null, because Objects.hash accepts nulls.
        return Objects.hash(method, url);
    }

    @Override
    public boolean equals(Object obj) {
        // Two null methods, or two null urls, count as equal through Objects.equals. Because the
        // check uses instanceof, an instance of a subclass can also be equal.
        return obj instanceof NetRecord && Objects.equals(method, ((NetRecord) obj).method)
                && Objects.equals(url, ((NetRecord) obj).url);
    }
}
