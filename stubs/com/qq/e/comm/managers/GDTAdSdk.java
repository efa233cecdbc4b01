// Stand-in of the GDT ad SDK for this library's tests and example: not the real SDK.
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();
    private int seq;

    public static GDTAdSdk getGDTAdManger() { return MANAGER; }

    /**
     * Ignores params and returns a counter.
     */
    public String getBuyerId(Map<String, Object> params) { return "buyer-" + ++seq; }
}
