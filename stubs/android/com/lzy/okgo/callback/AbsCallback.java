// Stand-in for the OkGo HTTP library (com.lzy.okgo.callback.AbsCallback).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives a request's result: {@link #convertResponse} runs on the background thread, the
 * other methods on the main thread.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** I/O failure, non-2xx status or a convert exception. */
    public void onError(Response<T> response) {
    }

    /** Called after onSuccess or onError. */
    public void onFinish() {
    }
}
