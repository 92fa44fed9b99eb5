/*
 * Singleton crash handler: init stores a context and installs itself as the default uncaught
 * exception handler. On any uncaught exception it clears saved user info, finishes all activities
 * and ends the process.
 */
package com.landelia.artist.utils;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 捕获未处理异常后清除用户信息并退出应用程序
 */

public class CrashHanlder implements Thread.UncaughtExceptionHandler {

    //应用程序上下文
    private Context mContext;

    //存储应用程序的单例
    private static CrashHanlder INSTANCE = new CrashHanlder();

    /**
     * 私有化该类
     */
    private CrashHanlder() {
    }

    /**
     * 获得单例对象
     *
     * @return
     */
    public static CrashHanlder getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化崩溃捕获类
     */
    public void init(Context context) {
        //将应用程序上下文存储在内存中
        mContext = context;

        //设置未捕获异常处理类
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The previous default handler is replaced and never called.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Relies on init having stored a context, since cleanUserInfo writes preferences with it.
        AWorldUtils.cleanUserInfo(mContext);

        //结束所有Activity
        ActivityUtils.finishAllActivities();

        //结束主进程
        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(0);
    }
}
