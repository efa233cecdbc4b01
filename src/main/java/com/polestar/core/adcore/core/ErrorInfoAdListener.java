/*
 * Adds a show-failure callback that carries ErrorInfo, which AdInteractionListener prefers over
 * the no-argument form.
 */
package com.polestar.core.adcore.core;

import com.polestar.core.adcore.core.bean.ErrorInfo;

/**
 * 带错误信息的广告回调
 */
public interface ErrorInfoAdListener extends AdListener {
    default void onAdShowFailed(ErrorInfo errorInfo) {
    }
}
