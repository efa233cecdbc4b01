// Stand-in of the Baidu ad SDK for this library's tests and example: not the real SDK.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        /**
         * Drops the width, which the real builder keeps.
         */
        public Builder setWidth(int w) { return this; }
        public RequestParameters build() { return new RequestParameters(); }
    }
}
