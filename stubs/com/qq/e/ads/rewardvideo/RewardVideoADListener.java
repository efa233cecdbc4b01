// Stand-in of the GDT ad SDK for this library's tests and example: not the real SDK.
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
    void onADLoad();
    void onADShow();
    void onADClick();
    void onVideoComplete();
    void onReward();
    void onADClose();
    void onError(int code, String msg);
}
