package com.polestar.core.adcore.core;

/**
 * 广告上下文回调（接入方实现）
 */
public interface AdContext extends AdListener {
}
