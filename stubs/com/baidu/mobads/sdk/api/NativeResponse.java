// Stand-in of the Baidu ad SDK for this library's tests and example: not the real SDK.
package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * Declares only a few of the real interface's methods.
 */
public interface NativeResponse {
    String getECPMLevel();
    int getStyleType();
    String getTitle();
    void biddingSuccess(String ecpm);
    void biddingFail(String reason);
    void registerViewForInteraction(View view, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();
        void onAdClick();
    }
}
