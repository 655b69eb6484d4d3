/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null until then. It runs X5 initialisation only when initSdks is called.
 */
package com.jalrodex.yunkuaichong.common;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 应用入口.
 */
public class YkcApp extends Application {
    private static YkcApp instance;

    public static YkcApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 初始化各三方SDK, 仅在用户同意隐私协议之后调用.
     */
    public void initSdks() {
        QbSdk.initX5Environment(this, null);
    }
}
