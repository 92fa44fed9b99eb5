package com.landelia.artist.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.landelia.artist.utils.CrashHanlder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

/**
 * The application: sets up utilcodex, OkGo's common headers and the crash handler.
 */
public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // No manifest merging here, so utilcodex's own init provider never runs: init it by hand.
        Utils.init(this);
        // This comes before any request, so the common headers exist when LoginActivity puts the
        // token.
        initOkGo(this);
        CrashHanlder.getInstance().init(this);
    }

    /**
     * Creates OkGo's common headers, empty; a login puts the user's token into them.
     */
    public static void initOkGo(Context context) {
        OkGo.getInstance().addCommonHeaders(new HttpHeaders());
    }
}
