/*
 * Extends AdLoader with the SDK's own bidding and notice reporting. The constructor copies the
 * position's URLs, mute setting and sequence values. loadAdData routes to requestBid when the
 * subclass supports bidding. The price-saving entry points store the bid price as the ecpm and
 * then start loadAd. After bidding ends, the saved win or loss notice list is sent as GET requests
 * when AdConfigManager allows it.
 */
package com.polestar.core.adcore.ad.loader;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.config.AdConfigManager;
import com.polestar.core.adcore.core.AdContainerHolder;
import com.polestar.core.adcore.core.AdCore;
import com.polestar.core.adcore.core.AdListener;
import com.polestar.core.base.net.GETNetRequest;
import com.polestar.core.base.utils.log.LogUtils;

import java.util.List;

import unnamed.AdRequestConfig;
import unnamed.BidRequest;
import unnamed.BidResponse;

/**
 * SDK 自有竞价与上报的加载器基类
 */
public abstract class BaseAdLoader extends AdLoader {
    /** 竞价价格 */
    protected Double bidEcpm;
    /** 竞价 token */
    protected String bidToken;
    /** 竞价原始价格 */
    protected double rawPrice;
    protected String reportUrl;
    protected String winNoticeUrl;
    protected int videoMuteSetting;
    protected String extraUrlsJson;
    protected String clickTrackersJson;
    protected int todayAdRequestSequence;
    protected String primeRit;
    protected int adloadSeq;
    private String winNoticesJson;
    private String lossNoticesJson;

    protected BaseAdLoader(Context context, AdRequestConfig requestConfig,
                           PositionConfigBean.PositionConfigItem positionItem, AdListener listener,
                           AdContainerHolder containerHolder, String logTag) {
        super(context, requestConfig, positionItem, listener, containerHolder, logTag);
        reportUrl = positionItem.getReportUrl();
        winNoticeUrl = positionItem.getWinNoticeUrl();
        videoMuteSetting = positionItem.getVideoMuteSetting();
        extraUrlsJson = positionItem.getExtraUrls();
        clickTrackersJson = positionItem.getClickTrackers();
        primeRit = positionItem.getPrimeRit();
        adloadSeq = positionItem.getAdloadSeq();
        // A missing request config leaves the daily sequence at 0.
        todayAdRequestSequence = requestConfig != null ? requestConfig.getTodayAdRequestSequence() : 0;
    }

    @Override
    protected void loadAdData() {
        // supportsBidding is false in AdLoader, and requestBid here also just calls loadAd, so
        // without overrides both branches load directly.
        if (supportsBidding()) {
            requestBid();
        } else {
            loadAd();
        }
    }

    /** 发起 SDK 自有竞价 */
    protected void requestBid() {
        loadAd();
    }

    /** SDK 是否可自行发送竞价与上报请求 */
    protected boolean isRequestAllowed() {
        return AdConfigManager.getInstance().isRequestAllowed();
    }

    /** 不经 SDK 竞价直接加载 */
    protected void loadFallback() {
        loadAd();
    }

    /** 保存竞价价格与胜出/失败通知地址，然后加载 */
    protected void applyPriceAndNotices(String adm, Double price, String winNotices, String lossNotices) {
        // The price must be non-null, because it is unboxed into rawPrice; adm is not used here.
        rawPrice = price;
        bidEcpm = price;
        // Kept for reportTracking and notifyBiddingFail, which send these lists once bidding has
        // finished.
        winNoticesJson = winNotices;
        lossNoticesJson = lossNotices;
        // Must run before loadAd, so that getEcpm already returns the bid price when loading
        // starts.
        adjustPriceAndLog();
        loadAd();
    }

    /** 保存竞价价格与 token，然后加载 */
    protected void onBidSuccess(String bidId, Double price, String token, String extra) {
        // The same non-null price rule applies; bidId and extra are ignored.
        rawPrice = price;
        bidEcpm = price;
        bidToken = token;
        adjustPriceAndLog();
        loadAd();
    }

    /** 以竞价价格设置 ecpm */
    protected void adjustPriceAndLog() {
        setEcpm(rawPrice);
        LogUtils.logd(logTag, positionId + " bid price " + rawPrice);
    }

    /** 是否服务端竞价模式 */
    protected boolean isBiddingMode() {
        return false;
    }

    protected BidRequest wrapBidRequest(BidRequest request) {
        return request;
    }

    protected BidResponse wrapBidResponse(BidResponse response) {
        return response;
    }

    @Override
    protected void reportTracking() {
        sendNotices(winNoticesJson);
    }

    @Override
    protected void notifyBiddingFail(AdLoader winner) {
        super.notifyBiddingFail(winner);
        sendNotices(lossNoticesJson);
    }

    private void sendNotices(String noticesJson) {
        // fastjson returns null for a null or empty string, so a loader that never received
        // notices sends nothing. Otherwise each URL gets its own GET through the shared Volley
        // queue, and the results are only logged.
        List<String> urls = JSON.parseArray(noticesJson, String.class);
        // The permission is checked on every call, so turning it off in AdConfigManager stops both
        // win and loss notices.
        if (urls == null || !isRequestAllowed()) {
            return;
        }
        for (String url : urls) {
            GETNetRequest.requestBuilder(AdCore.getContext())
                    .Url(url)
                    .Success(response -> LogUtils.logd(logTag, "notice sent " + url))
                    .Fail(error -> LogUtils.logd(logTag, "notice failed " + url))
                    .build().request();
        }
    }
}
