// Stand-in of the KuaiShou ad SDK for this library's tests and example: not the real SDK.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() { return MANAGER; }
}
