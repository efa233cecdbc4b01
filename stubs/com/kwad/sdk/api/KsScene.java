// Stand-in of the KuaiShou ad SDK for this library's tests and example: not the real SDK.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    KsScene(long posId) { this.posId = posId; }

    public static class Builder {
        private final long posId;

        public Builder(long posId) { this.posId = posId; }
        public KsScene build() { return new KsScene(posId); }
    }
}
