// Stand-in of the GDT ad SDK for this library's tests and example: not the real SDK.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public static class Builder {
        /**
         * These setters drop their values.
         */
        public Builder setUserId(String v) { return this; }
        public Builder setCustomData(String v) { return this; }
        public ServerSideVerificationOptions build() { return new ServerSideVerificationOptions(); }
    }
}
