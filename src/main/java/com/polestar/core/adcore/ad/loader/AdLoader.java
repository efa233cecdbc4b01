/*
 * Base lifecycle for one ad source's load, show and bidding outcome. The constructor caches the
 * position settings and wraps the caller's listener, so load, show and click events first run fill
 * and tracking hooks and then reach the caller. load checks isActivityReady before handing off to
 * loadAdData. onBiddingFinished records the winner, turns its ecpm into an integer price and
 * routes to win or loss reporting. Most hooks do nothing here, and subclasses override them to
 * decide what reporting actually happens.
 */
package com.polestar.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdCore;
import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.adcore.core.bean.StatisticsAdBean;
import com.polestar.core.adcore.global.AdSourceType;
import com.polestar.core.base.utils.log.LogUtils;

import unnamed.AdInteractionListener;
import unnamed.AdRequestConfig;

/**
 * 广告加载器基类：加载、展示、竞价结果与上报的生命周期
 */
public abstract class AdLoader {
    protected static final String TAG = "AdLoader";

    protected final Context applicationContext;
    protected final AdRequestConfig requestParams;
    protected final PositionConfigBean.PositionConfigItem positionConfig;
    protected final AdListener adListener;
    protected final AdContainerHolder containerHolder;
    protected final String logTag;
    protected final String positionId;
    protected final String adSourceName;
    protected final int bidType;
    protected final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    protected boolean finished;
    protected boolean isDestroyed;
    /** 本轮竞价胜出的加载器 */
    protected AdLoader winnerLoader;
    /** 胜出价格（分） */
    protected int biddingPrice;
    private double ecpm;

    protected AdLoader(Context context, AdRequestConfig requestConfig,
                       PositionConfigBean.PositionConfigItem positionItem, AdListener listener,
                       AdContainerHolder containerHolder, String logTag) {
        // Keeps only the application context, so the loader holds no activity reference.
        this.applicationContext = context.getApplicationContext();
        this.requestParams = requestConfig;
        this.positionConfig = positionItem;
        this.containerHolder = containerHolder;
        this.logTag = logTag;
        this.positionId = positionItem.getPositionId();
        this.adSourceName = positionItem.getSourceType();
        this.bidType = positionItem.getBidType();
        // Each hook runs before super forwards the event. Statistics are therefore filled before
        // the caller sees onAdLoaded, and impression and extra URL reports go out before
        // onAdShowed. The second listener slot is null, so only the caller is notified.
        this.adListener = new AdInteractionListener(listener, null) {
            @Override
            public void onAdLoaded() {
                fillAdInfo();
                super.onAdLoaded();
            }

            @Override
            public void onAdShowed() {
                reportImpression();
                requestExtraUrls();
                super.onAdShowed();
            }

            @Override
            public void onAdClicked() {
                requestClickTrackers();
                super.onAdClicked();
            }
        };
    }

    /** 加载广告 */
    public void load() {
        // When the readiness check fails, the loader is marked finished and the caller gets
        // onAdFailed; loadAdData is never reached.
        if (!isActivityReady()) {
            finishLoading();
            notifyLoadFail("activity not ready");
            return;
        }
        loadAdData();
    }

    /** 展示广告；未经竞价时自身即为胜出者 */
    public void show(Activity activity) {
        // If onBiddingFinished never ran, the loader names itself the winner; a winner already
        // set, even another loader, is kept.
        if (winnerLoader == null) {
            winnerLoader = this;
        }
        showAd(activity);
    }

    public void destroy() {
        isDestroyed = true;
    }

    /** 竞价结束：winner 为空表示无胜出者 */
    public void onBiddingFinished(AdLoader winner) {
        // Stored before branching so that getBiddingFailReason can describe the winner, or report
        // that there was none.
        winnerLoader = winner;
        if (winner == null) {
            onLoaderFailed(this);
        } else {
            // The price is ecpm times 100, rounded to the nearest integer. For example, an ecpm of
            // 0.126 gives 12.6, which rounds to 13.
            biddingPrice = (int) Math.round(winner.getEcpm() * 100);
            onLoaderSucceeded(winner);
            // Only the winning loader sends win tracking; every other loader takes the loss path
            // through notifyBiddingFail.
            if (winner == this) {
                reportTracking();
            } else {
                notifyBiddingFail(winner);
            }
        }
        // Runs on every outcome, including when there is no winner.
        requestTrackUrls();
    }

    public double getEcpm() {
        return ecpm;
    }

    protected void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfig() {
        return positionConfig;
    }

    /** AdCore 中与本广告源类型对应的广告源 */
    public AdSource getSource() {
        // Returns null when AdCore.init registered no source of this type.
        return AdCore.getSource(positionConfig.getSourceType());
    }

    /** 本次广告的统计数据 */
    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public String getLogTag() {
        return logTag;
    }

    protected abstract void loadAd();

    protected abstract void showAd(Activity activity);

    protected void loadAdData() {
        loadAd();
    }

    protected void finishLoading() {
        finished = true;
    }

    protected void notifyLoadFail(String reason) {
        LogUtils.loge(logTag, adSourceName + " " + positionId + " load fail: " + reason);
        // Goes through the wrapping listener, which forwards the failure to the caller's listener.
        adListener.onAdFailed(reason);
    }

    protected AdSourceType getAdSourceType() {
        // The kind comes from the position's adType code, not from the loader subclass.
        return AdSourceTypeHelper.resolve(this);
    }

    protected String getAdPositionId() {
        // This getter and the three after it return null when no request config was given.
        return requestParams != null ? requestParams.getAdPositionId() : null;
    }

    protected String getAdName() {
        return adSourceName;
    }

    protected String getUserId() {
        return requestParams != null ? requestParams.getUserId() : null;
    }

    protected String getCustomData() {
        return requestParams != null ? requestParams.getCustomData() : null;
    }

    protected String getMediaExtra() {
        return requestParams != null ? requestParams.getMediaExtra() : null;
    }

    /** SDK 广告对象中的广告信息 */
    protected Object getAdInfo() throws Throwable {
        return null;
    }

    /** 从广告信息填充统计数据 */
    protected void fillAdInfo() {
    }

    protected boolean isBiddingEnabled() {
        // Any nonzero bid type counts, so 5 and every other nonzero value enable bidding.
        return bidType != 0;
    }

    /** 竞价失败回传 */
    protected void notifyBiddingFail(AdLoader winner) {
        LogUtils.logd(logTag, positionId + " bidding lost: " + getBiddingFailReason());
    }

    protected String getBiddingFailReason() {
        // Reads winnerLoader, so the text is only meaningful after onBiddingFinished has set it.
        return winnerLoader == null ? "no winner"
                : "winner " + winnerLoader.adSourceName + " ecpm " + winnerLoader.getEcpm();
    }

    protected void onLoaderSucceeded(AdLoader loader) {
    }

    protected void onLoaderFailed(AdLoader loader) {
    }

    public boolean isCacheable() {
        return false;
    }

    protected boolean isVideo() {
        return false;
    }

    protected boolean isSkipAllowed() {
        return true;
    }

    public boolean isActivityReady() {
        return true;
    }

    public boolean supportsBidding() {
        return false;
    }

    /** 曝光上报 */
    protected void reportImpression() {
    }

    /** 展示额外上报 */
    protected void requestExtraUrls() {
    }

    /** 点击上报 */
    protected void requestClickTrackers() {
    }

    /** 竞价胜出上报 */
    protected void reportTracking() {
    }

    /** 竞价结束的上报 */
    protected void requestTrackUrls() {
    }
}
