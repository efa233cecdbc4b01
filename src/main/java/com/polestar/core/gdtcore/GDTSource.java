/*
 * An AdSource fixed to the type "GDT" that also carries the app id given at construction.
 */
package com.polestar.core.gdtcore;

import com.polestar.core.adcore.ad.source.AdSource;

/**
 * 广点通广告源
 */
public class GDTSource extends AdSource {
    private final String appId;

    public GDTSource(String appId) {
        super("GDT");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
