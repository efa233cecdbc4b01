/*
 * Runs work on the main thread: directly and synchronously when already there, otherwise posted to
 * a shared main-looper Handler to run later.
 */
package com.polestar.core.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

/** 线程工具 */
public final class ThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 在主线程执行，已在主线程时立即执行 */
    public static void runInUIThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
