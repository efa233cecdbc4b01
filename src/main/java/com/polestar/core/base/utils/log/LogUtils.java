/*
 * Thin wrappers over android.util.Log at debug, info and error levels that substitute the tag
 * "AdCore" for a null tag.
 */
package com.polestar.core.base.utils.log;

import android.util.Log;

/** 日志工具，tag 为空时用 AdCore */
public final class LogUtils {

    private static String tag(String tag) {
        return tag == null ? "AdCore" : tag;
    }

    public static void logd(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag(tag), msg);
    }
}
