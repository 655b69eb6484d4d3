/*
 * Stateless helpers: the status bar height from the platform's dimen resource, and a
 * null-or-zero-length string check.
 */
package com.jalrodex.yunkuaichong.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 通用工具.
 */
public class Utils {

    /**
     * @return 系统状态栏高度(px), 取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so that case returns 0 instead of
        // failing the lookup.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
