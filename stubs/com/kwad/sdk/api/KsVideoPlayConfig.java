// Stand-in of the KuaiShou ad SDK for this library's tests and example: not the real SDK.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        /**
         * Ignores the orientation flag.
         */
        public Builder showLandscape(boolean v) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
