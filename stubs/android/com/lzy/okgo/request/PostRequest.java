// Stand-in for the OkGo HTTP library (com.lzy.okgo.request.PostRequest), built on OkHttp.
package com.lzy.okgo.request;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/** A form POST with the common headers; results are delivered on the main looper. */
public class PostRequest<T> {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private Object tag;
    private volatile Call call;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Adds a form field; isReplace is accepted and ignored. */
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        // Each call adds the field, so a key given twice is sent twice; OkGo instead replaces an
        // earlier value of the key when isReplace is true, which is its default.
        form.add(key, value);
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /** Cancels the running call (used by OkGo.cancelTag). */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void execute(AbsCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.values.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        OkGo.getInstance().addPending(this);
        call = OkGo.getInstance().getClient().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    deliver(callback, callback.convertResponse(response), null);
                } catch (Throwable t) {
                    deliver(callback, null, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(AbsCallback<T> callback, T body, Throwable error) {
        OkGo.getInstance().getMainHandler().post(() -> {
            if (!OkGo.getInstance().removePending(this)) {
                return;
            }
            if (error == null) {
                callback.onSuccess(new Response<>(body, null));
            } else {
                callback.onError(new Response<>(null, error));
            }
            callback.onFinish();
        });
    }
}
