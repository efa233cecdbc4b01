/*
 * Maps a loader's configured adType to an AdSourceType; unknown codes, including the unset value
 * 0, fall back to REWARD_VIDEO.
 */
package com.polestar.core.adcore.ad.loader;

import com.polestar.core.adcore.global.AdSourceType;

/**
 * 按广告位配置的 adType 解析广告类型：1 开屏，2 插屏，其余激励视频
 */
public final class AdSourceTypeHelper {

    public static AdSourceType resolve(AdLoader loader) {
        switch (loader.getPositionConfig().getAdType()) {
            case 1:
                return AdSourceType.SPLASH;
            case 2:
                return AdSourceType.INTERACTION;
            default:
                return AdSourceType.REWARD_VIDEO;
        }
    }
}
