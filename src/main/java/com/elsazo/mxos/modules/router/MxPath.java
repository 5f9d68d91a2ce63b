/*
 * Parses a route URL once, in the constructor, into a path, a nullable map of query parameters and
 * a flag saying whether the path is routable. Setters replace fields without re-parsing, so match
 * is not recomputed after setPath.
 */
package com.elsazo.mxos.modules.router;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 统一协议路由解析
 */
public class MxPath implements Serializable {


    private static final long serialVersionUID = -4473632677516083260L;

    private String url;

    private Map<String, String> params;

    private String path;

    private boolean match;

    public MxPath() {

    }

    public MxPath(String url) {
        this.url = url;
        initPath(url);
    }

    private void initPath(String url) {

        // A null or empty URL leaves every field null and match false.
        if (TextUtils.isEmpty(url)) return;

        Uri uri = Uri.parse(url);
        // params stays null when the URL has no query, so callers check for null before reading
        // it.
        if (url.contains("?")) {
            Set<String> query = uri.getQueryParameterNames();
            if (query != null && !query.isEmpty()) {
                params = new HashMap<>();
                Iterator<String> it = query.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                }
            }
        }

        // The prefix check also covers https; such URLs keep only the URI path, dropping the host
        // and query.
        if (url.startsWith("http")) {
            path = uri.getPath();
        } else {
            if (url.contains("?")) {
                path = url.substring(0, url.indexOf("?")).replace("mxos://", "/");
            } else {
                path = url.replace("mxos://", "/");
            }
        }
        match = RouterPaths.isRoutablePath(path);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
