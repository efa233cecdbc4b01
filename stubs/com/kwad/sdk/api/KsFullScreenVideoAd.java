// Stand-in of the KuaiShou ad SDK for this library's tests and example: not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;
import com.kwad.sdk.core.response.model.AdInfo;

public class KsFullScreenVideoAd {
    public static KsFullScreenVideoAd last;
    public FullScreenVideoAdInteractionListener listener;
    private final AdInfo mAdInfo = new AdInfo();

    KsFullScreenVideoAd(long posId) {
        mAdInfo.appName = "app-" + posId;
        mAdInfo.appPackageName = "com.app" + posId;
        mAdInfo.adDescription = "desc-" + posId;
        last = this;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onSkippedVideo();
        void onVideoPlayEnd();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayStart();
    }

    public boolean isAdEnable() { return true; }
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    /**
     * Fires start, end and dismiss inside the call and ignores the config, unlike the real ad's
     * playback.
     */
    public void showFullScreenVideoAd(Activity a, KsVideoPlayConfig c) {
        last = this;
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
    }
}
