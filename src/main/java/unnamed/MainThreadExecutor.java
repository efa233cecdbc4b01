/*
 * Singleton that runs tasks on the main looper through one Handler; getExecutor adapts post to the
 * Executor interface, so executed tasks are always queued and never run inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** 主线程执行器 */
public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    static MainThreadExecutor getDefault() {
        return INSTANCE;
    }

    Executor getExecutor() {
        return this::post;
    }

    void post(Runnable r) {
        handler.post(r);
    }
}
