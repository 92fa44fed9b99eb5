// Stand-in for the Tencent Cloud VOD upload SDK (TXUGCPublish): uploads to the backend stand-in
// (multipart POST <base_url>upload with the parts "signature" and "file") instead of the cloud.
package com.landelia.artist.tengxun.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landelia.artist.network.Const;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads one file at a time on OkHttp's background thread and reports progress and the result to
 * the listener set when each report is delivered (the latest setListener), on the main thread.
 */
public class TXUGCPublish {

    /** publish* return value: no signature in the param. */
    public static final int ERR_NO_SIGNATURE = 1;
    /** publish* return value: the file is missing. */
    public static final int ERR_FILE_NOT_FOUND = 2;
    /** Result retCode when the server could not be reached or its reply was unreadable. */
    public static final int ERR_NETWORK = -1;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXMediaPublishListener mediaListener;
    private TXUGCPublishTypeDef.ITXVideoPublishListener videoListener;

    /** customKey (the user id) is accepted and unused. */
    public TXUGCPublish(Context context, String customKey) {
    }

    /** Accepted and unused: the backend stand-in has no app ids. */
    public void setAppId(int appId) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXMediaPublishListener listener) {
        mediaListener = listener;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        videoListener = listener;
    }

    /** Starts the upload; 0 when started, else ERR_NO_SIGNATURE or ERR_FILE_NOT_FOUND. */
    public int publishMedia(TXUGCPublishTypeDef.TXMediaPublishParam param) {
        return upload(param.signature, param.mediaPath, false);
    }

    /** Starts the upload; 0 when started, else ERR_NO_SIGNATURE or ERR_FILE_NOT_FOUND. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        return upload(param.signature, param.videoPath, true);
    }

    private int upload(String signature, String path, boolean video) {
        if (TextUtils.isEmpty(signature)) {
            return ERR_NO_SIGNATURE;
        }
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            return ERR_FILE_NOT_FOUND;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", signature)
                .addFormDataPart("file", file.getName(), new FileBody(file, video))
                .build();
        Request request = new Request.Builder().url(Const.getBASE_URL() + "upload").post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                complete(video, ERR_NETWORK, "网络连接失败", null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
                    int code = reply.get("code").getAsInt();
                    String msg = reply.has("msg") ? reply.get("msg").getAsString() : "";
                    complete(video, code == 200 ? 0 : code, msg, code == 200 ? reply.get("data").getAsString() : null);
                } catch (Exception e) {
                    complete(video, ERR_NETWORK, "上传失败", null);
                } finally {
                    response.close();
                }
            }
        });
        return 0;
    }

    private void progress(boolean video, long done, long total) {
        mainHandler.post(() -> {
            if (video && videoListener != null) {
                videoListener.onPublishProgress(done, total);
            } else if (!video && mediaListener != null) {
                mediaListener.onMediaPublishProgress(done, total);
            }
        });
    }

    private void complete(boolean video, int code, String msg, String url) {
        mainHandler.post(() -> {
            if (video && videoListener != null) {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = code;
                result.descMsg = msg;
                result.videoURL = url;
                videoListener.onPublishComplete(result);
            } else if (!video && mediaListener != null) {
                TXUGCPublishTypeDef.TXMediaPublishResult result = new TXUGCPublishTypeDef.TXMediaPublishResult();
                result.retCode = code;
                result.descMsg = msg;
                result.mediaURL = url;
                mediaListener.onMediaPublishComplete(result);
            }
        });
    }

    /** The file part, reporting progress as it is written. */
    private class FileBody extends RequestBody {
        private final File file;
        private final boolean video;

        FileBody(File file, boolean video) {
            this.file = file;
            this.video = video;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            long total = file.length();
            long done = 0;
            try (Source source = Okio.source(file)) {
                long read;
                while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                    sink.flush();
                    done += read;
                    progress(video, done, total);
                }
            }
        }
    }
}
