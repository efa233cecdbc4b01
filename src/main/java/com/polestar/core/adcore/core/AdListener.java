/*
 * Every callback has an empty default, so implementers override only the events they need;
 * AdInteractionListener forwards each one.
 */
package com.polestar.core.adcore.core;

/**
 * 广告回调（接入方实现所需的回调）
 */
public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onRewardFinish() {
    }

    default void onSkippedVideo() {
    }
}
