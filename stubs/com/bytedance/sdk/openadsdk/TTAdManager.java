// Stand-in of the CSJ ad SDK for this library's tests and example: not the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }

    public String getBiddingToken(AdSlot slot, boolean isS2S, int adType) {
        // Returns a made-up token, not the SDK's.
        return slot.getCodeId().isEmpty() ? "" : "token-" + slot.getCodeId();
    }
}
