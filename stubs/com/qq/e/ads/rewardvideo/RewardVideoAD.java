// Stand-in of the GDT ad SDK for this library's tests and example: not the real SDK.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAD {
    public static int nextEcpm = 1500;
    public static RewardVideoAD last;
    public final RewardVideoADListener listener;
    public final String token;
    public int winPrice = -1, lossPrice = -1;
    private final String posId;
    private final int ecpm = nextEcpm;

    public RewardVideoAD(Context c, String id, RewardVideoADListener l) { this(c, id, l, true, null); }
    public RewardVideoAD(Context c, String id, RewardVideoADListener l, boolean v) { this(c, id, l, v, null); }
    public RewardVideoAD(Context c, String id, RewardVideoADListener l, boolean v, String t) {
        posId = id;
        listener = l;
        token = t;
        last = this;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions o) {}

    public void loadAD() {
        // Answers with no network request, posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) listener.onError(5004, "no fill");
            else listener.onADLoad();
        });
    }

    /**
     * Fires show, completion, reward and close inside the call, unlike real playback.
     */
    public void showAD(Activity activity) {
        last = this;
        listener.onADShow();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }

    public int getECPM() { return ecpm; }
    public String getECPMLevel() { return String.valueOf(ecpm / 100.0); }
    public void sendWinNotification(int price) { winPrice = price; }
    public void sendLossNotification(int price, int reason, String adnId) { lossPrice = price; }
}
