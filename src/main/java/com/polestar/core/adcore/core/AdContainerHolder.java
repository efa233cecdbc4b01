/*
 * Supplies the ViewGroup that BaseFeedLoader shows feed ads in; a null container means show
 * failure.
 */
package com.polestar.core.adcore.core;

import android.view.ViewGroup;

/**
 * 接入方提供的广告展示容器
 */
public interface AdContainerHolder {
    ViewGroup getContainer();

    /** 展示标记 */
    String getShowTag();
}
