/*
 * Identifies an ad source by its type string, which AdCore.init uses as the registry key.
 */
package com.polestar.core.adcore.ad.source;

/**
 * 广告源
 */
public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
