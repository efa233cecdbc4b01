// Stand-in of the KuaiShou ad SDK for this library's tests and example: not the real SDK.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static boolean nextEmpty;

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        boolean empty = nextEmpty;
        nextEmpty = false;
        // Answers from the switch, posted to the main looper, with no network request.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            if (scene.posId <= 0) l.onError(40003, "no fill");
            else if (empty) l.onFullScreenVideoAdLoad(ads);
            else {
                ads.add(new KsFullScreenVideoAd(scene.posId));
                l.onFullScreenVideoAdLoad(ads);
                l.onFullScreenVideoResult(ads);
            }
        });
    }
}
