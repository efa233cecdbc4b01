/*
 * Counts video ad shows and completed plays in one shared instance that callers fetch with
 * getInstance and bump from show and completion callbacks.
 */
package com.polestar.core.adcore.ad.controller;

import android.content.Context;

/**
 * 视频广告展示与播放完成计数
 */
public final class VideoPlayController {
    private static VideoPlayController instance;

    private int showCount;
    private int completeCount;

    /**
     * The context argument is unused; the first call creates the instance under the class lock.
     */
    public static synchronized VideoPlayController getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayController();
        }
        return instance;
    }

    /** 记录一次展示 */
    public void onShow(String showTag) {
        showCount++;
    }

    /** 记录一次播放完成 */
    public void onVideoComplete() {
        completeCount++;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }
}
