package com.landelia.artist.network;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.landelia.artist.base.BaseActivity;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply body with Gson into T, the type argument the subclass gives, and hands every
 * parsed reply to onCodeSuccess whatever its code; callers check the code themselves. A failed
 * request (no connection, bad status, unparsable body) only shows a toast.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Activity activity;

    public JsonCallback() {
    }

    /** With a BaseActivity, its loading dialog is hidden when the request finishes. */
    public JsonCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onCodeSuccess(T t);

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The subclass's direct superclass must carry a concrete type argument, e.g. new
        // JsonCallback<BaseResponse<User>>(activity) {...}. A raw subclass fails this cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Gson returns null for an empty body.
        T body = new Gson().fromJson(response.body().charStream(), type);
        // Throwing here sends the request to onError, with its toast, rather than handing null to
        // onCodeSuccess.
        if (body == null) {
            throw new IllegalStateException("empty reply");
        }
        return body;
    }

    @Override
    public void onSuccess(Response<T> response) {
        onCodeSuccess(response.body());
    }

    @Override
    public void onError(Response<T> response) {
        ToastUtils.showShort("网络异常，请稍后重试");
    }

    @Override
    public void onFinish() {
        // onFinish runs after both success and error. The check is false for a null activity and
        // for activities that are not a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideDyDialog();
        }
    }
}
