/*
 * Holds the bidding mode and the bid server base address in one eagerly created instance.
 * BidManager appends its path to the address, so an unset address produces "null/s2s".
 */
package com.polestar.core.adcore.ad.loader.config;

/**
 * 全局配置：竞价模式与竞价服务地址（由接入方设置）
 */
public final class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    private int biddingMode;
    private String bidServerUrl;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    /** 竞价模式：1 为服务端竞价 */
    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }

    /** 竞价服务的基础地址 */
    public String getBidServerUrl() {
        return bidServerUrl;
    }

    public void setBidServerUrl(String bidServerUrl) {
        this.bidServerUrl = bidServerUrl;
    }
}
