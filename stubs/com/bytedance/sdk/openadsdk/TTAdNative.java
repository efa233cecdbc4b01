// Stand-in of the CSJ ad SDK for this library's tests and example: not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public static int nextError;

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        int err = nextError;
        nextError = 0;
        // Answers from the switches, posted to the main looper, with no request to the ad server.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.getCodeId().isEmpty()) l.onError(20001, "no fill");
            else if (err != 0) l.onError(err, "error " + err);
            else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
                l.onFullScreenVideoAdLoad(ad);
                l.onFullScreenVideoCached();
                l.onFullScreenVideoCached(ad);
            }
        });
    }
}
