/*
 * Ad kinds that AdSourceTypeHelper picks from adType 1, 2 or any other value.
 */
package com.polestar.core.adcore.global;

/**
 * 广告类型
 */
public enum AdSourceType {
    SPLASH, INTERACTION, REWARD_VIDEO
}
