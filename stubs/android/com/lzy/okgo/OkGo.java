// Stand-in for the OkGo HTTP library (com.lzy.okgo): only what the app calls, built on OkHttp.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttp client, the common headers sent with every request and the requests
 * whose callbacks are still due, so that {@link #cancelTag(Object)} can drop them.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PostRequest<?>> pending = new ArrayList<>();
    private HttpHeaders commonHeaders;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** The headers added by {@link #addCommonHeaders}, or null before the first call. */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Sets the common headers; later calls add their entries to the first set. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (commonHeaders == null) {
            // This stub keeps the caller's object itself, so later changes to it reach every
            // request; OkGo copies the entries into its own headers.
            commonHeaders = headers;
        } else {
            commonHeaders.values.putAll(headers.values);
        }
        return this;
    }

    /** Cancels the calls of the requests tagged with tag; their callbacks are not delivered. */
    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (Iterator<PostRequest<?>> it = pending.iterator(); it.hasNext(); ) {
                PostRequest<?> request = it.next();
                if (request.getTag() != null && request.getTag().equals(tag)) {
                    request.cancel();
                    it.remove();
                }
            }
        }
    }

    /** Used by {@link PostRequest}: the shared client. */
    public OkHttpClient getClient() {
        return client;
    }

    /** Used by {@link PostRequest}: the handler of the main looper. */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /** Used by {@link PostRequest}: records a request whose callbacks are due. */
    public void addPending(PostRequest<?> request) {
        synchronized (pending) {
            pending.add(request);
        }
    }

    /** Used by {@link PostRequest}: true (and forgets it) when the request was not cancelled. */
    public boolean removePending(PostRequest<?> request) {
        synchronized (pending) {
            return pending.remove(request);
        }
    }
}
