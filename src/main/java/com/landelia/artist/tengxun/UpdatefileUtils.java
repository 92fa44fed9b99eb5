/*
 * Uploads a picture or video file through the TXUGCPublish publisher, which needs a signature the
 * app first fetches from the server. upimg and upvideo share two static fields: miyaost caches
 * that signature and mVideoPublish keeps one publisher for the process. When no signature is
 * cached, each method posts to Const.Url.Upfilqianming and publishes only inside the success
 * callback; once a signature is cached, it publishes at once. A non-zero return from the publish
 * call is shown as a long toast, and the listener passed in is handed to the publisher.
 */
package com.landelia.artist.tengxun;

import android.content.Context;
import android.widget.Toast;

import com.landelia.artist.R;
import com.landelia.artist.network.BaseResponse;
import com.landelia.artist.network.Const;
import com.landelia.artist.network.JsonCallback;
import com.landelia.artist.tengxun.videoupload.TXUGCPublish;
import com.landelia.artist.tengxun.videoupload.TXUGCPublishTypeDef;
import com.landelia.artist.utils.AWorldUtils;
import com.landelia.artist.utils.GeneralUtil;
import com.landelia.artist.utils.StringUtil;
import com.landelia.artist.utils.TimeUtil;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

public class UpdatefileUtils {
    // 点播平台账号（发布端设置的是点播账号，请从对应账号的控制台查询）
    private static final int TX_APP_ID = 0;

    /**
     * Static state outlives any one screen, so the publisher keeps only the application Context.
     */
    static TXUGCPublish mVideoPublish;
    /**
     * Once a 200 response fills it, nothing in this class clears it, so every later upload reuses
     * that first signature without asking the server again.
     */
    static String miyaost;

    public static void upimg(Context context, String path, TXUGCPublishTypeDef.ITXMediaPublishListener mPublishMediaListener) {

        // The fetch is asynchronous, so on this path upimg returns before the upload starts. A
        // response whose code is not 200 leaves the cache empty, and nothing is published or
        // toasted.
        if (StringUtil.isEmpty(miyaost)) {
            HashMap<String, String> paramsf = new HashMap<>();
            paramsf.clear();
            // This request carries the app name, encrypted into the parameter field, whereas the
            // fetch in upvideo sends no parameters.
            paramsf.put("appname", context.getResources().getString(R.string.app_name));
            OkGo.<BaseResponse<String>>post(Const.Url.Upfilqianming).tag(context).params("parameter", GeneralUtil.encryptParams(paramsf)).execute(new JsonCallback<BaseResponse<String>>() {
                @Override
                public void onCodeSuccess(BaseResponse<String> response) {
                    if (response.code == 200) {
                        miyaost = response.data;
                        if (mVideoPublish == null) {
                            // The publisher is created once, with the application context and the
                            // current user's id as a String, and is then reused by both methods.
                            mVideoPublish = new TXUGCPublish(context.getApplicationContext(), AWorldUtils.getUser().getId() + "");
                        }
                        mVideoPublish.setAppId(TX_APP_ID);
                        // The shared publisher holds one listener, so each call replaces whatever
                        // listener an earlier call set.
                        mVideoPublish.setListener(mPublishMediaListener);
                        TXUGCPublishTypeDef.TXMediaPublishParam param = new TXUGCPublishTypeDef.TXMediaPublishParam();
                        param.signature = miyaost;
                        param.mediaPath = path;
                        // Only this first-fetch path names the file after the current time; the
                        // cached-signature branch leaves fileName unset.
                        param.fileName = TimeUtil.getnowtimelong() + "";
                        int publishCode = mVideoPublish.publishMedia(param);
                        if (publishCode != 0) {
                            Toast.makeText(context, "发布失败，错误码：" + publishCode, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            // 上传任务
            if (mVideoPublish == null) {
                mVideoPublish = new TXUGCPublish(context.getApplicationContext(), AWorldUtils.getUser().getId() + "");
            }
            mVideoPublish.setAppId(TX_APP_ID);
            mVideoPublish.setListener(mPublishMediaListener);
            TXUGCPublishTypeDef.TXMediaPublishParam param = new TXUGCPublishTypeDef.TXMediaPublishParam();
            param.signature = miyaost;
            param.mediaPath = path;
            int publishCode = mVideoPublish.publishMedia(param);

            if (publishCode != 0) {
                Toast.makeText(context, "发布失败，错误码：" + publishCode, Toast.LENGTH_LONG).show();
            }
        }

    }

    public static void upvideo(Context context, String path, TXUGCPublishTypeDef.ITXVideoPublishListener mITXVideoPublishListeners) {
        if (StringUtil.isEmpty(miyaost)) {
            // Follows the same cache-or-fetch flow as upimg, but builds a TXPublishParam, calls
            // publishVideo, and posts the signature request without the parameter field.
            OkGo.<BaseResponse<String>>post(Const.Url.Upfilqianming).tag(context).execute(new JsonCallback<BaseResponse<String>>() {
                @Override
                public void onCodeSuccess(BaseResponse<String> response) {
                    if (response.code == 200) {
                        miyaost = response.data;

                        if (mVideoPublish == null) {
                            mVideoPublish = new TXUGCPublish(context.getApplicationContext(), AWorldUtils.getUser().getId() + "");
                        }
                        mVideoPublish.setAppId(TX_APP_ID);
                        mVideoPublish.setListener(mITXVideoPublishListeners);
                        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                        param.signature = miyaost;
                        param.videoPath = path;
                        param.fileName = "测试";
                        int publishCode = mVideoPublish.publishVideo(param);
                        if (publishCode != 0) {
                            Toast.makeText(context, "发布失败，错误码：" + publishCode, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            // 上传任务
            if (mVideoPublish == null) {
                mVideoPublish = new TXUGCPublish(context.getApplicationContext(), AWorldUtils.getUser().getId() + "");
            }
            mVideoPublish.setAppId(TX_APP_ID);
            mVideoPublish.setListener(mITXVideoPublishListeners);
            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
            param.signature = miyaost;
            param.videoPath = path;
            param.fileName = "测试";
            int publishCode = mVideoPublish.publishVideo(param);

            if (publishCode != 0) {
                Toast.makeText(context, "发布失败，错误码：" + publishCode, Toast.LENGTH_LONG).show();
            }
        }
    }
}
