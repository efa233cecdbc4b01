/*
 * Process-wide switches held in one eagerly created instance. BaseAdLoader reads requestAllowed
 * before sending notices; the other two flags have plain getters and setters.
 */
package com.polestar.core.adcore.ad.loader.config;

/**
 * 广告配置开关
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private boolean priceFormatted;
    private boolean primeEnabled;
    /**
     * Defaults to true, so notices are sent until someone turns this off; the other two flags
     * default to false.
     */
    private boolean requestAllowed = true;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** 出价是否已由服务端写入 adm（否则本地替换） */
    public boolean isPriceFormatted() {
        return priceFormatted;
    }

    public void setPriceFormatted(boolean priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    /** 是否设置 Prime Rit 与加载序号 */
    public boolean isPrimeEnabled() {
        return primeEnabled;
    }

    public void setPrimeEnabled(boolean primeEnabled) {
        this.primeEnabled = primeEnabled;
    }

    /** SDK 是否可自行发送竞价与上报请求 */
    public boolean isRequestAllowed() {
        return requestAllowed;
    }

    public void setRequestAllowed(boolean requestAllowed) {
        this.requestAllowed = requestAllowed;
    }
}
