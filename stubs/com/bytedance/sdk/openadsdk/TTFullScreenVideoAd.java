// Stand-in of the CSJ ad SDK for this library's tests and example: not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {
    public static TTFullScreenVideoAd last;
    private static int seq;
    public final AdSlot slot;
    public FullScreenVideoAdInteractionListener listener;
    public TTAdConstant.RitScenes shownScene;
    private final Map<String, Object> extra = new HashMap<>();

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
        extra.put("request_id", "csj-req-" + ++seq);
        last = this;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    public Map<String, Object> getMediaExtraInfo() { return extra; }
    /**
     * Ignores the listener, unlike the real ad.
     */
    public void setDownloadListener(TTAppDownloadListener l) {}
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    /**
     * Fires show, completion and close inside the call, unlike the real ad's playback.
     */
    public void showFullScreenVideoAd(Activity a) {
        last = this;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    public void showFullScreenVideoAd(Activity a, TTAdConstant.RitScenes scene, String sceneName) {
        shownScene = scene;
        showFullScreenVideoAd(a);
    }
}
