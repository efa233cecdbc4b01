// Stand-in of the Baidu ad SDK for this library's tests and example: not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    public static int nextStyleType = 28;
    public static boolean nextEmpty;
    public static String nextFail;
    private final String placeId;

    public BaiduNativeManager(Context c, String placeId) { this.placeId = placeId; }

    public interface FeedAdListener {
        void onLpClosed();
        void onNativeFail(int code, String msg);
        void onNativeLoad(List<NativeResponse> list);
        void onNoAd(int code, String msg);
        void onVideoDownloadFailed();
        void onVideoDownloadSuccess();
    }

    public void loadFeedAd(RequestParameters p, FeedAdListener l) {
        boolean empty = nextEmpty;
        String fail = nextFail;
        int style = nextStyleType;
        nextEmpty = false;
        nextFail = null;
        // Answers from the static switches with no network request, posted to the main looper; the
        // real SDK fetches ads from its server.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeResponse> ads = new ArrayList<>();
            if (placeId == null || placeId.isEmpty()) l.onNoAd(3040, "no fill");
            else if (fail != null) l.onNativeFail(3001, fail);
            else {
                if (!empty) ads.add(new XAdNativeResponse(style));
                l.onNativeLoad(ads);
            }
        });
    }
}
