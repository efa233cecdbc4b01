// Stand-in of the Baidu ad SDK for this library's tests and example: not the real SDK.
package com.baidu.mobads.sdk.api;

import android.view.View;

public class XAdNativeResponse implements NativeResponse {
    public static XAdNativeResponse last;
    private final int styleType;
    public boolean videoPreloaded;
    public String bidSuccessEcpm, bidFailReason;

    XAdNativeResponse(int styleType) {
        this.styleType = styleType;
        last = this;
    }

    public String getECPMLevel() { return "1200"; }
    public int getStyleType() { return styleType; }
    public String getTitle() { return "Baidu ad"; }
    public void biddingSuccess(String ecpm) { bidSuccessEcpm = ecpm; }
    public void biddingFail(String reason) { bidFailReason = reason; }
    public void preloadVideoMaterial() { videoPreloaded = true; }

    /**
     * Reports exposure as soon as the view is registered; the real SDK waits until the view is
     * actually shown.
     */
    public void registerViewForInteraction(View view, AdInteractionListener l) {
        l.onADExposed();
        view.setOnClickListener(v -> l.onAdClick());
    }
}
