// Stand-in of the KuaiShou ad SDK for this library's tests and example: not the real SDK.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public String appName, appPackageName, adDescription;
}
